/*
 * Holds the rules document, read from the rules.json asset into the same Act model, in one shared
 * instance and indexes its sections by number and in reading order. Navigation, search, chapter
 * lookup and bookmarking work as in ActService, but bookmarks go to a separate preferences file
 * named by the bookmark_key string with "Rule" in front, so rule and act bookmarks stay apart.
 * Nothing is grouped by year or loaded lazily from other assets here.
 */
package com.belsalin.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belsalin.models.Act;
import com.belsalin.models.Chapter;
import com.belsalin.models.Objective;
import com.belsalin.models.Section;

import in.belsalin.income_tax.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RulesService {
    /**
     * Shared across callers and set only by getInstance.
     */
    private static RulesService rulesService;
    private Act act;
    private Map<String, Section> sectionNumToSectionMap;
    private List<String> sectionNumSequenceList;

    /**
     * The first call parses rules.json and indexes it; later calls ignore the context and return
     * the cached instance. A failure to open or parse the asset is only logged and leaves null, so
     * a later call retries.
     */
    public static RulesService getInstance(Context context) {
        try {
            if (rulesService == null) {
                InputStream inputStream = context.getAssets().open("rules.json");
                ObjectMapper objectMapper = new ObjectMapper();
                Act act = objectMapper.readValue(inputStream, Act.class);
                rulesService = new RulesService(act);
                rulesService.initialize();
            }
        } catch (Exception e) {
            Log.i("ActService", e.getMessage());
        }
        return rulesService;
    }

    public RulesService(Act act) {
        this.act = act;
    }

    /**
     * Must run before any lookup because it creates the map and sequence list; a repeated section
     * number replaces its map entry but appears twice in the list.
     */
    public void initialize() {
        sectionNumToSectionMap = new HashMap<>();
        sectionNumSequenceList = new ArrayList<>();
        for (Chapter chapter : act.getChapters()) {
            for (Section section : chapter.getSections()) {
                sectionNumToSectionMap.put(section.getSectionnum(), section);
                sectionNumSequenceList.add(section.getSectionnum());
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
     * Returns the number after the first match ignoring case, or the input unchanged when it is
     * unknown or is the last section.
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
     * Exact-case lookup, unlike navigation; an unknown number gives null.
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
     * The scan stops before index 0 because a match there would leave the input unchanged anyway;
     * the first section and unknown numbers both return the input.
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

    public void addToBookmark(String sectionnum, Context context, Menu menu) {
        // The "Rule" prefix on the file name keeps rule bookmarks apart from the act's; every
        // bookmark method here must use the same prefix to see the same set.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Rule" + context.getResources().getString(R.string.bookmark_key), Context.MODE_PRIVATE);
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
            // commit writes synchronously, so isBookMarked sees the new number at once.
            sharedPreferencesEditor.commit();
            updateBookMarkLabel(true, menu);
        }
    }

    /**
     * Shows only the item matching the bookmark state, add or remove; both ids must be present in
     * the given menu.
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
     * Writes and flips the menu only when the number was stored; removing an absent number changes
     * nothing.
     */
    public void removeFromBookmark(String sectionnum, Context context, Menu menu) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Rule" + context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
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
     * No stored set yet counts as not bookmarked.
     */
    public boolean isBookMarked(Context context, String sectionnum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Rule" + context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getString(R.string.bookmarked_sections), null);
        return sectionNums != null && sectionNums.contains(sectionnum);
    }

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
     * Case-sensitive substring match on the heading, then on the lines; each section appears at
     * most once, in reading order.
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
     * An unmatched chapter number gives an empty string rather than null.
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
     * Stored numbers are resolved with the exact-case getSection, and the list follows the set's
     * iteration order rather than reading order.
     */
    public ArrayList<Section> getBookmarkedSection(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Rule" + context.getString(R.string.bookmark_key), Context.MODE_PRIVATE);
        Set<String> sectionNums = sharedPreferences.getStringSet(context.getString(R.string.bookmarked_sections), new HashSet<>());
        ArrayList<Section> sections = new ArrayList<>();
        for (String sectionNum : sectionNums) {
            sections.add(getSection(sectionNum));
        }
        return sections;
    }

    /**
     * These checks report only what the rules file itself carried; nothing here loads data from
     * other assets.
     */
    public boolean isActContainRule() {
        return act.getRules() != null;
    }

    public boolean isActContainSchedule() {
        return act.getSchedules() != null;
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

    public boolean isActContainRegulation() {
        return act.getRegulations() != null;
    }
}
