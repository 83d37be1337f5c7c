/*
 * Stand-in for Google Play services' connection result. No connection is made here, so no
 * result is ever created; the type is what the sign-in's failure listener names.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
