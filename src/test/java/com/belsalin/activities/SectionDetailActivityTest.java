/*
 * Drives SectionDetailActivity under Robolectric with intents from Screens.section, acting through
 * labelled buttons and menu items as a user would, and checks what the screen shows, stores and
 * sends. Each step reads the screen after Screens.idle has run the main looper, so posted work has
 * already landed. Screens share state through the services' bookmark sets and through the font
 * size, which a later screen picks up. The private helpers read menu item visibility, the stored
 * preference XML and the text size in sp.
 */
package com.belsalin.activities;

import static com.belsalin.activities.Screens.app;
import static com.belsalin.activities.Screens.clickLabel;
import static com.belsalin.activities.Screens.menu;
import static com.belsalin.activities.Screens.section;
import static com.belsalin.activities.Screens.start;
import static com.belsalin.activities.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.widget.TextView;

import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionDetailActivityTest {

    @Test
    public void nextAndPreviousFollowReadingOrderAndStayAtTheEnds() {
        // Act section 1 is the first in reading order, so pressing Previous is expected to leave
        // the screen on it. The visible-rect check fails if the text view ends up off screen.
        SectionDetailActivity screen = start(SectionDetailActivity.class, section("1", 0));
        assertTrue(screen.findViewById(R.id.section_text).getGlobalVisibleRect(new Rect()));
        clickLabel(screen, "Previous");
        assertEquals("Short title, extent and commencement", text(screen, R.id.section_title));
        clickLabel(screen, "Next");
        assertEquals("Definitions", text(screen, R.id.section_title));

        // From act section 5 the order runs 10, 10A, 10B, and 10B is last. Of the four Next
        // presses the fourth stays on 10B, and Previous then returns to 10A's text.
        screen = start(SectionDetailActivity.class, section("5", 0));
        clickLabel(screen, "Next");
        assertEquals("Section 10", screen.getSupportActionBar().getTitle());
        clickLabel(screen, "Next");
        clickLabel(screen, "Next");
        clickLabel(screen, "Next");
        assertEquals("Special provision for export undertakings", text(screen, R.id.section_title));
        clickLabel(screen, "Previous");
        assertEquals("A deduction of the profits of an undertaking in a free trade zone is allowed.\n", text(screen, R.id.section_text));

        // With rules set to 1 the same number opens the rules, and the action bar says "Rule"
        // where the act says "Section".
        screen = start(SectionDetailActivity.class, section("5", 1));
        clickLabel(screen, "Next");
        assertEquals("Rule 5A", screen.getSupportActionBar().getTitle());
        assertEquals("Form of report on depreciation", text(screen, R.id.section_title));
    }

    @Test
    public void bookmarkSwitchesTheMenuAndTheStoredSetKeepingActAndRulesApart() throws IOException {
        // An act section and a rule with the same number must keep separate bookmark sets.
        SectionDetailActivity act = start(SectionDetailActivity.class, section("2", 0));
        assertBookmarkItems(menu(act), false);
        // Adding a bookmark swaps the menu so that only remove_from_bookmark shows.
        shadowOf(act).clickMenuItem(R.id.add_to_bokmark);
        assertBookmarkItems(menu(act), true);
        assertTrue(ActService.getInstance(app()).isBookMarked(app(), "2"));
        assertFalse(RulesService.getInstance(app()).isBookMarked(app(), "2"));

        SectionDetailActivity rule = start(SectionDetailActivity.class, section("2", 1));
        assertBookmarkItems(menu(rule), false);
        shadowOf(rule).clickMenuItem(R.id.add_to_bokmark);
        // Removing the act bookmark after bookmarking rule 2 must leave the rule's bookmark in
        // place.
        shadowOf(act).clickMenuItem(R.id.remove_from_bookmark);
        assertBookmarkItems(menu(act), false);
        assertFalse(ActService.getInstance(app()).isBookMarked(app(), "2"));
        assertTrue(RulesService.getInstance(app()).isBookMarked(app(), "2"));

        // Each later change reaches the file that the app reads after a restart.
        for (int rules = 0; rules <= 1; rules++) {
            SectionDetailActivity screen = start(SectionDetailActivity.class, section("5", rules));
            shadowOf(screen).clickMenuItem(R.id.add_to_bokmark);
            // storedBookmarks reads the raw preference file, so this passes only once the change
            // is written to disk; a string-set entry appears there as a <string> element.
            assertTrue(storedBookmarks(rules).contains("<string>5</string>"));
            shadowOf(screen).clickMenuItem(R.id.remove_from_bookmark);
            assertFalse(storedBookmarks(rules).contains("<string>5</string>"));
        }
    }

    @Test
    public void shareSendsTheSectionFontStepsAndIsKeptAndReadAloudSpeaks() {
        SectionDetailActivity screen = start(SectionDetailActivity.class, section("4", 0));
        // The started intent carries the ACTION_SEND intent as EXTRA_INTENT, as a chooser does.
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = "Tax is charged for each assessment year on the total income of the previous year of every person.\n";
        // Shared text is the number, the title and then the section text, which keeps its trailing
        // newline.
        assertEquals("Section Number: 4\nTitle: Charge of income-tax\n" + text, sent.getStringExtra(Intent.EXTRA_TEXT));

        // The default is 14 sp and each press adds 2. A new screen opening at 16 shows that the
        // size is kept. From 16 the loop presses four times, for 18, 20, 22 and 24; one more press
        // wraps back to 14 and shows the toast.
        assertEquals(14, fontSize(screen));
        shadowOf(screen).clickMenuItem(R.id.increase_font);
        assertEquals(16, fontSize(screen));
        screen = start(SectionDetailActivity.class, section("5", 0));
        assertEquals(16, fontSize(screen));
        for (int size = 18; size <= 24; size += 2) {
            shadowOf(screen).clickMenuItem(R.id.increase_font);
            assertEquals(size, fontSize(screen));
        }
        shadowOf(screen).clickMenuItem(R.id.increase_font);
        assertEquals(14, fontSize(screen));
        assertEquals("Are you looking from moon, that you need such big font !!", ShadowToast.getTextOfLatestToast());

        screen = start(SectionDetailActivity.class, section("4", 0));
        // Reading aloud speaks "Title", the heading and the text. Audio stays hidden behind
        // stopAudio until stopAudio is pressed.
        shadowOf(screen).clickMenuItem(R.id.audio);
        assertEquals("Title Charge of income-tax " + text,
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertFalse(menu(screen).findItem(R.id.audio).isVisible());
        assertTrue(menu(screen).findItem(R.id.stopAudio).isVisible());
        shadowOf(screen).clickMenuItem(R.id.stopAudio);
        assertTrue(menu(screen).findItem(R.id.audio).isVisible());
        assertFalse(menu(screen).findItem(R.id.stopAudio).isVisible());

        // Only setup is run before destroy, and destroying the screen must shut down its
        // TextToSpeech.
        ActivityController<SectionDetailActivity> closed = Robolectric.buildActivity(SectionDetailActivity.class, section("4", 0)).setup();
        closed.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

        // Without a section the screen stays open and reading aloud speaks nothing.
        screen = start(SectionDetailActivity.class, new Intent(app(), SectionDetailActivity.class));
        // With no section in the intent nothing is spoken, so the audio item stays visible.
        shadowOf(screen).clickMenuItem(R.id.audio);
        assertTrue(menu(screen).findItem(R.id.audio).isVisible());
    }

    /**
     * Exactly one of the two bookmark items must be visible, and which one depends on bookmarked.
     */
    private static void assertBookmarkItems(Menu menu, boolean bookmarked) {
        assertEquals(!bookmarked, menu.findItem(R.id.add_to_bokmark).isVisible());
        assertEquals(bookmarked, menu.findItem(R.id.remove_from_bookmark).isVisible());
    }

    private static String storedBookmarks(int rules) throws IOException {
        // Rules bookmarks go to a file named with a "Rule" prefix before the shared bookmark key,
        // so the two sets live in separate preference files.
        String file = (rules == 1 ? "Rule" : "") + app().getString(R.string.bookmark_key) + ".xml";
        return new String(Files.readAllBytes(new File(app().getDataDir(), "shared_prefs/" + file).toPath()));
    }

    private static int fontSize(SectionDetailActivity screen) {
        TextView text = screen.findViewById(R.id.section_text);
        // getTextSize is in pixels; dividing by scaledDensity and rounding gives sp. For example,
        // 32 px at a scaledDensity of 2 gives 16.
        return Math.round(text.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity);
    }
}
