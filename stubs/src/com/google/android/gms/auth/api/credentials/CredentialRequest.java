package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for a Smart Lock credential request. The stand-in keeps only password credentials, so
 * the request carries nothing.
 */
public class CredentialRequest {

    private CredentialRequest() {
    }

    public static class Builder {

        public Builder setSupportsPasswordLogin(boolean supportsPasswordLogin) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
