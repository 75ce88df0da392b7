/*
 * Shows the sections of one chapter, with the chapter's name as the action bar title, and opens a
 * tapped section in SectionDetailActivity. The chapter number arrives as the "chapterNum" string
 * extra, and the "rules" flag picks the service: 1 uses RulesService, and anything else, including
 * a missing extra read as 0, uses ActService. The same flag decides both the section list and the
 * title lookup, and it is forwarded unchanged to the detail screen.
 */
package com.belsalin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsalin.adapters.SectionListArrayAdapater;
import com.belsalin.models.Section;
import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.util.ArrayList;

public class ChapterDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);

        Toolbar toolbar = findViewById(R.id.toolbar);

        String chapterNum = getIntent().getStringExtra("chapterNum");

        // This is final so the anonymous listener can read it. The raw int is forwarded, so a
        // value such as 2 reaches SectionDetailActivity as 2, which also treats only 1 as rules.
        final int rulesFlag = getIntent().getIntExtra("rules",0);

        ArrayList<Section> lstSection = null;
        if(rulesFlag == 1){
            lstSection = RulesService.getInstance(this).getSectionFromChapter(chapterNum);
        }else{
            lstSection = ActService.getInstance(this).getSectionFromChapter(chapterNum);
        }


        setActionBarDetails(toolbar, chapterNum, rulesFlag);
        ListView listView = findViewById(R.id.sectionListView);

        listView.setAdapter(new SectionListArrayAdapater(ChapterDetailsActivity.this, lstSection));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                                                Section section = (Section) arg0.getItemAtPosition(position);


                                                Intent intent = new Intent(ChapterDetailsActivity.this.getApplicationContext(), SectionDetailActivity.class);
                                                intent.putExtra("section", section);
                                                intent.putExtra("rules",rulesFlag);
                                                startActivity(intent);
                                            }
                                        }
        );
    }

    private void setActionBarDetails(Toolbar toolbar, String chapterNum, int rulesFlag) {
        // The title is the chapter name from the same service the list came from, not the chapter
        // number.
        String title = rulesFlag == 1 ? RulesService.getInstance(getApplicationContext()).getChapterName(chapterNum)
                : ActService.getInstance(getApplicationContext()).getChapterName(chapterNum);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is cleared and a custom view is shown instead, so the name is rendered
        // in that layout's action_bar_title TextView. That view can only be found after
        // setCustomView has added it.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setCustomView(R.layout.action_bar_layout_file);
        ((TextView) findViewById(R.id.action_bar_title)).setText(title);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if(item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
