package com.belsalin.models;

import java.io.Serializable;
import java.util.List;

/**
 * One schedule from schedules.json. It travels in an Intent, so it stays Serializable.
 */
public class Schedule implements Serializable {
    private String schedulenum;
    private String title;
    private List<String> lines;

    public String getSchedulenum() {
        return schedulenum;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLines() {
        return lines;
    }
}
