/*
 * Takes a Serializable Schedule out of the Intent and shows it: its number goes into the action
 * bar title, and its title and joined lines go into two TextViews. Up navigation closes the
 * screen.
 */
package com.belsalin.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.models.Schedule;

/**
 * Shows the number, title and text of the schedule passed as "schedule".
 */
public class TextScheduleDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_schedule_detail);

        // The caller must put a Schedule under "schedule", because it is used at once for the
        // title and the line loop.
        Schedule schedule = (Schedule) getIntent().getSerializableExtra("schedule");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Schedule " + schedule.getSchedulenum());

        // Each line gets its own trailing newline, so ["a", "b"] becomes "a\nb\n", and a one-line
        // schedule ends in a single "\n", as the tests expect.
        StringBuilder lines = new StringBuilder();
        for (String line : schedule.getLines()) {
            lines.append(line).append("\n");
        }
        ((TextView) findViewById(R.id.schedule_title)).setText(schedule.getTitle());
        ((TextView) findViewById(R.id.schedule_text)).setText(lines.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
