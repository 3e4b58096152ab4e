package ru.pelraro.auth;

import android.content.Intent;

public interface FragmentNavigatorInterface {

    void onAuthSucceeded(Intent data);
}
