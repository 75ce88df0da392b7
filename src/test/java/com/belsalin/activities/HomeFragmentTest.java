/*
 * Tests the home screen's two inputs: the go-to-section box with its button, and the text search
 * box. Each case types into a field and clicks. It then checks either a toast together with the
 * absence of any started activity, or the activity that was started and what it shows.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.click;
import static com.belsalin.activities.Screens.follow;
import static com.belsalin.activities.Screens.main;
import static com.belsalin.activities.Screens.text;
import static com.belsalin.activities.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void goToSectionOpensItsTextAndRefusesEmptyAndUnknownNumbers() {
        MainActivity main = main();

        // A lone space counts as no number at all and gets the empty-entry message.
        type(main, R.id.go_to_section, " ");
        click(main, R.id.button1);
        assertEquals("Please Enter Section Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A well-formed number that the act lacks gets its own message, and no screen opens.
        type(main, R.id.go_to_section, "10C");
        click(main, R.id.button1);
        assertEquals("Please Enter Valid Section Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Surrounding spaces are ignored, so " 10A " finds section 10A.
        type(main, R.id.go_to_section, " 10A ");
        click(main, R.id.button1);
        SectionDetailActivity section = follow(main, SectionDetailActivity.class);
        assertEquals("Special provision for newly established undertakings", text(section, R.id.section_title));
        assertEquals("A deduction of the profits of an undertaking in a free trade zone is allowed.\n", text(section, R.id.section_text));
        assertEquals("Section 10A", section.getSupportActionBar().getTitle());
    }

    @Test
    public void textSearchListsTheMatchingActSections() {
        MainActivity main = main();
        type(main, R.id.search_text, "total income");
        click(main, R.id.btn_search_text);

        SearchResultActivity results = follow(main, SearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.search_result_list);
        // Three act sections hold "total income"; each card title reads "number:heading", here in
        // the order 4, 5, 10.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] titles = {"4:Charge of income-tax", "5:Scope of total income", "10:Incomes not included in total income"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.search_result_card_title);
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
