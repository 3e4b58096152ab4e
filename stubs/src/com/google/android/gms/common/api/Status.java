package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * A status code from CommonStatusCodes. The stand-in has no screen that resolves a status.
 */
public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == CommonStatusCodes.SUCCESS;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
