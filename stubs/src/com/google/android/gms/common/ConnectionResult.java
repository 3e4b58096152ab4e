package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection failure report. The stand-in client always
 * connects, so none is ever made; it exists for the listener's signature.
 */
public final class ConnectionResult {

    private ConnectionResult() {
    }
}
