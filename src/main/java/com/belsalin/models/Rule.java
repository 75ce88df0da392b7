package com.belsalin.models;

/**
 * ActService groups these by year.
 */
public class Rule {
    private int year;

    public int getYear() {
        return year;
    }
}
