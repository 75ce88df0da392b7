/*
 * Tests the rules screen opened from MainActivity's menu. Going to a plain rule opens
 * SectionDetailActivity, and going to a linked rule opens LinkSectionActivity. The text search
 * runs over the rules, and the fragment's own menu items reach the rules' chapters and bookmarks.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.click;
import static com.belsalin.activities.Screens.clickItem;
import static com.belsalin.activities.Screens.follow;
import static com.belsalin.activities.Screens.idle;
import static com.belsalin.activities.Screens.main;
import static com.belsalin.activities.Screens.rows;
import static com.belsalin.activities.Screens.text;
import static com.belsalin.activities.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RuleFragmentTest {

    /**
     * idle() lets the fragment transaction commit, so the rule fragment's fields exist before any
     * typing.
     */
    private static MainActivity rules() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.nav_rule);
        idle();
        return main;
    }

    @Test
    public void goToRuleOpensItAsARuleOrOpensItsLink() {
        MainActivity main = rules();
        type(main, R.id.go_to_rule, "5");
        click(main, R.id.go_to_rule_btn);
        SectionDetailActivity rule = follow(main, SectionDetailActivity.class);
        assertEquals("Rule 5", rule.getSupportActionBar().getTitle());
        assertEquals("The allowance is a share of the written down value of each block of assets.\n", text(rule, R.id.section_text));

        // Rule 5A is a link entry, so it opens the web view screen at its URL instead of a text
        // screen, and the title still reads "Rule 5A".
        type(main, R.id.go_to_rule, "5A");
        click(main, R.id.go_to_rule_btn);
        LinkSectionActivity link = follow(main, LinkSectionActivity.class);
        assertEquals("Rule 5A", link.getSupportActionBar().getTitle());
        assertEquals("https://www.example.org/rules/5A.html", shadowOf((WebView) link.findViewById(R.id.link_web_view)).getLastLoadedUrl());
    }

    @Test
    public void ruleSearchListsTheMatchingRules() {
        MainActivity main = rules();
        // The search from this screen covers the rules, and only rule 5 holds the phrase, so one
        // card comes back.
        type(main, R.id.search_text, "written down value");
        click(main, R.id.btn_search_text);
        RecyclerView list = follow(main, SearchResultActivity.class).findViewById(R.id.search_result_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("5:Depreciation", ((TextView) list.getChildAt(0).findViewById(R.id.search_result_card_title)).getText().toString());
    }

    @Test
    public void menuOpensTheRulesChaptersAndBookmarks() {
        MainActivity main = rules();
        // The rules' second chapter, index 1, lists plain and linked rules alike, with 5A shown as
        // an ordinary row.
        shadowOf(main).clickMenuItem(R.id.show_chapter_action);
        ShowChapterActivity chapters = follow(main, ShowChapterActivity.class);
        clickItem(chapters.findViewById(R.id.chapterListView), 1);
        ChapterDetailsActivity chapter = follow(chapters, ChapterDetailsActivity.class);
        assertEquals("Determination of income", text(chapter, R.id.action_bar_title));
        assertEquals(Arrays.asList("5- Depreciation", "5A- Form of report on depreciation",
                "6- Expenditure on scientific research"),
                rows(chapter.findViewById(R.id.sectionListView)));

        // Bookmarks opened from the rules screen carry "rules" = 1, unlike the act's bookmark item
        // checked in MainActivityTest.
        shadowOf(main).clickMenuItem(R.id.show_bookmark_action);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("rules", 0));
    }
}
