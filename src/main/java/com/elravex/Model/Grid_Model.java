package com.elravex.Model;

import java.util.ArrayList;

/**
 * Two uses: an item of the profile menu grid (name and drawable id in url), and the server
 * reply listing the cities (city).
 */
public class Grid_Model {

    String name;
    /**
     * Holds a drawable resource id, not a link. 0 is no valid resource, so it means unset.
     */
    int url;
    ArrayList<City_model> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public ArrayList<City_model> getCity() {
        return city;
    }
}
