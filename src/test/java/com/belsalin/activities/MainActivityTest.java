/*
 * Checks MainActivity's menu. The activity starts on HomeFragment, and each fragment item swaps
 * the container to the matching fragment. The chapter and bookmark items start act screens that
 * carry no "rules" extra.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.idle;
import static com.belsalin.activities.Screens.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsalin.activities.ui.circular.CircularFragment;
import com.belsalin.activities.ui.form.FormFragment;
import com.belsalin.activities.ui.home.HomeFragment;
import com.belsalin.activities.ui.notification.NotificationFragment;
import com.belsalin.activities.ui.rules.RuleFragment;
import com.belsalin.activities.ui.schedule.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndItsMenuOpensEveryScreen() {
        MainActivity main = main();
        assertEquals(HomeFragment.class, shown(main));

        // LinkedHashMap keeps insertion order, so the screens switch in a fixed order; ending on
        // nav_home shows that Home can be reached again after the other screens.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_rule, RuleFragment.class);
        screens.put(R.id.nav_schedule, ScheduleFragment.class);
        screens.put(R.id.nav_notification, NotificationFragment.class);
        screens.put(R.id.nav_circular, CircularFragment.class);
        screens.put(R.id.nav_form, FormFragment.class);
        screens.put(R.id.nav_home, HomeFragment.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            shadowOf(main).clickMenuItem(screen.getKey());
            // idle() runs before the check because commit() only schedules the replace
            // transaction.
            idle();
            assertEquals(screen.getValue(), shown(main));
        }

        shadowOf(main).clickMenuItem(R.id.nav_chapter);
        assertOpensActScreen(main, ShowChapterActivity.class);
        shadowOf(main).clickMenuItem(R.id.nav_bookmark);
        assertOpensActScreen(main, BookmarksDetailActivity.class);
    }

    /**
     * Returns the class of whichever fragment fills the container at the moment.
     */
    private static Class<?> shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    private static void assertOpensActScreen(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Only the extra's absence is checked here, so any value at all, even 0, fails the test.
        assertFalse(next.hasExtra("rules"));
    }
}
