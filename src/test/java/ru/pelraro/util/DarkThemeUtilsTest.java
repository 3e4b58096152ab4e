package ru.pelraro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.pelraro.AppTestCase;
import ru.pelraro.util.DarkThemeUtils.DarkThemeSetting;

public class DarkThemeUtilsTest extends AppTestCase {

    private void store(String setting) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_pref_dark_theme", setting).commit();
    }

    @Test
    public void approvedSettingsSetTheNightMode() {
        DarkThemeUtils utils = new DarkThemeUtils(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        store("DARK");
        utils.approveAndApply();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        utils.applyToActivity(activity);
        assertTrue(DarkThemeUtils.isDarkMode(activity));

        utils.setLightTheme();
        assertTrue(utils.approveAndApply());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(utils.approveAndApply());
        utils.applyToActivity(activity);
        assertFalse(DarkThemeUtils.isDarkMode(activity));

        store("AUTO");
        assertTrue(utils.approveAndApply());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theConfiguredDefaultHoldsUntilApproved() throws Exception {
        loadConfiguration();
        DarkThemeUtils utils = new DarkThemeUtils(app);
        utils.setLightTheme();
        assertEquals(DarkThemeSetting.AUTO, utils.getThemeSetting());
        utils.approveAndApply();
        assertEquals(DarkThemeSetting.LIGHT, utils.getThemeSetting());
        utils.resetToDefault();
        utils.approveAndApply();
        assertEquals(DarkThemeSetting.AUTO, utils.getThemeSetting());
    }
}
