package com.elravex.Model;

import java.util.ArrayList;

/**
 * Server reply to a bid, a cancellation or a booking check, and the bids on a booking
 * (bidding).
 */
public class BookingDetail_model {

    String success;
    /**
     * Stays null unless the reply fills it, so check for null before looping over the bids.
     */
    ArrayList<Liveallbidding_Model> bidding;

    public String getSuccess() {
        return success;
    }

    public ArrayList<Liveallbidding_Model> getBidding() {
        return bidding;
    }
}
