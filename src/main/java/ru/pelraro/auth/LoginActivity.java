package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.pelraro.Authenticator.R;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * The app's start: the login screen, which offers to sign in with an account found on the device.
 */
public class LoginActivity extends FragmentActivity implements LoginSuggestFragment.LoginSuggestInterface,
        FragmentNavigatorInterface, AuthMessageCallback {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container, new SuggestFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Smart Lock resolution is started on this activity, so its result comes here rather
        // than to the fragment.
        if (LoginSuggestFragment.isAuthRequestCode(requestCode)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void loadIcon(ImageView imageView, String email, int size) {
        setIconSize(imageView, size);
    }

    @Override
    public void setIconSize(ImageView imageView, int size) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        imageView.setLayoutParams(params);
    }

    @Override
    public String getCurrentAccount() {
        return CommonDataManager.from(this).getActiveLogin();
    }

    @Override
    public String getFromSource() {
        String from = getIntent().getStringExtra("from");
        return from != null ? from : "LoginScreen";
    }

    @Override
    public void onAuthSucceeded(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMessageHandle(Message message) {
        if (message.getId() == Message.Id.AUTHENTICATE) {
            Bundle data = message.getData();
            Account account = new Account(data.getString("authAccount"), "com.my.mail");
            AccountManager.get(this).addAccountExplicitly(account, data.getString("password"), null);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The suggestion panel of the login screen, set up by the configuration.
     */
    public static class SuggestFragment extends LoginSuggestFragment {

        @Override
        public LoginSuggestSettings createSettings() {
            return ConfigurationRepository.from(getContext()).getConfiguration().getLoginSuggestSettings();
        }
    }
}
