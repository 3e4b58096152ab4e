// Stand-in for Google Play services' Smart Lock (see README): only the members the app calls.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;

    public static final int SIGN_IN_REQUIRED = 4;

    public static final int RESOLUTION_REQUIRED = 6;
}
