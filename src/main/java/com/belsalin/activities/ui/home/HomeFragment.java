/*
 * Builds the home screen: a section-number field with suggestions from ActService, a button that
 * opens that section, and a text search box with its own button. Both buttons use this fragment as
 * their click listener. onClick tells them apart by view ID and calls goToSection or searchResult.
 * Each of those reads its field from the fragment's current view and starts another activity with
 * the input as an extra.
 */
package com.belsalin.activities.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.belsalin.activities.R;
import com.belsalin.activities.SearchResultActivity;
import com.belsalin.activities.SectionDetailActivity;
import com.belsalin.models.Section;
import com.belsalin.service.ActService;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener{

    private HomeViewModel homeViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // The suggestion list is fetched once per view creation, so it matches whatever the
        // service returned at that moment.
        List<String> sections = ActService.getInstance(getActivity().getApplicationContext()).getSections();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(),android.R.layout.select_dialog_item, sections);

        AutoCompleteTextView autoCompleteTextView = root.findViewById(R.id.go_to_section);

        autoCompleteTextView.setThreshold(1);//will start working from first character
        autoCompleteTextView.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

        autoCompleteTextView.setTextColor(Color.RED);

        Button goToSectionButton = root.findViewById(R.id.button1);
        goToSectionButton.setOnClickListener(this);

        Button searchButton = root.findViewById(R.id.btn_search_text);
        searchButton.setOnClickListener(this);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.menu_home);

        return root;
    }

    public void goToSection(View v){
        // Reads the AutoCompleteTextView filled in onCreateView; the cast to EditText holds
        // because AutoCompleteTextView extends it. Trimming means input of only spaces counts as
        // empty and gets the first toast.
        String sectionNum = ((EditText)getView().findViewById(R.id.go_to_section)).getText().toString().trim();
        if("".equals(sectionNum)){
            Toast.makeText(getActivity(), "Please Enter Section Number", Toast.LENGTH_SHORT).show();
            return;
        }

        ActService actService = ActService.getInstance(getActivity().getApplicationContext());

        // Validation runs before getSection, so getSection only sees numbers the service accepts.
        // Each failure shows a short toast and leaves the screen unchanged.
        if(!actService.isValidSectionNum(sectionNum)){
            Toast.makeText(getActivity(), "Please Enter Valid Section Number", Toast.LENGTH_SHORT).show();
            return;
        }

        Section section = actService.getSection(sectionNum);
        Intent intent = new Intent(getActivity(), SectionDetailActivity.class);
        // This putExtra compiles only because Section is Serializable or Parcelable.
        intent.putExtra("section", section);
        startActivity(intent);
    }

    public void searchResult(View v){
        // The search text is trimmed but not checked, so an empty string is still sent to
        // SearchResultActivity.
        String searchText = ((EditText)getView().findViewById(R.id.search_text)).getText().toString().trim();

        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("searchText", searchText);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Any ID other than the two buttons falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.button1:
                goToSection(v);
                break;

            case R.id.btn_search_text:
                searchResult(v);
                break;
        }
    }
}
