package com.belsalin.models;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the act or one rule. Jackson fills the fields from the JSON keys of the same
 * names, and the whole object travels in an Intent, so it stays Serializable.
 */
public class Section implements Serializable {
    private String sectionnum;
    private String heading;
    private List<String> lines;
    private boolean isLink;
    private String link;

    public String getSectionnum() {
        return sectionnum;
    }

    public String getHeading() {
        return heading;
    }

    public List<String> getLines() {
        return lines;
    }

    public boolean getIsLink() {
        return isLink;
    }

    public String getLink() {
        return link;
    }
}
