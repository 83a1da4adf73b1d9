// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult. The
// stand-in client never fails to connect, so no instance is ever made.
package com.google.android.gms.common;

public class ConnectionResult {
}
