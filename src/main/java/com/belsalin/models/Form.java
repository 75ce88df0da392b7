/*
 * Holds one form's number, title and two link strings as plain fields with getters and setters;
 * ActService fills a list of these from the forms.json asset with Jackson, which binds the JSON
 * properties through these accessors.
 */
package com.belsalin.models;

public class Form {
    private String formnum;
    private String title;
    private String govurl;
    private String gdriveurl;

    public String getFormnum() {
        return formnum;
    }

    public void setFormnum(String formnum) {
        this.formnum = formnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGovurl() {
        return govurl;
    }

    public void setGovurl(String govurl) {
        this.govurl = govurl;
    }

    public String getGdriveurl() {
        return gdriveurl;
    }

    public void setGdriveurl(String gdriveurl) {
        this.gdriveurl = gdriveurl;
    }
}
