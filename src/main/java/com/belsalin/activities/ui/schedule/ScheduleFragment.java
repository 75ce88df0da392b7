/*
 * Shows the schedules returned by ActService in a list whose rows are drawn by
 * TextScheduleListArrayAdapater. Tapping a row opens TextScheduleDetailActivity with that schedule
 * as the "schedule" extra.
 */
package com.belsalin.activities.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsalin.activities.R;
import com.belsalin.activities.TextScheduleDetailActivity;
import com.belsalin.adapters.TextScheduleListArrayAdapater;
import com.belsalin.models.Schedule;
import com.belsalin.service.ActService;

import java.util.List;

/**
 * A fragment showing the list of schedules.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Argument key for the column count. mColumnCount stays 1 when the fragment has no arguments.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ScheduleFragment() {
    }

    @SuppressWarnings("unused")
    public static ScheduleFragment newInstance(int columnCount) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 for a missing key. So a Bundle that lacks this key sets the
        // count to 0 rather than keeping 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes whatever the container already shows before the new layout is inflated without
        // attaching.
        container.removeAllViews();

        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        // Schedules are read once per view creation. Here ActService gets the activity, not the
        // application context.
        List<Schedule> schedules = ActService.getInstance(getActivity()).getSchedules(getContext());
        ListView listView = view.findViewById(R.id.chapterListView);
        listView.setAdapter(new TextScheduleListArrayAdapater(getContext(), schedules));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, so this cast holds as long as the
                // adapter holds Schedule objects.
                Schedule schedule = (Schedule) parent.getItemAtPosition(position);
                Intent intent = new Intent(getContext(), TextScheduleDetailActivity.class);
                intent.putExtra("schedule", schedule);
                startActivity(intent);
            }
        });

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Schedules");

        return view;
    }
}
