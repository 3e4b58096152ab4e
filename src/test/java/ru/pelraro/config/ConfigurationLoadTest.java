package ru.pelraro.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.config.dto.ConfigurationType.OMICRON;
import static ru.pelraro.config.dto.ConfigurationType.RB;
import static ru.pelraro.config.dto.ConfigurationType.SETTINGS;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ru.pelraro.AppTestCase;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.util.DarkThemeUtils.DarkThemeSetting;
import ru.pelraro.util.DirectoryRepository;

public class ConfigurationLoadTest extends AppTestCase {

    private int told;

    @Before
    public void countListenerCalls() {
        locate(InitConfigurationRepoManager.class).addListener(() -> told++);
    }

    private Configuration load() {
        locate(InitConfigurationRepoManager.class).load();
        run(new CommandGroup() { });
        shadowOf(Looper.getMainLooper()).idle();
        return locate(ConfigurationRepository.class).getConfiguration();
    }

    private void restart() {
        app.getLocator().register(ConfigurationRepository.class, new ConfigurationRepository(app));
    }

    private File file(ConfigurationType type) {
        return DirectoryRepository.from(app).getFilePath(type.getFileName());
    }

    private static void assertRb(Configuration config) {
        assertEquals(List.of("com.my.cloud", "com.my.calendar"), config.getPackagesToCheckInstalledApp());
        assertEquals(2, (long) config.getOAuthSettingsVersion());
    }

    @Test
    public void loadsEachOutdatedSourceAndTheSettingsFile() throws Exception {
        Configuration config = load();
        assertEquals(1, told);
        assertTrue(config.isReferenceTableEnabled());
        assertEquals(51200, config.getTechStatConfig().getBundleSizeThreshold());
        assertRb(config);
        assertTrue(config.isOAuthEnabled());
        assertEquals(DarkThemeSetting.AUTO, config.getDarkThemeConfig().getDefaultState());

        Files.writeString(file(SETTINGS).toPath(), "{config:{oauth_enabled:false,dark_theme_default:DARK}}");
        int asked = server.requestCount("api/config/");
        config = load();
        assertEquals(asked, server.requestCount("api/config/"));
        assertFalse(config.isOAuthEnabled());
        assertEquals(DarkThemeSetting.DARK, config.getDarkThemeConfig().getDefaultState());
        assertTrue(config.isReferenceTableEnabled());

        restart();
        config = locate(ConfigurationRepository.class).getConfiguration();
        assertEquals(51200, config.getTechStatConfig().getBundleSizeThreshold());
        assertRb(config);
        assertFalse(config.isOAuthEnabled());
    }

    @Test
    public void keepsWhatItHoldsOnNotModifiedAndOnApiErrors() throws Exception {
        load();
        // the Omicron held, outdated, has other values under the hash the API has
        JSONObject omicron = new JSONObject(Files.readString(file(OMICRON).toPath()));
        omicron.getJSONObject("config").put("reference_table_enabled", false).put("tech_stat", new JSONObject());
        Files.writeString(file(OMICRON).toPath(), omicron.toString());
        file(OMICRON).setLastModified(0);
        restart();
        int asked = server.requestCount("api/config/omicron");
        Configuration config = load();
        assertEquals(asked + 1, server.requestCount("api/config/omicron"));
        assertFalse(config.isReferenceTableEnabled());
        assertEquals(0, config.getTechStatConfig().getBundleSizeThreshold());

        file(OMICRON).setLastModified(0);
        file(RB).setLastModified(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.baseUrl() + "down/").commit();
        config = load();
        assertEquals(3, told);
        assertFalse(config.isReferenceTableEnabled());
        assertRb(config);
    }
}
