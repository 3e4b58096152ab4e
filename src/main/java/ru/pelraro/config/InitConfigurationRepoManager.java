package ru.pelraro.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.utils.Locator;

/**
 * Loads the actual configuration: runs {@link LoadConfigurationCommandGroup} on the arbiter, stores
 * what it got in the repository and then tells every listener, on the main thread.
 */
public class InitConfigurationRepoManager {

    private static final long OMICRON_PERIOD_MS = TimeUnit.HOURS.toMillis(1);
    private static final long RB_PERIOD_MS = TimeUnit.HOURS.toMillis(24);
    private static final List<String> SEGMENTS = Collections.singletonList("android");
    private static final String BEHAVIOR_NAME = "default";

    private final Context context;
    private final List<LoadActualConfigurationListener> listeners = new ArrayList<>();

    public InitConfigurationRepoManager(Context context) {
        this.context = context;
    }

    public void addListener(LoadActualConfigurationListener listener) {
        listeners.add(listener);
    }

    public void load() {
        final ConfigurationRepository repository = ConfigurationRepository.from(context);
        Map<ConfigurationType, ConfigurationOutdatingChecker> checkers = new EnumMap<>(ConfigurationType.class);
        checkers.put(ConfigurationType.OMICRON,
                new ConfigurationOutdatingChecker(context, ConfigurationType.OMICRON, OMICRON_PERIOD_MS));
        checkers.put(ConfigurationType.RB, new ConfigurationOutdatingChecker(context, ConfigurationType.RB, RB_PERIOD_MS));

        DTORawConfiguration omicron = repository.getRawConfiguration(ConfigurationType.OMICRON);
        JSONObject current = omicron != null ? omicron.getJson() : new JSONObject();
        LoadConfigurationCommandGroup.Params params = new LoadConfigurationCommandGroup.Params(checkers, SEGMENTS,
                BEHAVIOR_NAME, current.optString("version", null), current.optString("hash", null),
                current.optString("segment", null));

        new LoadConfigurationCommandGroup(context, params)
                .execute(Locator.locate(context, RequestArbiter.class))
                .observe(Schedulers.mainThread(), new SuccessObserver<Object>() {
                    @Override
                    public void onDone(Object result) {
                        if (result != null) {
                            repository.update((LoadConfigurationResult) result);
                        }
                        for (LoadActualConfigurationListener listener : new ArrayList<>(listeners)) {
                            listener.onConfigurationLoaded();
                        }
                    }
                });
    }

    public interface LoadActualConfigurationListener {
        void onConfigurationLoaded();
    }
}
