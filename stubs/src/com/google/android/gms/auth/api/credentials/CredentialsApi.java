package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Smart Lock: no saved credential (SIGN_IN_REQUIRED) unless a test sets the answer of
 * the next request.
 */
public class CredentialsApi {

    public volatile CredentialRequestResult answer;

    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        CredentialRequestResult result = answer;
        answer = null;
        return new PendingResult<>(result != null ? result
                : new CredentialRequestResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), null));
    }
}
