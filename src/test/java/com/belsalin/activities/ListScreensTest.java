/*
 * Tests the schedule, notification, circular and form screens, each reached through MainActivity's
 * menu by open(). Schedules and forms are tapped to check what opens. The form filter is driven
 * through its asynchronous filter with waitFor. The service's own form count is checked at the end
 * to show that filtering worked on a copy.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.app;
import static com.belsalin.activities.Screens.clickItem;
import static com.belsalin.activities.Screens.follow;
import static com.belsalin.activities.Screens.idle;
import static com.belsalin.activities.Screens.main;
import static com.belsalin.activities.Screens.rows;
import static com.belsalin.activities.Screens.text;
import static com.belsalin.activities.Screens.type;
import static com.belsalin.activities.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.service.ActService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * idle() runs before returning because commit() only schedules the fragment transaction;
     * without it the new fragment's views would not yet be found.
     */
    private static MainActivity open(int menuItem) {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(menuItem);
        idle();
        return main;
    }

    @Test
    public void schedulesListAndOpenTheTappedSchedule() {
        MainActivity main = open(R.id.nav_schedule);
        ListView list = main.findViewById(R.id.chapterListView);
        assertEquals(Arrays.asList("First- Insurance business", "Second- Procedure for recovery of tax"), rows(list));
        clickItem(list, 1);

        TextScheduleDetailActivity schedule = follow(main, TextScheduleDetailActivity.class);
        assertEquals("Schedule Second", schedule.getSupportActionBar().getTitle());
        assertEquals("Procedure for recovery of tax", text(schedule, R.id.schedule_title));
        assertEquals("The tax recovery officer may attach and sell movable property.\n", text(schedule, R.id.schedule_text));
    }

    @Test
    public void notificationsAndCircularsListEveryItemWithDateAndTitle() {
        // Notifications and circulars reuse the schedules' layout, so both lists are found under
        // chapterListView, with each row reading "date - title".
        assertEquals(Arrays.asList("01-04-2019 - Cost inflation index for the year", "15-06-2020 - Extension of dates for filing returns",
                "20-09-2019 - Rates for deduction of tax at source"), rows(open(R.id.nav_notification).findViewById(R.id.chapterListView)));
        assertEquals(Arrays.asList("13-01-2020 - Deduction of tax from salaries", "30-08-2019 - Clarification on the scope of exemption"),
                rows(open(R.id.nav_circular).findViewById(R.id.chapterListView)));
    }

    @Test
    public void formsListFilterOnNumberAndTitleAndATapOpensTheFormsLink() throws InterruptedException {
        MainActivity main = open(R.id.nav_form);
        RecyclerView list = main.findViewById(R.id.form_list);
        assertEquals(Arrays.asList("Form 16", "Form 26AS", "Form 49A"), shown(list));

        type(main, R.id.form_filter, "26as");
        // Filtering finishes later, so the test waits for the adapter count to reach one before
        // reading rows; "26as" finding "Form 26AS" shows that matching ignores case.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Form 26AS"), shown(list));
        list.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        // The tap starts an ACTION_VIEW intent whose data is the tapped form's address.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.org/forms/26AS.pdf", view.getDataString());

        // Clearing the box brings back all three forms.
        type(main, R.id.form_filter, "");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Form 16", "Form 26AS", "Form 49A"), shown(list));

        // "PERMANENT" is in no form number, so this match comes from the title, again ignoring
        // case.
        type(main, R.id.form_filter, "PERMANENT");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Form 49A"), shown(list));
        // The service still holds three forms after all this filtering.
        assertEquals(3, ActService.getInstance(app()).getForms(app()).size());
    }

    /**
     * Collects the label of each child view the RecyclerView holds at the moment, which are its
     * laid-out rows rather than every adapter item.
     */
    private static List<String> shown(RecyclerView list) {
        idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.showChapters)).getText().toString());
        }
        return shown;
    }
}
