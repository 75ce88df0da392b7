package com.belsalin.models;

import java.util.List;

/**
 * A chapter with its number, title, the range of sections it covers and those sections.
 */
public class Chapter {
    private String chapternum;
    private String title;
    private String fromtosections;
    private List<Section> sections;

    public String getChapternum() {
        return chapternum;
    }

    public String getTitle() {
        return title;
    }

    public String getFromtosections() {
        return fromtosections;
    }

    public List<Section> getSections() {
        return sections;
    }
}
