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

public class Configuration {

    private final JSONObject json;

    /** The keys of the layers laid over the built-in defaults ("login_suggest" has none), later layers winning. */
    public Configuration(JSONObject... layers) {
        try {
            json = new JSONObject("{references_repository_enabled:false,reference_table_enabled:false,"
                    + "packages_to_check:[],oauth_settings_version:0,oauth_enabled:false,force_logout_params:'',"
                    + "dark_theme_default:LIGHT,internal_api_handlers:{},tech_stat:{enabled:false,"
                    + "bundle_size_threshold:102400},local_push_polling:{enabled:false,interval_minutes:15}}");
            for (JSONObject layer : layers) {
                for (Iterator<String> keys = layer.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    json.put(key, layer.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isReferencesRepositoryEnabled() {
        return json.optBoolean("references_repository_enabled");
    }

    public boolean isReferenceTableEnabled() {
        return json.optBoolean("reference_table_enabled");
    }

    public List<String> getPackagesToCheckInstalledApp() {
        return strings(json, "packages_to_check");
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
        return new DarkThemeConfig(json.optString("dark_theme_default"));
    }

    public TechStatConfig getTechStatConfig() {
        return new TechStatConfig(json.optJSONObject("tech_stat"));
    }

    public boolean isLocalPushPollingEnabled() {
        return json.optJSONObject("local_push_polling").optBoolean("enabled");
    }

    public long getLocalPushPollingIntervalMinutes() {
        return json.optJSONObject("local_push_polling").optLong("interval_minutes");
    }

    public Map<String, InternalApiHandler> getInternalApiUrlsHandlers() {
        Map<String, InternalApiHandler> handlers = new LinkedHashMap<>();
        JSONObject object = json.optJSONObject("internal_api_handlers");
        object.keys().forEachRemaining(key -> handlers.put(key, new InternalApiHandler(object.optJSONObject(key))));
        return handlers;
    }

    public LoginSuggestFragment.LoginSuggestSettings getLoginSuggestSettings() {
        final JSONObject suggest = json.optJSONObject("login_suggest");
        return suggest == null ? null : new LoginSuggestFragment.LoginSuggestSettings() {
            public boolean isSmartLockEnabled() {
                return suggest.optBoolean("smart_lock");
            }

            public boolean isAccountManagerEnabled() {
                return suggest.optBoolean("account_manager");
            }

            public List<String> getDomainsForSignInSuggests() {
                return strings(suggest, "domains");
            }

            public List<String> getAccountManagerTypesForSignInSuggests() {
                return strings(suggest, "types");
            }

        };
    }

    private static List<String> strings(JSONObject object, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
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
        private final JSONObject json;

        InternalApiHandler(JSONObject json) {
            this.json = json;
        }

        public String getUrl() {
            return json.optString("url");
        }

        public String getAction() {
            return json.optString("action");
        }
    }

    public static class TechStatConfig {
        private final JSONObject json;

        TechStatConfig(JSONObject json) {
            this.json = json;
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled");
        }

        public int getBundleSizeThreshold() {
            return json.optInt("bundle_size_threshold");
        }
    }
}
