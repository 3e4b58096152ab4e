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
