/*
 * Suggests an account to sign in with each time the fragment resumes with a network connection. It
 * first asks the Google Smart Lock Credentials API for a saved password credential, and falls back
 * to device accounts from AccountManager, which it offers in a slide-in panel. Picker and
 * resolution results come back through onActivityResult under request codes 3467, 3468 and 3469,
 * and success is handed to the host activity. The suggestWasShown flag survives recreation through
 * the saved instance state, while the Smart Lock try count and the panel show count live in the
 * default SharedPreferences, each capped at 5. The host activity must implement
 * LoginSuggestInterface and FragmentNavigatorInterface.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.pelraro.Authenticator.R;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsLogger;
import ru.pelraro.analytics.DummyContext;
import ru.pelraro.auth.util.DomainUtils;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.NetworkUtils;

@LogConfig(logLevel = Level.D, logTag = "LoginSuggestFragment")
public abstract class LoginSuggestFragment extends Fragment
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback {
    private static final Log log = Log.getLog(LoginSuggestFragment.class);
    private View panelView;
    private ImageView iconView;
    private View signInView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Set once any suggestion has been offered: a panel, a Smart Lock credential or a resolution
     * dialog. While it is true, checkCredentials and handleCredentialResult offer nothing new. It
     * is restored in onCreateView only when createSettings returned non-null settings.
     */
    private boolean suggestWasShown = false;
    /**
     * Built in onCreate and connected on every qualifying resume. onStop disconnects it only when
     * settings exist, which mirrors the check in onResume.
     */
    private GoogleApiClient apiClient;
    private LoginSuggestSettings settings;
    private CredentialRequest credentialRequest;
    /**
     * Non-null only while attached to a context implementing AuthMessageCallback.
     * loginWithCredential dereferences it without a check, so a direct Smart Lock login needs such
     * a host.
     */
    private AuthMessageCallback messageCallback;

    @Override
    public void onResult(@NonNull Result result) {
        handleCredentialResult((CredentialRequestResult) result);
    }

    /**
     * Closing the panel logs the event and hides the panel but leaves suggestWasShown set, so the
     * panel is not offered again during this fragment instance.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reportCloseAccountManager();
            hideSignInPanel();
        }
    };

    /**
     * Every analytics helper here follows the same pattern: it builds an ordered argument map and
     * skips logging when the context is a DummyContext.
     */
    @Analytics
    private void reportCloseAccountManager() {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("CloseAccountManager_Action", args);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthMessageCallback) {
            messageCallback = (AuthMessageCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        messageCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the Credentials API is added here, and no connection is started yet;
        // checkCredentials calls connect() on each resume.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        // Password login support makes the request return saved id and password credentials.
        credentialRequest = new CredentialRequest.Builder()
                .setSupportsPasswordLogin(true)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_login_suggest, container, false);
        panelView = fragmentView.findViewById(R.id.suggest_panel);
        signInView = fragmentView.findViewById(R.id.suggest_sign_in);
        iconView = fragmentView.findViewById(R.id.suggest_icon);
        // Title, subtitle and close button are looked up inside the panel view, not in the
        // fragment root.
        titleView = panelView.findViewById(R.id.suggest_title);
        subtitleView = panelView.findViewById(R.id.suggest_subtitle);
        View hideButton = panelView.findViewById(R.id.suggest_close);
        hideButton.setOnClickListener(clickListener);
        // Settings are rebuilt on every view creation. A null result disables suggestions:
        // onResume skips checkCredentials and onStop skips disconnecting.
        settings = createSettings();
        if (savedInstanceState != null && settings != null) {
            suggestWasShown = savedInstanceState.getBoolean("suggest_was_shown");
        }
        return fragmentView;
    }

    /**
     * Subclasses supply the configuration, and returning null turns the whole suggestion flow off.
     */
    public abstract LoginSuggestSettings createSettings();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settings != null) {
            checkCredentials();
        }
    }

    /**
     * The decision tree runs only with a context and a network. Smart Lock is tried while fewer
     * than 5 credentials have been handled; for example, a stored count of 5 logs the limit event
     * and goes straight to AccountManager. When Smart Lock is disabled, AccountManager is checked
     * directly.
     */
    private void checkCredentials() {
        log.d("onResume, settings= " + settings);
        Context context = getContext();
        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            apiClient.connect();
            if (!suggestWasShown) {
                if (settings.isSmartLockEnabled()) {
                    if (getSmartLockTryCount() < 5) {
                        loadSmartLockCredential();
                    } else {
                        reportSmartLockLimitExceeded();
                        checkAccountManager();
                    }
                } else {
                    checkAccountManager();
                }
            }
        }
    }

    @Analytics
    private void reportSmartLockLimitExceeded() {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("SmartLockLimitExceeded_State", args);
        }
    }

    /**
     * The result reaches onResult and then handleCredentialResult. With the 5-second timeout the
     * callback receives a non-success status, which handleStatus turns into the AccountManager
     * fallback.
     */
    public void loadSmartLockCredential() {
        log.d("loadSmartLockCredential");
        PendingResult<CredentialRequestResult> pendingResult =
                Auth.CredentialsApi.request(apiClient, credentialRequest);
        pendingResult.setResultCallback(this, 5, TimeUnit.SECONDS);
    }

    /**
     * The candidate accounts and the source value are computed before the enabled check. With
     * AccountManager enabled and fewer than 5 shows, the outcome depends on the candidate count:
     * two or more open the multi-account panel, one opens the single panel, and zero only logs
     * "none". For example, 2 accounts with a count of 3 show the panel and raise the count to 4.
     */
    private void checkAccountManager() {
        log.d("checkAccountManager,settings= "+settings);
        String[] accounts = getCandidateAccounts();
        String value = getSuggestInterface().getFromSource();
        if (settings.isAccountManagerEnabled()) {
            if (getAccountManagerShowCount() < 5) {
                if (accounts.length > 1) {
                    showMultipleAccountsPanel(accounts, value);
                    log.d("many account from account manager");
                    reportAccountManagerResult("many");
                } else if (accounts.length == 1) {
                    showSingleAccountPanel(accounts[0], value);
                    log.d("one account from account manager");
                    reportAccountManagerResult("one");
                } else {
                    log.d("empty account from account manager");
                    reportAccountManagerResult("none");
                }
            } else {
                reportAccountManagerLimitExceeded();
            }
        }
    }

    @Analytics
    private void reportAccountManagerResult(@Analytics.Param String value) {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("accounts", String.valueOf(value));
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("CheckAccountManager_Result", args);
        }
    }

    @Analytics
    private void reportAccountManagerLimitExceeded() {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("AccountManagerLimitExceeded_State", args);
        }
    }

    /**
     * The title may wrap to two lines and the subtitle is hidden. The icon is only resized, since
     * no single address exists to load it for, and the click listener passes every candidate to
     * the picker.
     */
    @Analytics
    private void showMultipleAccountsPanel(final String[] accounts, @Analytics.Param String from) {
        String title = getString(R.string.suggest_many_accounts_title);
        titleView.setText(title);
        titleView.setMaxLines(2);
        subtitleView.setVisibility(View.GONE);
        getSuggestInterface().setIconSize(iconView, getResources().getDimensionPixelSize(R.dimen.suggest_icon_size));
        showSignInPanel(new SignInClickListener(accounts));
        suggestWasShown = true;
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("Single", "0");
        args.put("From", String.valueOf(from));
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("AccountManager_Panel_View", args);
        }
    }

    /**
     * The subtitle shows the address and the icon is loaded for it. The view event is dropped when
     * the domain evaluator marks the account's domain as excluded.
     */
    @Analytics
    private void showSingleAccountPanel(String account, @Analytics.Param String from) {
        String title = getString(R.string.suggest_one_account_title);
        titleView.setText(title);
        titleView.setMaxLines(1);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(account);
        getSuggestInterface().loadIcon(iconView, account, getResources().getDimensionPixelSize(R.dimen.suggest_icon_size));
        showSignInPanel(new SignInClickListener(new String[]{account}));
        suggestWasShown = true;
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("Single", "1");
        Authenticator.DomainLogEvaluator evaluator = new Authenticator.DomainLogEvaluator();
        args.put("Domain", String.valueOf(evaluator.evaluate(account)));
        boolean isInternal = evaluator.isExcluded();
        args.put("From", String.valueOf(from));
        if(!(context instanceof DummyContext) && !isInternal) {
            AnalyticsLogger.getInstance(context).logEvent("AccountManager_Panel_View", args);
        }
    }

    /**
     * A plain cast, so a host activity that does not implement the interface throws
     * ClassCastException at the first call.
     */
    private LoginSuggestInterface getSuggestInterface() {
        return (LoginSuggestInterface) getActivity();
    }

    private FragmentNavigatorInterface getNavigatorInterface() {
        return (FragmentNavigatorInterface) getActivity();
    }

    private String[] getCandidateAccounts() {
        List<String> accounts = new ArrayList<String>();

        List<String> domains = settings.getDomainsForSignInSuggests();
        List<String> accTypes = settings.getAccountManagerTypesForSignInSuggests();

        Account[] mailboxes = AccountManager.get(getActivity().getApplicationContext())
                .getAccounts();
        for (Account account : mailboxes) {
            String email = account.name;
            boolean isValidEmail = LoginScreenFragment.isValidEmail(email);
            // An empty or missing filter list accepts every domain / account type
            boolean isValidDomain = domains == null || domains.isEmpty()
                    || (isValidEmail && domains.contains(DomainUtils.getDomain(email)));
            boolean isValidType = accTypes == null || accTypes.isEmpty() || accTypes.contains(account.type);
            boolean isRegistered = hasLoggedInAccount(email);
            boolean isNeedSuggest = isValidEmail && isValidDomain && isValidType && !isRegistered;
            if(isNeedSuggest) {
                accounts.add(email);
            }
        }
        return accounts.toArray(new String[accounts.size()]);
    }

    /**
     * The check receives the host's current account alongside the candidate and is shared by the
     * AccountManager and Smart Lock paths.
     */
    private boolean hasLoggedInAccount(String account) {
        return LoginScreenFragment.isAccountLoggedIn(getActivity(), account, getSuggestInterface().getCurrentAccount());
    }

    /**
     * A result that arrives after another suggestion was shown, or while the fragment is not
     * resumed, is ignored. On success the flag is set even when the credential belongs to an
     * account already logged in; in that case nothing is offered and the try count stays
     * unchanged.
     */
    public void handleCredentialResult(@NonNull CredentialRequestResult result) {
        if (!suggestWasShown && isResumed()) {
            if (result.getStatus().isSuccess()) {
                suggestWasShown = true;
                Credential credential = result.getCredential();
                String account = credential.getId();
                if (!hasLoggedInAccount(account)) {
                    incrementSmartLockTryCount();
                    handleCredential(credential);
                }
            } else {
                handleStatus(result.getStatus());
            }
        }
    }

    /**
     * Each call counts as one display toward the limit of 5. The pre-draw listener removes itself
     * so the animation runs once, starting one measured height below and sliding up to zero while
     * fading in over 200 ms.
     */
    private void showSignInPanel(View.OnClickListener listener) {
        incrementAccountManagerShowCount();
        signInView.setOnClickListener(listener);
        // Slide the panel in from below once it has been measured
        panelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                panelView.getViewTreeObserver().removeOnPreDrawListener(this);
                panelView.setTranslationY(panelView.getMeasuredHeight());
                panelView.animate().alpha(1.0f).translationY(0).setDuration(200);
                return true;
            }
        });
    }

    /**
     * Setting a click listener makes a view clickable, and clearing it does not undo that, so
     * clickability is turned off explicitly to block a second tap during the slide-out.
     */
    private void hideSignInPanel() {
        signInView.setOnClickListener(null);
        signInView.setClickable(false);
        panelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                panelView.getViewTreeObserver().removeOnPreDrawListener(this);
                panelView.animate().alpha(0.0f).translationY(panelView.getMeasuredHeight()).setDuration(200);
                return true;
            }
        });
    }

    /**
     * Overridable hook; the default delegates to Authenticator.getType with a null second
     * argument.
     */
    protected Authenticator.Type getAccountType(String email) {
        return Authenticator.getType(email, null);
    }

    /**
     * The credential id must match the login pattern. A stored password with the DEFAULT type logs
     * in directly; any other case opens the picker for that one account under request code 3469.
     * An id that fails the pattern only produces a short toast.
     */
    private void handleCredential(Credential credential) {
        String account = credential.getId();
        if(isValidCredentialId(account)) {
            Authenticator.Type type = getAccountType(account);
            if (credential.getPassword() != null && type == Authenticator.Type.DEFAULT) {
                reportSmartLockResult("OneAccountWithPassword");
                loginWithCredential(account, credential, type);
            } else {
                reportSmartLockResult("OneAccountWithoutPassword");
                startAccountPicker(new String[]{account}, 3469);
            }
        } else {
            String error = getString(R.string.invalid_credential_login);
            showToast(error, false);
        }
    }

    protected void showToast(String message, boolean isLong) {
        Toast.makeText(getActivity(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The AUTHENTICATE message carries the id, the password, the type name and an extra bundle
     * marking SmartLock as the source. The analytics event records Success "true" at dispatch,
     * before any authentication outcome is known.
     */
    @Analytics
    private void loginWithCredential(@Analytics.Param String account, Credential credential, Authenticator.Type type) {
        Bundle bundle = new Bundle();
        bundle.putString("authAccount", account);
        bundle.putString("password", credential.getPassword());
        bundle.putString("mailru_accountType", type.toString());
        Bundle extraBundle = new Bundle();
        extraBundle.putString("from","SmartLock");
        bundle.putBundle("extra_bundle", extraBundle);

        messageCallback.onMessageHandle(new Message(Message.Id.AUTHENTICATE, bundle));

        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("Action", "Login");
        args.put("Success", "true");
        Authenticator.DomainLogEvaluator evaluator = new Authenticator.DomainLogEvaluator();
        args.put("Domain", String.valueOf(evaluator.evaluate(account)));
        boolean isInternal = evaluator.isExcluded();
        if(!(context instanceof DummyContext) && !isInternal) {
            AnalyticsLogger.getInstance(context).logEvent("SmartLock_Action", args);
        }
    }

    private boolean isValidCredentialId(String email) {
        return Authenticator.CredentialsValidator.LOGIN_PATTERN.matcher(email).matches();
    }

    /**
     * The intent action is read from a string resource, so the picker is resolved implicitly. Its
     * result returns to onActivityResult with the given request code.
     */
    private void startAccountPicker(String[] accounts, int requestCode) {
        Intent picker = new Intent(getString(R.string.action_account_picker));
        picker.putExtra("accounts", accounts);
        startActivityForResult(picker, requestCode);
    }

    /**
     * Stored in SharedPreferences so the limit of 5 holds across app restarts; a missing key reads
     * as 0.
     */
    private int getSmartLockTryCount() {
        int result = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("smart_lock_try_count", 0);
        log.d("getSmartLockTryCount = " + result);
        return result;
    }

    /**
     * Read-modify-write with apply(), so the new value is written asynchronously after the
     * in-memory preferences are updated.
     */
    private void incrementSmartLockTryCount() {
        int oldValue = getSmartLockTryCount();
        int newValue = oldValue + 1;
        log.d("incrementSmartLockTryCount , from " + oldValue + " to " + newValue);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putInt("smart_lock_try_count", newValue)
                .apply();
    }

    /**
     * Counts panel displays, incremented in showSignInPanel, despite the key's name.
     */
    private int getAccountManagerShowCount() {
        int count = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("account_manager_show_time", 0);
        log.d("getAccountManagerSuggestShowCount , " + count);
        return count;
    }

    private void incrementAccountManagerShowCount() {
        int oldValue = getAccountManagerShowCount();
        int newValue = oldValue + 1;
        log.d("incrementAccountManagerSuggestShowCount , from " + oldValue + " to " + newValue);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putInt("account_manager_show_time", newValue)
                .apply();
    }

    /**
     * RESOLUTION_REQUIRED marks the suggestion shown and opens the Smart Lock chooser. Any other
     * status falls back to AccountManager and logs an error; SIGN_IN_REQUIRED additionally reports
     * "NoSavedAccounts".
     */
    protected void handleStatus(Status status) {
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            suggestWasShown = true;
            reportSmartLockResult("ResolutionRequired");
            startSmartLockResolution(status);
        } else {
            checkAccountManager();
            if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                reportSmartLockResult("NoSavedAccounts");
            }
            log.e("STATUS: Unsuccessful credential request.");
        }
    }

    /**
     * The try count rises before the chooser opens, so a dismissed chooser still counts toward the
     * limit. The result goes to the activity with code 3467, and the view event is logged even
     * when sending the resolution fails.
     */
    @Analytics
    private void startSmartLockResolution(Status status) {
        incrementSmartLockTryCount();
        try {
            status.startResolutionForResult(getActivity(), 3467);
        } catch (IntentSender.SendIntentException e) {
            log.e("STATUS: Failed to send resolution.", e);
        }
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("SmartLock_Dialogue_View", args);
        }
    }

    /**
     * The connection callbacks only log, and no step in the flow waits on them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        log.i("onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        log.w("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        log.e("onConnectionFailed");
    }

    /**
     * Hides the panel through the base class and tags the activity's own intent with the
     * AccountManager source. It then opens the picker under code 3468 with the accounts captured
     * when the panel was shown.
     */
    private class SignInClickListener extends AbstractSignInClickListener {
        private final String[] accounts;

        private SignInClickListener(String[] accounts) {
            this.accounts = accounts;
        }

        @Analytics
        @Override
        public void onClick(View v) {
            super.onClick(v);
            getActivity().getIntent().putExtra("from","AccountManager");
            startAccountPicker(accounts, 3468);
            Context context = getContext();
            Map<String, String> args = new LinkedHashMap<String, String>();
            if(!(context instanceof DummyContext)) {
                AnalyticsLogger.getInstance(context).logEvent("AccountManager_Panel_View_Click_Action", args);
            }
        }
    }

    /**
     * Base listener whose only job is hiding the panel, so every sign-in click first takes the
     * panel away.
     */
    private class AbstractSignInClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideSignInPanel();
        }
    }

    /**
     * Static, so a host activity can tell whether a result belongs to this fragment: 3467 is the
     * Smart Lock resolution, 3468 the panel picker and 3469 the Smart Lock picker.
     */
    public static boolean isAuthRequestCode(int requestCode) {
        return requestCode == 3469 ||
                requestCode == 3468 ||
                requestCode == 3467;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs first so that the data passed to onAuthSucceeded already carries the source extra.
        putSourceExtra(requestCode, data);
        // Result code 14 with data counts as authentication success for any request code. Code 14
        // without data goes to the switch, where the account handlers also treat it as success.
        if (resultCode == 14 && data != null) {
            getNavigatorInterface().onAuthSucceeded(data);
        } else {
            switch (requestCode) {
                case 3467:
                    handleCredentialRead(resultCode, data);
                    break;
                case 3468:
                    handleAccountResult(resultCode, data, "AccountManager_Action");
                    break;
                case 3469:
                    handleAccountResult(resultCode, data, "SmartLock_Action");
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Writes into the returned intent itself. Unknown codes and null data are left untouched.
     */
    private void putSourceExtra(int requestCode, @Nullable Intent data) {
        if(data == null) return;
        switch (requestCode) {
            case 3468:
                data.putExtra("from","AccountManager");
                break;
            case 3467:
            case 3469:
                data.putExtra("from","SmartLock");
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreateView so recreation does not offer the suggestion a
        // second time.
        outState.putBoolean("suggest_was_shown", suggestWasShown);
    }

    private void handleAccountResult(int resultCode, Intent data, String action) {
        // Both RESULT_OK and 14 set the activity result to OK and finish the activity.
        if(resultCode == Activity.RESULT_OK || resultCode == 14) {
            FragmentActivity activity = getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // The login is reported only when the picker returned a selected account, with success
        // under the same condition as above. For example, RESULT_CANCELED with a selected account
        // logs Success false and leaves the activity open.
        String selectedAccount = data == null ? null : data.getStringExtra("selected_account");
        if(selectedAccount != null) {
            reportLoginAction(action, selectedAccount, resultCode == Activity.RESULT_OK || resultCode == 14);
        }
    }

    @Analytics
    private void reportSmartLockResult(@Analytics.Param String result) {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("result", String.valueOf(result));
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("SmartLock_Result", args);
        }
    }

    @Analytics
    private void reportLoginAction(@Analytics.Name String action, @Analytics.Param String account, @Analytics.Param boolean success) {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("Action", "Login");
        Authenticator.DomainLogEvaluator evaluator = new Authenticator.DomainLogEvaluator();
        args.put("Domain", String.valueOf(evaluator.evaluate(account)));
        boolean isInternal = evaluator.isExcluded();
        args.put("Success", String.valueOf(success));
        if(!(context instanceof DummyContext) && !isInternal) {
            AnalyticsLogger.getInstance(context).logEvent(action, args);
        }
    }

    private void handleCredentialRead(int resultCode, Intent data) {
        // Code 14 can come without a data intent; then no credential was read.
        if ((resultCode == Activity.RESULT_OK || resultCode == 14) && data != null) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            // The returned credential goes through the same checks as a direct Smart Lock result.
            // The try count was already raised when the resolution started, so it is not raised
            // again here.
            handleCredential(credential);
        } else {
            reportCloseSmartLock();
            log.e("Credential Read onActivityResult: NOT OK");
        }
    }

    @Analytics
    private void reportCloseSmartLock() {
        Context context = getContext();
        Map<String, String> args = new LinkedHashMap<String, String>();
        if(!(context instanceof DummyContext)) {
            AnalyticsLogger.getInstance(context).logEvent("CloseSmartLock_Action", args);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (settings != null) {
            apiClient.disconnect();
        }
    }

    /**
     * Serializable so the settings can travel in a Bundle or Intent. A null or empty list means
     * that filter accepts everything.
     */
    public interface LoginSuggestSettings extends Serializable {
        boolean isSmartLockEnabled();

        boolean isAccountManagerEnabled();

        List<String> getDomainsForSignInSuggests();

        List<String> getAccountManagerTypesForSignInSuggests();
    }

    /**
     * Implemented by the host activity. getCurrentAccount feeds the logged-in check, and
     * getFromSource becomes the "From" analytics value.
     */
    public interface LoginSuggestInterface {
        void loadIcon(ImageView imageView, String email, int size);

        void setIconSize(ImageView imageView, int size);

        String getCurrentAccount();

        String getFromSource();
    }

    public interface FragmentAccessor {
    }

    public interface LoginSuggestSettingsSelector {
        LoginSuggestSettings getSettings();
    }
}
