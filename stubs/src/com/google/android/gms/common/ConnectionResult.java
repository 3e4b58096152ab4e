// Stand-in for Google Play services' Smart Lock (see README): only the members the app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
}
