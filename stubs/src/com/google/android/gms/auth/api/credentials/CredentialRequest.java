// Stand-in for Google Play services' Smart Lock (see README): only the members the app calls.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {

    public static class Builder {

        public Builder setSupportsPasswordLogin(boolean supportsPasswordLogin) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
