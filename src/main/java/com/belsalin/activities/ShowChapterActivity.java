/*
 * Lists the chapters of the rules or the act and opens a tapped chapter in ChapterDetailsActivity.
 * A "rules" extra equal to 1 reads chapters from RulesService; any other value, or no extra, reads
 * them from ActService. The flag is forwarded so the chapter screen uses the same service. Only
 * the chapter number travels to the next screen, not the Chapter object.
 */
package com.belsalin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.adapters.ChapterListArrayAdapter;
import com.belsalin.models.Chapter;
import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.util.ArrayList;

public class ShowChapterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chapter);

        // final so the anonymous click listener can read it and pass it on.
        final int rulesFlag = getIntent().getIntExtra("rules",0);
        ArrayList<Chapter> chapters = null;
        if(rulesFlag == 1){
            // The cast requires getChapters to return an ArrayList at run time. Any other List
            // type throws ClassCastException here.
            chapters = (ArrayList<Chapter>) RulesService.getInstance(this).getChapters();
        }else{
            chapters = (ArrayList<Chapter>) ActService.getInstance(this).getChapters();
        }

        updateActionBar();
        ListView listView = findViewById(R.id.chapterListView);

        listView.setAdapter(new ChapterListArrayAdapter(ShowChapterActivity.this, chapters));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

                                                // The adapter's items are Chapter objects, and only
                                                // their number is passed on as "chapterNum".
                                                Chapter chapter =(Chapter)arg0.getItemAtPosition(position);

                                                Intent intent = new Intent(ShowChapterActivity.this.getApplicationContext(),ChapterDetailsActivity.class);
                                                intent.putExtra("chapterNum",chapter.getChapternum());
                                                intent.putExtra("rules",rulesFlag);
                                                startActivity(intent);

                                            }
                                        }
        );
    }

    private void updateActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Chapters");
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
