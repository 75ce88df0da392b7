/*
 * Builds the rules screen with the same layout pattern as the home screen, but backed by
 * RulesService. It has a rule-number field with suggestions, a button that opens that rule, a text
 * search, and an options menu for chapters and bookmarks. Both buttons route through onClick,
 * which dispatches by view ID. Every activity started here gets the integer extra "rules" set to
 * 1. A number that resolves to a link section opens LinkSectionActivity instead of the detail
 * screen.
 */
package com.belsalin.activities.ui.rules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsalin.activities.BookmarksDetailActivity;
import com.belsalin.activities.LinkSectionActivity;
import com.belsalin.activities.R;
import com.belsalin.activities.SearchResultActivity;
import com.belsalin.activities.SectionDetailActivity;
import com.belsalin.activities.ShowChapterActivity;
import com.belsalin.models.Section;
import com.belsalin.service.RulesService;

import java.util.List;

public class RuleFragment extends Fragment implements View.OnClickListener{

    /**
     * Argument keys under which newInstance stores the two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public RuleFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the argument Bundle. The fragment manager keeps arguments set this
     * way when it re-creates the fragment, which it does not do for constructor parameters.
     */
    public static RuleFragment newInstance(String param1, String param2) {
        RuleFragment fragment = new RuleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the no-argument constructor has no arguments, so both fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears any views the container already holds before inflating. Inflate is told not to
        // attach, so the fragment manager adds the returned root itself.
        container.removeAllViews();

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_rule, container, false);

        List<String> sections = RulesService.getInstance(getActivity().getApplicationContext()).getSections();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(),android.R.layout.select_dialog_item, sections);

        AutoCompleteTextView autoCompleteTextView = root.findViewById(R.id.go_to_rule);

        autoCompleteTextView.setThreshold(1);//will start working from first character
        autoCompleteTextView.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

        autoCompleteTextView.setTextColor(Color.RED);

        Button goToRuleButton = root.findViewById(R.id.go_to_rule_btn);
        goToRuleButton.setOnClickListener(this);

        Button searchButton = root.findViewById(R.id.btn_search_text);
        searchButton.setOnClickListener(this);

        // Without this call the framework does not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.menu_rule);

        return root;
    }

    public void goToSection(View v){
        // Reads the rule field and trims it, so input of only spaces counts as empty and gets the
        // first toast.
        String sectionNum = ((EditText)getView().findViewById(R.id.go_to_rule)).getText().toString().trim();
        if("".equals(sectionNum)){
            Toast.makeText(getActivity(), "Please Enter Section Number", Toast.LENGTH_SHORT).show();
            return;
        }

        RulesService rulesService = RulesService.getInstance(getActivity().getApplicationContext());

        // Validation comes before getSection, so getSection is reached only with a number the
        // service accepts.
        if (!rulesService.isValidSectionNum(sectionNum)) {
            Toast.makeText(getActivity(), "Please Enter Valid Section Number", Toast.LENGTH_SHORT).show();
            return;
        }

        Section section = rulesService.getSection(sectionNum);

        // A link section is opened by its link and number rather than as a whole Section object.
        // Other sections go to the detail screen as the object itself. Both branches pass rules=1.
        if (section.getIsLink() == true) {
            Intent intent = new Intent(getActivity(), LinkSectionActivity.class);
            intent.putExtra("link", section.getLink());
            intent.putExtra("sectionNum", section.getSectionnum());
            intent.putExtra("rules", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SectionDetailActivity.class);
            intent.putExtra("section", section);
            intent.putExtra("rules", 1);
            startActivity(intent);
        }
    }

    public void searchResult(View v){
        String searchText = ((EditText)getView().findViewById(R.id.search_text)).getText().toString().trim();

        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("searchText", searchText);
        intent.putExtra("rules", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_rule_btn:
                goToSection(v);
                break;

            case R.id.btn_search_text:
                searchResult(v);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.rule_fragment_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item goes to the superclass.
        switch(item.getItemId()){
            case R.id.show_chapter_action:
                Intent intent = new Intent(getActivity(), ShowChapterActivity.class);
                intent.putExtra("rules", 1);
                startActivity(intent);
                return true;

            case R.id.show_bookmark_action:
                Intent intent2 = new Intent(getActivity(), BookmarksDetailActivity.class);
                intent2.putExtra("rules", 1);
                startActivity(intent2);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
