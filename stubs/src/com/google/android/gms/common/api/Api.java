package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API a client is built with (see GoogleApiClient.Builder).
 */
public final class Api {
}
