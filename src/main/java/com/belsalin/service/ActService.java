/*
 * Loads the act from the act.json asset once and keeps it in one shared instance, then indexes its
 * sections by number and in reading order so screens can look sections up and step to the next or
 * previous one. Rules, circulars, notifications and regulations are grouped by year into maps that
 * list larger years first. Schedules, notifications, circulars and forms missing from the act file
 * are read from their own JSON assets on first request and stored back into the act. Bookmarked
 * section numbers live in a string set in shared preferences, and the bookmark menu items are
 * toggled to match.
 */
package com.belsalin.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belsalin.models.Act;
import com.belsalin.models.Chapter;
import com.belsalin.models.Circular;
import com.belsalin.models.Form;
import com.belsalin.models.Notification;
import com.belsalin.models.Objective;
import com.belsalin.models.Order;
import com.belsalin.models.Regulation;
import com.belsalin.models.Rule;
import com.belsalin.models.Schedule;
import com.belsalin.models.Section;

import in.belsalin.income_tax.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ActService {
    // One instance will share between more than one activity.
    private static ActService actService;
    /**
     * The parsed act; the lazy loaders below write into it, so data loaded for one screen is seen
     * by every caller of the shared instance.
     */
    private Act act;
    /**
     * Both index fields stay null until initialize runs, so every section lookup and navigation
     * call needs initialize first.
     */
    private Map<String, Section> sectionNumToSectionMap;
    private List<String> sectionNumSequenceList;
    /**
     * Reverse natural order on the year key makes iteration yield the largest year first; keys 5,
     * 3, 9 come out as 9, 5, 3.
     */
    private Map<Integer, List<Rule>> yearToRulesMap = new TreeMap<>(Collections.reverseOrder());
    private Map<Integer, List<Circular>> yearToCircularsMap = new TreeMap<>(Collections.reverseOrder());
    private Map<Integer, List<Notification>> yearToNotificationsMap = new TreeMap<>(Collections.reverseOrder());
    private Map<Integer, List<Regulation>> yearToRegulationMap = new TreeMap<>(Collections.reverseOrder());

    public ActService(Act act) {
        this.act = act;
    }

    /**
     * Builds the instance on the first call only; later calls return it and ignore the context. If
     * opening or parsing the asset fails, the exception is only logged, the field stays null and
     * null is returned, so the next call tries again.
     */
    public static ActService getInstance(Context context) {
        try {
            if (actService == null) {
                InputStream inputStream = context.getAssets().open("act.json");
                ObjectMapper objectMapper = new ObjectMapper();
                Act act = objectMapper.readValue(inputStream, Act.class);
                actService = new ActService(act);
                // initialize must follow construction because the section indexes and year maps
                // are built only there.
                actService.initialize();
            }
        } catch (Exception e) {
            Log.i("ActService", e.getMessage());
        }
        return actService;
    }

    /**
     * Walks chapters and their sections in file order, so the sequence list holds the reading
     * order used by next and previous navigation.
     */
    public void initialize() {
        sectionNumToSectionMap = new HashMap<>();
        sectionNumSequenceList = new ArrayList<>();

        for (Chapter chapter : act.getChapters()) {
            for (Section section : chapter.getSections()) {
                // A repeated section number replaces the earlier map entry but is added to the
                // sequence list twice.
                sectionNumToSectionMap.put(section.getSectionnum(), section);
                sectionNumSequenceList.add(section.getSectionnum());
            }
        }
        // Each grouping returns early when the act has no such list, leaving that year map empty.
        populateYearToRulesMap();
        populateYearToCircularMap();
        populateYearToNotificationMap();
        populateYearToRegulationMap();
    }

    private void populateYearToNotificationMap() {
        if (act.getNotifications() == null) {
            return;
        }
        // Items of the same year are appended as met, so each year's list keeps the order of the
        // source list.
        for (Notification notification : act.getNotifications()) {
            if (yearToNotificationsMap.containsKey(notification.getYear())) {
                yearToNotificationsMap.get(notification.getYear()).add(notification);
            } else {
                List<Notification> notifications = new ArrayList<>();
                notifications.add(notification);
                yearToNotificationsMap.put(notification.getYear(), notifications);
            }
        }
    }

    /**
     * Same grouping as for notifications, keyed by each circular's year.
     */
    private void populateYearToCircularMap() {
        if (act.getCirculars() == null) {
            return;
        }
        for (Circular circular : act.getCirculars()) {
            if (yearToCircularsMap.containsKey(circular.getYear())) {
                yearToCircularsMap.get(circular.getYear()).add(circular);
            } else {
                List<Circular> circularList = new ArrayList<>();
                circularList.add(circular);
                yearToCircularsMap.put(circular.getYear(), circularList);
            }
        }
    }

    /**
     * Same grouping, keyed by each rule's year.
     */
    private void populateYearToRulesMap() {
        if (act.getRules() == null) {
            return;
        }
        for (Rule rule : act.getRules()) {
            if (yearToRulesMap.containsKey(rule.getYear())) {
                yearToRulesMap.get(rule.getYear()).add(rule);
            } else {
                List<Rule> rules = new ArrayList<>();
                rules.add(rule);
                yearToRulesMap.put(rule.getYear(), rules);
            }
        }
    }

    /**
     * Same grouping, keyed by each regulation's year.
     */
    private void populateYearToRegulationMap() {
        if (act.getRegulations() == null) {
            return;
        }
        for (Regulation regulation : act.getRegulations()) {
            if (yearToRegulationMap.containsKey(regulation.getYear())) {
                yearToRegulationMap.get(regulation.getYear()).add(regulation);
            } else {
                List<Regulation> regulations = new ArrayList<>();
                regulations.add(regulation);
                yearToRegulationMap.put(regulation.getYear(), regulations);
            }
        }
    }

    public Act getAct() {
        return act;
    }

    public void setAct(Act act) {
        this.act = act;
    }

    /**
     * Finds the first match ignoring case and returns the number after it; an unknown number or
     * the last section returns the input unchanged, so with the sequence 1, 2, 3 the input 2 gives
     * 3 and 3 gives 3.
     */
    public String getNextSectionNum(String sectionnum) {
        int index = -1;
        for (int i = 0; i < sectionNumSequenceList.size(); i++) {
            if (sectionNumSequenceList.get(i).equalsIgnoreCase(sectionnum)) {
                index = i;
                break;
            }
        }

        //Is not the last element?
        if (index > -1 && index < sectionNumSequenceList.size() - 1) {
            sectionnum = sectionNumSequenceList.get(index + 1);
        }
        return sectionnum;
    }

    /**
     * Exact, case-sensitive key lookup, unlike next and previous, which ignore case; an unknown
     * number gives null.
     */
    public Section getSection(String sectionnum) {
        if (sectionNumToSectionMap.containsKey(sectionnum)) {
            return sectionNumToSectionMap.get(sectionnum);
        }
        return null;
    }

    public boolean isValidSectionNum(String sectionNum) {
        return sectionNumToSectionMap.containsKey(sectionNum);
    }

    /**
     * Searches from the end and stops before index 0, since a match there would return the input
     * unchanged anyway; with the sequence 1, 2, 3 the input 2 gives 1 and 1 gives 1.
     */
    public String getPreviousSection(String sectionnum) {
        int index = -1;
        for (int i = sectionNumSequenceList.size() - 1; i > 0; i--) {
            if (sectionNumSequenceList.get(i).equalsIgnoreCase(sectionnum)) {
                index = i;
                break;
            }
        }

        //Is not the first element?
        if (index > 0) {
            sectionnum = sectionNumSequenceList.get(index - 1);
        }
        return sectionnum;
    }

    /**
     * Uses the preferences file named by the bookmark_key string; the write and the menu toggle
     * happen only when the number is not already stored, so a second add does nothing.
     */
    public void addToBookmark(String sectionnum, Context context, Menu menu) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getResources().getString(R.string.bookmarked_sections), null);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        if (sectionNums == null) {
            sectionNums = new HashSet<>();
        } else {
            // The set that preferences hand out must not be changed; a copy is written back.
            sectionNums = new HashSet<>(sectionNums);
        }
        //Add only if it is not present.
        if (!sectionNums.contains(sectionnum)) {
            sectionNums.add(sectionnum);
            sharedPreferencesEditor.putStringSet(context.getResources().getString(R.string.bookmarked_sections), sectionNums);
            // commit writes synchronously, so a later read of the same file sees the new set.
            sharedPreferencesEditor.commit();
            updateBookMarkLabel(true, menu);
        }
    }

    /**
     * Shows exactly one of the two bookmark items: remove when the section is bookmarked, add when
     * it is not. Both item ids must be present in the menu passed in.
     */
    public void updateBookMarkLabel(boolean isBookmarked, Menu menu) {
        MenuItem addToBookmarkMenuItem = menu.findItem(R.id.add_to_bokmark);
        MenuItem removeFromBookmarkMenuItem = menu.findItem(R.id.remove_from_bookmark);
        if (isBookmarked) {
            addToBookmarkMenuItem.setVisible(false);
            removeFromBookmarkMenuItem.setVisible(true);
        } else {
            addToBookmarkMenuItem.setVisible(true);
            removeFromBookmarkMenuItem.setVisible(false);
        }
    }

    /**
     * Mirror of addToBookmark: the set is written and the menu flipped back to add only when the
     * number was stored; removing an absent number changes nothing.
     */
    public void removeFromBookmark(String sectionnum, Context context, Menu menu) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getString(R.string.bookmarked_sections), null);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        if (sectionNums == null) {
            sectionNums = new HashSet<>();
        } else {
            // The set that preferences hand out must not be changed; a copy is written back.
            sectionNums = new HashSet<>(sectionNums);
        }
        if (sectionNums.contains(sectionnum)) {
            sectionNums.remove(sectionnum);
            sharedPreferencesEditor.putStringSet(context.getString(R.string.bookmarked_sections), sectionNums);
            sharedPreferencesEditor.commit();
            updateBookMarkLabel(false, menu);
        }
    }

    /**
     * No stored set yet means nothing has been bookmarked.
     */
    public boolean isBookMarked(Context context, String sectionnum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getString(R.string.bookmarked_sections), null);
        return sectionNums != null && sectionNums.contains(sectionnum);
    }

    /**
     * Collects the sections of every chapter whose number matches ignoring case; an unknown
     * chapter number gives an empty list.
     */
    public ArrayList<Section> getSectionFromChapter(String chapternum) {
        ArrayList<Section> sections = new ArrayList<>();
        for (Chapter chapter : act.getChapters()) {
            if (chapter.getChapternum().equalsIgnoreCase(chapternum)) {
                for (Section section : chapter.getSections()) {
                    sections.add(section);
                }
            }
        }
        return sections;
    }

    public List<Chapter> getChapters() {
        return act.getChapters();
    }

    /**
     * Case-sensitive substring search over each heading and then the section's lines; a section is
     * added at most once, because a heading match skips its lines and the first matching line
     * breaks out. Results keep chapter and section order.
     */
    public ArrayList<Section> getMatchingSection(String searchTerm) {
        ArrayList<Section> sections = new ArrayList<>();
        for (Chapter chapter : act.getChapters()) {
            for (Section section : chapter.getSections()) {
                if (section.getHeading().contains(searchTerm)) {
                    sections.add(section);
                } else {
                    for (String line : section.getLines()) {
                        if (line.contains(searchTerm)) {
                            sections.add(section);
                            break;
                        }
                    }
                }
            }
        }
        return sections;
    }

    /**
     * Gives an empty string, not null, when no chapter number matches ignoring case.
     */
    public String getChapterName(String chapterNum) {
        for (Chapter chapter : act.getChapters()) {
            if (chapter.getChapternum().equalsIgnoreCase(chapterNum)) {
                return chapter.getTitle();
            }
        }
        return "";
    }

    /**
     * Resolves each stored number with the exact-case getSection; the list follows the stored
     * set's iteration order, not reading order.
     */
    public ArrayList<Section> getBookmarkedSection(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getString(R.string.bookmarked_sections), new HashSet<>());
        ArrayList<Section> sections = new ArrayList<>();
        for (String sectionNum : sectionNums) {
            sections.add(getSection(sectionNum));
        }
        return sections;
    }

    /**
     * These checks only test whether the act object holds the list or object, so lazily loaded
     * data reads as absent until its loader has run.
     */
    public boolean isActContainRule() {
        return act.getRules() != null;
    }

    public boolean isActContainSchedule() {
        return act.getSchedules() != null;
    }

    public Map<Integer, List<Rule>> getYerToRulesMap() {
        return yearToRulesMap;
    }

    public Map<Integer, List<Circular>> getYearToCircularsMap() {
        return yearToCircularsMap;
    }

    /**
     * Notifications are loaded from their own asset first when the act has none, so this map is
     * filled on the first call rather than left empty.
     */
    public Map<Integer, List<Notification>> getYearToNotificationsMap(Context context) {
        if (act.getNotifications() == null) {
            initializeNotifications(context);
        }
        return yearToNotificationsMap;
    }

    public boolean isActContainCirculars() {
        return act.getCirculars() != null;
    }

    public boolean isActContainNotifications() {
        return act.getNotifications() != null;
    }

    /**
     * Reads schedules.json only while the act has no schedules, after which the stored list is
     * reused. On a read failure the error is logged, null is returned and the next call retries.
     */
    public List<Schedule> getSchedules(Context context) {
        if (act.getSchedules() == null) {
            try {
                InputStream inputStream = context.getAssets().open("schedules.json");
                ObjectMapper objectMapper = new ObjectMapper();
                List<Schedule> schedules = objectMapper.readValue(inputStream, new TypeReference<List<Schedule>>() {
                });
                if (schedules != null)
                    act.setSchedules(schedules);
            } catch (Exception e) {
                Log.i("ActService", e.getMessage());
            }
        }
        return act.getSchedules();
    }

    public List<String> getSections() {
        return this.sectionNumSequenceList;
    }

    public boolean isActContainObjective() {
        return act.getObjective() != null;
    }

    public Objective getObjective() {
        return act.getObjective();
    }

    public Map<Integer, List<Order>> getyearToOrdersMap() {
        return null;
    }

    public Map<Integer, List<Regulation>> getYearToRegulationMap() {
        return this.yearToRegulationMap;
    }

    public boolean isActContainRegulation() {
        return act.getRegulations() != null;
    }

    /**
     * Grouping is done here as well as in initialize because notifications read from this asset
     * arrive after initialize has run; the null check stops them being loaded and grouped twice.
     */
    public void initializeNotifications(Context context) {
        if (act.getNotifications() == null) {
            try {
                InputStream inputStream = context.getAssets().open("notifications.json");
                ObjectMapper objectMapper = new ObjectMapper();
                List<Notification> notifications = objectMapper.readValue(inputStream, new TypeReference<List<Notification>>() {
                });
                if (notifications != null) {
                    act.setNotifications(notifications);
                    populateYearToNotificationMap();
                }
            } catch (Exception ex) {
                Log.i("ActService", ex.getMessage());
            }
        }
    }

    /**
     * Returns the act's list after the lazy load, so it is null only if the asset could not be
     * read.
     */
    public List<Notification> getNotifications(Context context) {
        if (act.getNotifications() == null) {
            initializeNotifications(context);
        }
        return act.getNotifications();
    }

    /**
     * Same lazy pattern with circulars.json. The circular year map is built only in initialize, so
     * it holds just the circulars that came with act.json.
     */
    public List<Circular> getCirculars(Context context) {
        if (act.getCirculars() == null) {
            try {
                InputStream inputStream = context.getAssets().open("circulars.json");
                ObjectMapper objectMapper = new ObjectMapper();
                List<Circular> circulars = objectMapper.readValue(inputStream, new TypeReference<List<Circular>>() {
                });
                if (circulars != null)
                    act.setCirculars(circulars);
            } catch (Exception e) {
                Log.i("ActService", e.getMessage());
            }
        }
        return act.getCirculars();
    }

    /**
     * Same lazy pattern, reading forms.json into the act's form list on first request.
     */
    public List<Form> getForms(Context context) {
        if (act.getForms() == null) {
            try {
                InputStream inputStream = context.getAssets().open("forms.json");
                ObjectMapper objectMapper = new ObjectMapper();
                List<Form> forms = objectMapper.readValue(inputStream, new TypeReference<List<Form>>() {
                });
                if (forms != null)
                    act.setForms(forms);
            } catch (Exception e) {
                Log.i("ActService", e.getMessage());
            }
        }
        return act.getForms();
    }
}
