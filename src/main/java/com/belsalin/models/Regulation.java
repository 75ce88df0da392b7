package com.belsalin.models;

/**
 * ActService groups these by year.
 */
public class Regulation {
    private int year;

    public int getYear() {
        return year;
    }
}
