package com.belsalin.models;

/**
 * A blog entry, listed by its title.
 */
public class Blog {
    private String title;

    public String getTitle() {
        return title;
    }
}
