/*
 * Adapts chapters for a ListView. Each row is a full-width button tagged with the chapter number
 * and labelled with the number, title and section range as HTML.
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

import com.belsalin.models.Chapter;

import in.belsalin.income_tax.R;

import java.util.ArrayList;

public class ChapterListArrayAdapter extends ArrayAdapter<Chapter> {
    private final Context context;
    private final ArrayList<Chapter> chapters;

    public ChapterListArrayAdapter(Context context, ArrayList<Chapter> chapters) {
        super(context, R.layout.rowlayout, chapters);
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Chapter chapter = chapters.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call instead of reusing convertView.
        View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
        Button button = rowView.findViewById(R.id.showChapters);
        String tag = chapter.getChapternum();
        button.setTag(tag);
        button.setAllCaps(false);
        // Example: number "N", title "T" and range "1-5" give "N- T<br/><small>(1-5)</small>".
        // This shows as two lines, with the range smaller and in brackets.
        String title = chapter.getChapternum() + "- " + chapter.getTitle() + "<br/><small>(" + chapter.getFromtosections() + ")</small>";
        // Focus and clicks are turned off on the button so a tap goes to the list row's item-click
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
