package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Smart Lock's credentials API. It has no saved credential, so it answers
 * SIGN_IN_REQUIRED, unless a test gives it the answer through setAnswer.
 */
public class CredentialsApi {

    private volatile CredentialRequestResult answer;

    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        CredentialRequestResult result = answer;
        if (result == null) {
            result = new CredentialRequestResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), null);
        }
        return new PendingResult<CredentialRequestResult>(result);
    }

    /**
     * Tests only: the answer of the next requests; null brings back "no saved credential".
     */
    public void setAnswer(CredentialRequestResult answer) {
        this.answer = answer;
    }
}
