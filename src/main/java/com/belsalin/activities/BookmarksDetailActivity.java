/*
 * Lists the bookmarked sections of either the rules or the act and opens the tapped one in
 * SectionDetailActivity. The "rules" extra chooses the source: 1 reads bookmarks through
 * RulesService, and any other value or a missing extra (read as 0) reads them through ActService.
 * The same choice is passed on as 1 or 0, so the detail screen looks sections up in the same
 * service.
 */
package com.belsalin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsalin.adapters.SectionListArrayAdapater;
import com.belsalin.models.Section;
import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.util.ArrayList;

public class BookmarksDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_sections_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBarDetails(toolbar);

        // isRule is effectively final, which lets the anonymous click listener below read it.
        boolean isRule = getIntent().getIntExtra("rules",0)==1;
        ArrayList<Section> bookmarkedSection = null;
        if(isRule){
            bookmarkedSection =  RulesService.getInstance(this).getBookmarkedSection(getApplicationContext());
        }else{
            bookmarkedSection = ActService.getInstance(this).getBookmarkedSection(getApplicationContext());
        }
        ListView listView = findViewById(R.id.bookmarkSectionListView);

        listView.setAdapter(new SectionListArrayAdapater(BookmarksDetailActivity.this, bookmarkedSection));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                                                // The adapter holds Section objects, so the item at
                                                // the tapped position is cast back to Section and
                                                // sent whole as the "section" extra.
                                                Section section = (Section) arg0.getItemAtPosition(position);


                                                Intent intent = new Intent(BookmarksDetailActivity.this.getApplicationContext(), SectionDetailActivity.class);
                                                intent.putExtra("section", section);
                                                intent.putExtra("rules", isRule ? 1 : 0);
                                                startActivity(intent);
                                            }
                                        }
        );
    }

    private void setActionBarDetails(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar has installed it,
        // so the order of these calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bookmarked Sections");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item still goes to the superclass, whose result
        // is returned.
        if(item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
