package ru.pelraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.AppTestCase;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.utils.BundleUtilsKt;

public class AnalyzeBundleCommandTest extends AppTestCase {

    public static class BigFragment extends Fragment {
        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            outState.putByteArray("pixels", new byte[3000]);
            outState.putInt("small", 1);
        }
    }

    public static class SmallFragment extends Fragment {
        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            outState.putInt("count", 1);
        }
    }

    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith(name)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    private static Configuration.TechStatConfig techStat(boolean enabled, int threshold) throws Exception {
        return new Configuration(new JSONObject().put("tech_stat",
                new JSONObject().put("enabled", enabled).put("bundle_size_threshold", threshold))).getTechStatConfig();
    }

    @Test
    public void savedActivityStateReportsTheActivityAndItsLargeFragment() throws Exception {
        try (FileWriter settings = new FileWriter(DirectoryRepository.from(app).getFilePath(ConfigurationType.SETTINGS.getFileName()))) {
            settings.write("{\"config\":{\"tech_stat\":{\"enabled\":true,\"bundle_size_threshold\":2000}}}");
        }
        loadConfiguration();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new BigFragment(), "big").add(new SmallFragment(), "small").commitNow();
        controller.saveInstanceState(new Bundle());
        waitFor(() -> !events("SaveFragmentBundle_Event").isEmpty() && !events("SaveActivityBundle_Event").isEmpty());
        String activityEvent = events("SaveActivityBundle_Event").get(0);
        assertTrue(activityEvent, activityEvent.contains("className=" + FragmentActivity.class.getName())
                && activityEvent.contains("max=android:support:fragments"));
        List<String> fragmentEvents = events("SaveFragmentBundle_Event");
        assertEquals(1, fragmentEvents.size());
        assertTrue(fragmentEvents.get(0), fragmentEvents.get(0).contains("name=BigFragment") && fragmentEvents.get(0).contains("max=pixels"));
    }

    @Test
    public void reportsFromTheThresholdOnAndOnlyWithTechStats() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        int size = BundleUtilsKt.sizeInBytes(bundle);
        run(new AnalyzeBundleCommand(app, new AnalyzeBundleCommand.Params("A", "A", bundle, techStat(true, size + 1))));
        run(new AnalyzeBundleCommand(app, new AnalyzeBundleCommand.Params("B", "B", bundle, techStat(false, 0))));
        assertTrue(events("SaveActivityBundle_Event").isEmpty());
        run(new AnalyzeBundleCommand(app, new AnalyzeBundleCommand.Params("C", "C", bundle, techStat(true, size))));
        assertEquals(1, events("SaveActivityBundle_Event").size());
    }

    @Test
    public void bucketsAndTheLargestKeyOfAnEmptyBundle() throws Exception {
        AnalyzeBundleCommand command = new AnalyzeBundleCommand(app, new AnalyzeBundleCommand.Params("A", "A", new Bundle(), techStat(true, 0)));
        Method bucket = AnalyzeBundleCommand.class.getDeclaredMethod("bucket", int.class);
        bucket.setAccessible(true);
        assertEquals("WTF", bucket.invoke(command, -1));
        assertEquals("[100, 150]", bucket.invoke(command, 120));
        assertEquals("9750+", bucket.invoke(command, 9750));
        Method largestKey = AnalyzeBundleCommand.class.getDeclaredMethod("findLargestKey", Bundle.class);
        largestKey.setAccessible(true);
        assertEquals("none", largestKey.invoke(command, new Bundle()));
    }
}
