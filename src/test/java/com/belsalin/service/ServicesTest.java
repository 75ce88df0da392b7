/*
 * Exercises ActService and RulesService against the app's bundled data: stepping between section
 * numbers, exact and chapter lookups, text search, and lists loaded on demand. The first three
 * tests use the shared getInstance singletons. The last builds its own ActService from act.json
 * with Jackson, then calls initialize(), so its load flags start unset whatever other tests did.
 */
package com.belsalin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsalin.models.Act;
import com.belsalin.models.Notification;
import com.belsalin.models.Schedule;
import com.belsalin.models.Section;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void nextAndPreviousStayAtTheEndsAndOnUnknownNumbersAndIgnoreCase() {
        // At either end, and for an unknown number such as "99", next and previous return the
        // number given. Case is ignored when stepping, so "10a" steps as 10A, giving 10B and 10.
        ActService act = ActService.getInstance(app);
        assertEquals("2", act.getNextSectionNum("1"));
        assertEquals("1", act.getPreviousSection("1"));
        assertEquals("10B", act.getNextSectionNum("10B"));
        assertEquals("10B", act.getNextSectionNum("10a"));
        assertEquals("10", act.getPreviousSection("10a"));
        assertEquals("99", act.getNextSectionNum("99"));
        assertEquals("99", act.getPreviousSection("99"));

        RulesService rules = RulesService.getInstance(app);
        // The rules skip from 2 to 5 and end at 6; "5a" steps as 5A to 6 and back to 5.
        assertEquals("5", rules.getNextSectionNum("2"));
        assertEquals("1", rules.getPreviousSection("1"));
        assertEquals("6", rules.getNextSectionNum("6"));
        assertEquals("6", rules.getNextSectionNum("5a"));
        assertEquals("5", rules.getPreviousSection("5a"));
        assertEquals("99", rules.getPreviousSection("99"));
    }

    @Test
    public void lookupsAreExactWhileChapterLookupsIgnoreCase() {
        ActService act = ActService.getInstance(app);
        // getSection and isValidSectionNum match case exactly, so "10a" finds nothing. Chapter
        // lookups ignore case, and an unknown chapter gives an empty name, not null.
        assertEquals("Special provision for newly established undertakings", act.getSection("10A").getHeading());
        assertNull(act.getSection("10a"));
        assertFalse(act.isValidSectionNum("10a"));
        assertEquals(Arrays.asList("3", "4", "5"), numbers(act.getSectionFromChapter("ii")));
        assertEquals("Basis of charge", act.getChapterName("ii"));
        assertEquals("", act.getChapterName("IX"));

        RulesService rules = RulesService.getInstance(app);
        assertNull(rules.getSection("5a"));
        // RulesService also keeps case-sensitive lookups: "5a" is null while "5A" is valid.
        assertTrue(rules.isValidSectionNum("5A"));
        assertEquals("Determination of income", rules.getChapterName("ii"));
    }

    @Test
    public void searchMatchesHeadingOrLinesWithEachSectionOnceAndKeepsCase() {
        ActService act = ActService.getInstance(app);
        // Search is case-sensitive, so "Total income" finds nothing. A section appears once even
        // when its heading and several lines match, and results keep reading order.
        assertEquals(Arrays.asList("4", "5", "10"), numbers(act.getMatchingSection("total income")));
        assertEquals(Arrays.asList(), numbers(act.getMatchingSection("Total income")));
        assertEquals(Arrays.asList("2", "3", "4", "10"), numbers(act.getMatchingSection("previous year")));
        assertEquals(Arrays.asList("2", "5A"), numbers(RulesService.getInstance(app).getMatchingSection("Form")));
    }

    @Test
    public void listsLoadFromTheirFilesOnFirstRequestAndNotificationYearsFillOnce() throws Exception {
        ActService service = new ActService(new ObjectMapper().readValue(app.getAssets().open("act.json"), Act.class));
        service.initialize();

        // Each flag stays false until the first getter call loads its file. Later calls return the
        // same list object, not a reload.
        assertFalse(service.isActContainSchedule());
        List<Schedule> schedules = service.getSchedules(app);
        assertEquals(2, schedules.size());
        assertTrue(service.isActContainSchedule());
        assertSame(schedules, service.getSchedules(app));

        assertFalse(service.isActContainNotifications());
        Map<Integer, List<Notification>> years = service.getYearToNotificationsMap(app);
        // Years come out newest first. Calling initializeNotifications again must not add
        // duplicates: there are still 3 notifications and 2 for 2019, and the map fetched earlier
        // still holds the same entries.
        assertEquals(Arrays.asList(2020, 2019), new ArrayList<>(years.keySet()));
        service.initializeNotifications(app);
        assertEquals(3, service.getNotifications(app).size());
        assertEquals(2, service.getYearToNotificationsMap(app).get(2019).size());
        assertEquals("Rates for deduction of tax at source", years.get(2019).get(1).getTitle());

        assertFalse(service.isActContainCirculars());
        assertEquals(2, service.getCirculars(app).size());
        assertTrue(service.isActContainCirculars());
        assertSame(service.getForms(app), service.getForms(app));
        assertEquals(3, service.getForms(app).size());
    }

    /**
     * Reduces sections to their numbers so that order and membership can be compared in one
     * assertion.
     */
    private static List<String> numbers(List<Section> sections) {
        List<String> numbers = new ArrayList<>();
        for (Section section : sections) {
            numbers.add(section.getSectionnum());
        }
        return numbers;
    }
}
