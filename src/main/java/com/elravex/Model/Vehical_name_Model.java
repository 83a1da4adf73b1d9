package com.elravex.Model;

/**
 * One vehicle name of a category (element of Vehicle_category_Model.vehicle_name).
 */
public class Vehical_name_Model {

    /**
     * Must keep this name to match the reply's key.
     */
    String name;

    public String getName() {
        return name;
    }
}
