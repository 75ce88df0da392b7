package com.belsalin.models;

/**
 * One entry of circulars.json; ActService groups them by year and the list shows date and title.
 */
public class Circular {
    private int year;
    private String date;
    private String title;

    public int getYear() {
        return year;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
