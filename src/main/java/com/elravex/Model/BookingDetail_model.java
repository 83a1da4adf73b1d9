package com.elravex.Model;

/**
 * Server reply to a bid, a cancellation or a booking check. Only the outcome code is read.
 */
public class BookingDetail_model {

    String success;

    public String getSuccess() {
        return success;
    }
}
