package ru.pelraro.auth;

import android.content.Intent;

/**
 * Implemented by the activity hosting the login fragments.
 */
public interface FragmentNavigatorInterface {

    void onAuthSucceeded(Intent data);
}
