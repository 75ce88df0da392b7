package com.belsalin.activities.ui.circular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsalin.activities.R;
import com.belsalin.adapters.CircularListArrayAdapater;
import com.belsalin.service.ActService;

/**
 * A fragment listing the circulars, each with its date and title.
 */
public class CircularFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        container.removeAllViews();

        // The schedules' layout is a plain list, which is all this screen needs.
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        ListView listView = view.findViewById(R.id.chapterListView);
        listView.setAdapter(new CircularListArrayAdapater(getContext(), ActService.getInstance(getActivity()).getCirculars(getContext())));

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Circulars");

        return view;
    }
}
