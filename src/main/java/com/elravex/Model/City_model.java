package com.elravex.Model;

/**
 * One city the driver can register in.
 */
public class City_model {

    String id;
    /**
     * Both fields are text named after the reply's keys. They have getters only.
     */
    String city;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
