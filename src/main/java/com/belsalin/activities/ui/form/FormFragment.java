/*
 * Builds the forms screen. It copies the service's forms into one list that both the adapter and
 * the click listener use, attaches that adapter to a RecyclerView, and passes every edit of the
 * filter box to the adapter's filter. A tap starts an ACTION_VIEW intent for the address the
 * tapped form's getGovurl returns. The container is emptied first so the new view does not sit on
 * top of the screen shown before.
 */
package com.belsalin.activities.ui.form;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.activities.R;
import com.belsalin.adapters.FormListAdapter;
import com.belsalin.models.Form;
import com.belsalin.service.ActService;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment listing the forms, narrowed by the text typed above the list. A tap opens the form's
 * page.
 */
public class FormFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        container.removeAllViews();

        View view = inflater.inflate(R.layout.fragment_form, container, false);

        // The adapter clears and refills the list it is given, so it gets a copy and the
        // service's list stays whole.
        final List<Form> forms = new ArrayList<>(ActService.getInstance(getActivity()).getForms(getContext()));
        final FormListAdapter adapter = new FormListAdapter(forms);
        // position indexes forms, the same list the adapter narrows in place. After filtering it
        // therefore picks the visible row, not the entry at that index in the full list: with the
        // filter "26as", tapping row 0 opens the 26AS form's address.
        adapter.setOnItemClickListener(new FormListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forms.get(position).getGovurl())));
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.form_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        ((EditText) view.findViewById(R.id.form_filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Android's Filter runs the filtering off the calling thread, so the list changes
                // only after this returns; an empty box brings back every form.
                adapter.getFilter().filter(s);
            }
        });

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Forms");

        return view;
    }
}
