package com.elravex.Activity;

// The local truck trip and bill: the same screen as the out-station one.
public class LocalTruckBill extends OutSationTruckBill {
}
