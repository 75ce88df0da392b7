/*
 * Robolectric tests that drive the chapter and bookmark screens through the Screens helpers and
 * check what each tap opens. The first test walks the act from the chapter list to a chapter and
 * on to one section. The second bookmarks an act section and a rule, then checks that each
 * bookmark screen lists only its own kind and opens it.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.app;
import static com.belsalin.activities.Screens.clickItem;
import static com.belsalin.activities.Screens.follow;
import static com.belsalin.activities.Screens.menu;
import static com.belsalin.activities.Screens.rows;
import static com.belsalin.activities.Screens.section;
import static com.belsalin.activities.Screens.start;
import static com.belsalin.activities.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChaptersAndBookmarksTest {

    @Test
    public void chapterListOpensTheChaptersSectionsWhichOpenTheSection() {
        ShowChapterActivity chapters = start(ShowChapterActivity.class, new Intent(app(), ShowChapterActivity.class));
        ListView list = chapters.findViewById(R.id.chapterListView);
        // The act data has three chapters; index 1, the second one, is "Basis of charge", which
        // holds sections 3 to 5.
        assertEquals(3, list.getAdapter().getCount());
        clickItem(list, 1);

        ChapterDetailsActivity chapter = follow(chapters, ChapterDetailsActivity.class);
        assertEquals("Basis of charge", text(chapter, R.id.action_bar_title));
        ListView sections = chapter.findViewById(R.id.sectionListView);
        assertEquals(Arrays.asList("3- Previous year defined", "4- Charge of income-tax", "5- Scope of total income"), rows(sections));
        // Index 2 is the third row, section 5, so its detail screen must show that section's
        // heading.
        clickItem(sections, 2);

        assertEquals("Scope of total income", text(follow(chapter, SectionDetailActivity.class), R.id.section_title));
    }

    @Test
    public void actAndRuleBookmarksListTheBookmarkedAndOpenTheTappedOne() {
        // Section 3 is bookmarked from the act and rule 5 from the rules, as the lists below show,
        // so each bookmark screen should hold exactly one entry.
        shadowOf(start(SectionDetailActivity.class, section("3", 0))).clickMenuItem(R.id.add_to_bokmark);
        shadowOf(start(SectionDetailActivity.class, section("5", 1))).clickMenuItem(R.id.add_to_bokmark);

        BookmarksDetailActivity act = start(BookmarksDetailActivity.class, new Intent(app(), BookmarksDetailActivity.class));
        ListView list = act.findViewById(R.id.bookmarkSectionListView);
        assertEquals(Arrays.asList("3- Previous year defined"), rows(list));
        clickItem(list, 0);
        assertEquals("The previous year is the financial year just before the assessment year.\n",
                text(follow(act, SectionDetailActivity.class), R.id.section_text));

        // The same screen, started with "rules" set to 1, lists rule bookmarks instead of act
        // ones.
        BookmarksDetailActivity rules = start(BookmarksDetailActivity.class,
                new Intent(app(), BookmarksDetailActivity.class).putExtra("rules", 1));
        list = rules.findViewById(R.id.bookmarkSectionListView);
        assertEquals(Arrays.asList("5- Depreciation"), rows(list));
        clickItem(list, 0);
        SectionDetailActivity rule = follow(rules, SectionDetailActivity.class);
        assertEquals("Rule 5", rule.getSupportActionBar().getTitle());
        assertEquals("Depreciation", text(rule, R.id.section_title));
        // A rule that is already bookmarked offers removal in its menu.
        assertTrue(menu(rule).findItem(R.id.remove_from_bookmark).isVisible());
    }
}
