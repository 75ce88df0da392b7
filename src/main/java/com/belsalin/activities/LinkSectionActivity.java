/*
 * Shows a linked section or rule in a WebView: onCreate reads three Intent extras, builds the
 * action bar title from the "rules" flag and "sectionNum", and loads "link"; the up arrow finishes
 * the activity.
 */
package com.belsalin.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a section or rule that is only a link: the page at "link", titled with "sectionNum".
 */
public class LinkSectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_section);

        // Any "rules" value other than 1, including a missing extra that reads as the default 0,
        // gives the title "Section".
        String type = getIntent().getIntExtra("rules",0) == 1 ? "Rule" : "Section";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type + " " + getIntent().getStringExtra("sectionNum"));

        ((WebView) findViewById(R.id.link_web_view)).loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
