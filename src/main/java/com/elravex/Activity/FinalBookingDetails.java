package com.elravex.Activity;

// Fare details of the other vehicles: the same screen as the local one.
public class FinalBookingDetails extends FinalLocalBookingDetails {
}
