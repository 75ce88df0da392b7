/*
 * Holds one parsed document as lists of chapters, rules, circulars, notifications, regulations,
 * schedules and forms, plus an objective. The getters return the stored lists themselves, so a
 * caller that changes one changes the act. A list that is never set stays null.
 */
package com.belsalin.models;

import java.util.List;

/**
 * The whole of act.json or rules.json. Schedules, notifications, circulars and forms may instead be
 * set later from their own files.
 */
public class Act {
    private List<Chapter> chapters;
    private List<Rule> rules;
    private List<Circular> circulars;
    private List<Notification> notifications;
    private List<Regulation> regulations;
    private List<Schedule> schedules;
    private List<Form> forms;
    private Objective objective;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public List<Circular> getCirculars() {
        return circulars;
    }

    /**
     * Each setter replaces the list outright rather than merging into it; passing null clears it.
     */
    public void setCirculars(List<Circular> circulars) {
        this.circulars = circulars;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public List<Regulation> getRegulations() {
        return regulations;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public List<Form> getForms() {
        return forms;
    }

    public void setForms(List<Form> forms) {
        this.forms = forms;
    }

    public Objective getObjective() {
        return objective;
    }
}
