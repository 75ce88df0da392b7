/*
 * Runs one text search in onCreate and shows the hits in a RecyclerView. The "rules" flag picks
 * RulesService or ActService for the search. The resulting sections go to
 * SearchResultListArrayAdapter together with the same search text. Up navigation finishes the
 * activity and returns to the screen that started the search.
 */
package com.belsalin.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.adapters.SearchResultListArrayAdapter;
import com.belsalin.models.Section;
import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.util.ArrayList;

/**
 * Lists the sections whose heading or lines hold "searchText", from the rules when the "rules"
 * extra is 1 and from the act otherwise.
 */
public class SearchResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        String searchText = getIntent().getStringExtra("searchText");
        ArrayList<Section> sections = null;
        // A missing "rules" extra reads as 0, so the act is searched unless the caller passed
        // exactly 1.
        if(getIntent().getIntExtra("rules",0) == 1){
            sections = RulesService.getInstance(this).getMatchingSection(searchText);
        }else{
            sections = ActService.getInstance(this).getMatchingSection(searchText);
        }

        RecyclerView recyclerView = findViewById(R.id.search_result_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SearchResultListArrayAdapter(this, sections, searchText));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search Result");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's up arrow finishes the activity; every item, including that one,
        // still goes to the superclass, whose return value is passed back.
        if(item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
