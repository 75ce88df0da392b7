/*
 * Turns each Schedule into one list row by inflating the row layout and filling its button with
 * the schedule number and title. The list kept here is the same one handed to the base
 * ArrayAdapter, so the positions passed to getView index that list.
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

import com.belsalin.models.Schedule;

import in.belsalin.income_tax.R;

import java.util.List;

public class TextScheduleListArrayAdapater extends ArrayAdapter<Schedule> {
        private final Context context;
        private final List<Schedule> schedules;

        public TextScheduleListArrayAdapater(Context context, List<Schedule> schedules) {
            super(context, R.layout.rowlayout, schedules);
            this.context = context;
            this.schedules = schedules;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Schedule schedule = schedules.get(position);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = layoutInflater.inflate(R.layout.rowlayout, parent, false);
            Button button = rowView.findViewById(R.id.showChapters);

            String scheduleNum = schedule.getSchedulenum();
            // The schedule number is kept as the button's tag, so code handling the row can read
            // it back without parsing the text.
            button.setTag(scheduleNum);
            button.setAllCaps(false);
            // The text goes through Html.fromHtml, so markup in a title is rendered rather than
            // shown as tags.
            button.setText(Html.fromHtml((scheduleNum + "- " + schedule.getTitle())));
            // The button is made neither focusable nor clickable so touches reach the list row and
            // the list's item click listener fires instead.
            button.setFocusable(false);
            button.setFocusableInTouchMode(false);
            button.setClickable(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            return rowView;
        }
    }
