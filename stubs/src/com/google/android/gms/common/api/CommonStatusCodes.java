package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' status codes: only those the app reads.
 */
public class CommonStatusCodes {

    public static final int SUCCESS = 0;

    public static final int SIGN_IN_REQUIRED = 4;

    public static final int RESOLUTION_REQUIRED = 6;
}
