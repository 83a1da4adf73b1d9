package com.elravex.Model;

/**
 * Server reply carrying a position (the customer's or a driver's). lat and lng are text and
 * are parsed with Double.valueOf by the callers.
 */
public class Driver_detail_model {

    String success;
    /**
     * Double.valueOf throws on null or non-numeric text, so a reply without a position fails where
     * it is parsed.
     */
    String lat;
    String lng;

    public String getSuccess() {
        return success;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
