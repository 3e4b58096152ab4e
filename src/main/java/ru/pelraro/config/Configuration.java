package ru.pelraro.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.auth.LoginSuggestFragment;
import ru.pelraro.util.DarkThemeUtils;

/**
 * The app's configuration: given values laid over the built-in {@link #DEFAULTS}, read through
 * getters.
 */
public class Configuration {

    /** Built-in values of every key but "login_suggest" (absent means no suggestions). */
    private static final String DEFAULTS = "{"
            + "\"references_repository_enabled\": false,"
            + "\"reference_table_enabled\": false,"
            + "\"packages_to_check\": [],"
            + "\"oauth_settings_version\": 0,"
            + "\"oauth_enabled\": false,"
            + "\"force_logout_params\": \"\","
            + "\"dark_theme_default\": \"LIGHT\","
            + "\"internal_api_handlers\": {},"
            + "\"tech_stat\": {\"enabled\": false, \"bundle_size_threshold\": 102400},"
            + "\"local_push_polling\": {\"enabled\": false, \"interval_minutes\": 15}"
            + "}";

    private final JSONObject json;

    public Configuration(JSONObject values) {
        try {
            json = new JSONObject(DEFAULTS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        overlay(json, values);
    }

    /** Puts every top-level key of source into target, replacing what target had. */
    static void overlay(JSONObject target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public boolean isReferencesRepositoryEnabled() {
        return json.optBoolean("references_repository_enabled");
    }

    public boolean isReferenceTableEnabled() {
        return json.optBoolean("reference_table_enabled");
    }

    public List<String> getPackagesToCheckInstalledApp() {
        return strings(json.optJSONArray("packages_to_check"));
    }

    public Long getOAuthSettingsVersion() {
        return json.optLong("oauth_settings_version");
    }

    public boolean isOAuthEnabled() {
        return json.optBoolean("oauth_enabled");
    }

    public String getForceLogoutParams() {
        return json.optString("force_logout_params");
    }

    public DarkThemeConfig getDarkThemeConfig() {
        return new DarkThemeConfig(json.optString("dark_theme_default", "LIGHT"));
    }

    public Map<String, InternalApiHandler> getInternalApiUrlsHandlers() {
        Map<String, InternalApiHandler> handlers = new LinkedHashMap<>();
        JSONObject object = json.optJSONObject("internal_api_handlers");
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject handler = object.optJSONObject(key);
                if (handler != null) {
                    handlers.put(key, new InternalApiHandler(handler.optString("url"), handler.optString("action")));
                }
            }
        }
        return handlers;
    }

    public TechStatConfig getTechStatConfig() {
        JSONObject techStat = object("tech_stat");
        return new TechStatConfig(techStat.optBoolean("enabled"), techStat.optInt("bundle_size_threshold"));
    }

    public boolean isLocalPushPollingEnabled() {
        return object("local_push_polling").optBoolean("enabled");
    }

    public long getLocalPushPollingIntervalMinutes() {
        return object("local_push_polling").optLong("interval_minutes");
    }

    /** Null when the configuration has no "login_suggest": no suggestions then. */
    public LoginSuggestFragment.LoginSuggestSettings getLoginSuggestSettings() {
        JSONObject suggest = json.optJSONObject("login_suggest");
        if (suggest == null) {
            return null;
        }
        return new LoginSuggestConfig(suggest.optBoolean("smart_lock"), suggest.optBoolean("account_manager"),
                strings(suggest.optJSONArray("domains")), strings(suggest.optJSONArray("types")));
    }

    private JSONObject object(String key) {
        JSONObject object = json.optJSONObject(key);
        return object != null ? object : new JSONObject();
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static class DarkThemeConfig {
        private final String defaultState;

        DarkThemeConfig(String defaultState) {
            this.defaultState = defaultState;
        }

        public DarkThemeUtils.DarkThemeSetting getDefaultState() {
            return DarkThemeUtils.DarkThemeSetting.Companion.fromPrefName(defaultState);
        }
    }

    public static class InternalApiHandler {
        private final String url;
        private final String action;

        InternalApiHandler(String url, String action) {
            this.url = url;
            this.action = action;
        }

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }
    }

    public static class TechStatConfig {
        private final boolean enabled;
        private final int bundleSizeThreshold;

        TechStatConfig(boolean enabled, int bundleSizeThreshold) {
            this.enabled = enabled;
            this.bundleSizeThreshold = bundleSizeThreshold;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getBundleSizeThreshold() {
            return bundleSizeThreshold;
        }
    }

    private static class LoginSuggestConfig implements LoginSuggestFragment.LoginSuggestSettings {
        private final boolean smartLock;
        private final boolean accountManager;
        private final ArrayList<String> domains;
        private final ArrayList<String> types;

        LoginSuggestConfig(boolean smartLock, boolean accountManager, ArrayList<String> domains, ArrayList<String> types) {
            this.smartLock = smartLock;
            this.accountManager = accountManager;
            this.domains = domains;
            this.types = types;
        }

        @Override
        public boolean isSmartLockEnabled() {
            return smartLock;
        }

        @Override
        public boolean isAccountManagerEnabled() {
            return accountManager;
        }

        @Override
        public List<String> getDomainsForSignInSuggests() {
            return domains;
        }

        @Override
        public List<String> getAccountManagerTypesForSignInSuggests() {
            return types;
        }
    }
}
