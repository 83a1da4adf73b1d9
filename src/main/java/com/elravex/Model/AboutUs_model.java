package com.elravex.Model;

/**
 * Server reply for the about/terms/contact texts and for the trip steps (picked, start,
 * repickup, complete). Every value is text; success carries the outcome code.
 */
public class AboutUs_model {

    /**
     * One class serves several replies, so any field that a reply lacks stays null. success is
     * text and must be compared with equals, not ==.
     */
    String success;
    String version_code;
    String description;
    String mobile;
    String email;
    String last_amt;

    public String getSuccess() {
        return success;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getDescription() {
        return description;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getLast_amt() {
        return last_amt;
    }
}
