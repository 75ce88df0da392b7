/*
 * Adapts notifications for a ListView in the same form as the circular list. Each row is one
 * full-width button, tagged with the title and showing the date and title as HTML.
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

import com.belsalin.models.Notification;

import in.belsalin.income_tax.R;

import java.util.List;

public class NotificationListArrayAdapater extends ArrayAdapter<Notification> {
    private final Context context;
    private final List<Notification> notifications;

    public NotificationListArrayAdapater(Context context, List<Notification> notifications) {
        super(context, R.layout.rowlayout, notifications);
        this.context = context;
        this.notifications = notifications;
    }

    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads from the list also handed to the superclass, which supplies the row count, so
            // positions stay in range.
            Notification notification = notifications.get(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
            Button button = rowView.findViewById(R.id.showChapters);
            String tag = notification.getTitle();
            button.setTag(tag);
            button.setAllCaps(false);
            // Example: date "D" and title "T" give "D - T". The text passes through Html.fromHtml,
            // so tags in either field are rendered, not shown.
            String title = notification.getDate() + " - " + notification.getTitle();
            button.setText(Html.fromHtml(title));
            // The button neither takes focus nor handles clicks, so a tap goes to the list row.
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
