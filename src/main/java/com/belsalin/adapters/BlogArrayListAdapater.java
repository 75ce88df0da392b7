/*
 * Adapts a list of Blog items for a ListView. Each row is a full-width button whose text is the
 * blog title parsed as HTML.
 */
package com.belsalin.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belsalin.models.Blog;

import in.belsalin.income_tax.R;

import java.util.List;

public class BlogArrayListAdapater extends ArrayAdapter<Blog> {
    private final Context context;
    private final List<Blog> blogs;

    public BlogArrayListAdapater(Context context, List<Blog> blogs) {
        super(context, R.layout.rowlayout, blogs);
        this.context = context;
        this.blogs = blogs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Indexes the same list that was handed to the superclass, which supplies the row count,
        // so every requested position has an item.
        Blog blog = blogs.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call instead of being taken from convertView.
        View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
        Button button = rowView.findViewById(R.id.showChapters);
        button.setAllCaps(false);
        String title = blog.getTitle();
        // The button gives up focus and clicks so that taps reach the list row and its item-click
        // handling.
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        button.setClickable(false);
        button.setText(Html.fromHtml(title));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(lp);
        return rowView;
    }

}
