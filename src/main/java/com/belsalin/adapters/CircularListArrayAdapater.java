/*
 * Adapts circulars for a ListView. Each row is a full-width button tagged with the circular's
 * title and showing its date and title as HTML.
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

import com.belsalin.models.Circular;

import in.belsalin.income_tax.R;

import java.util.List;

public class CircularListArrayAdapater extends ArrayAdapter<Circular> {
    private final Context context;
    private final List<Circular> circulars;

    public CircularListArrayAdapater(Context context, List<Circular> circulars) {
        super(context, R.layout.rowlayout, circulars);
        this.context = context;
        this.circulars = circulars;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Circular circular = circulars.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
        Button button = rowView.findViewById(R.id.showChapters);
        String tag = circular.getTitle();
        button.setTag(tag);
        button.setAllCaps(false);
        // Example: date "D" and title "T" give "D - T". Because the string goes through
        // Html.fromHtml, any markup in the date or title is rendered, not shown.
        String title = circular.getDate() + " - " + circular.getTitle();
        button.setText(Html.fromHtml(title));
        // Disabling focus and clicks on the button lets taps reach the list row instead.
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        button.setClickable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(lp);
        return rowView;
    }

}
