/*
 * Adapts sections for a ListView. Each row is a full-width button tagged with the section number
 * and labelled with the number and heading as HTML.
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

import com.belsalin.models.Section;

import in.belsalin.income_tax.R;

import java.util.ArrayList;

public class SectionListArrayAdapater extends ArrayAdapter<Section> {
    private final Context context;
    private final ArrayList<Section> sections;

    public SectionListArrayAdapater(Context context, ArrayList<Section> sections) {
        super(context, R.layout.rowlayout, sections);
        this.context = context;
        this.sections = sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same list the superclass counts, so positions line up with the rows.
        Section section = sections.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call instead of reusing convertView.
        View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
        Button button = rowView.findViewById(R.id.showChapters);
        String tag = section.getSectionnum();
        button.setTag(tag);
        button.setAllCaps(false);
        // Example: number "5" and heading "H" give "5- H". Any HTML in the heading is rendered by
        // Html.fromHtml.
        String title = section.getSectionnum() + "- " + section.getHeading();
        button.setText(Html.fromHtml(title));
        // Switching off focus and clicks on the button leaves taps to the list row's item-click
        // handling.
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
