package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.imageloader.SafeAvatarLoader;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.utils.Locator;

/**
 * The app's start: the login screen with its sign-in suggestion panel.
 */
public class LoginActivity extends FragmentActivity implements LoginSuggestFragment.LoginSuggestInterface,
        FragmentNavigatorInterface, AuthMessageCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SuggestFragment()).commit();
        }
    }

    // The Smart Lock resolution is started on this activity, so its result comes here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LoginSuggestFragment.isAuthRequestCode(requestCode)) {
            getSupportFragmentManager().findFragmentById(android.R.id.content)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadIcon(ImageView imageView, String email, int size) {
        setIconSize(imageView, size);
        SafeAvatarLoader loader = Locator.locate(this, ImageLoaderRepository.class).createAvatarLoader(email);
        Locator.locate(this, RequestArbiter.class).getExecutor("NETWORK").execute(() -> {
            Bitmap avatar = loader.loadAvatar("", this);
            runOnUiThread(() -> imageView.setImageBitmap(avatar));
        });
    }

    @Override
    public void setIconSize(ImageView imageView, int size) {
        imageView.getLayoutParams().width = size;
        imageView.getLayoutParams().height = size;
        imageView.requestLayout();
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

    public static class SuggestFragment extends LoginSuggestFragment {

        @Override
        public LoginSuggestSettings createSettings() {
            return ConfigurationRepository.from(getContext()).getConfiguration().getLoginSuggestSettings();
        }
    }
}
