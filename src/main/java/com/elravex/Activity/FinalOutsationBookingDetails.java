package com.elravex.Activity;

// Fare details of an out-station booking: the same screen as the local one.
public class FinalOutsationBookingDetails extends FinalLocalBookingDetails {
}
