package ru.pelraro.config;

import static java.util.concurrent.TimeUnit.HOURS;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.utils.Locator;

/** Runs {@link LoadConfigurationCommandGroup}, stores what it got, then tells every listener on the main thread. */
public class InitConfigurationRepoManager {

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
        JSONObject current = repository.getRawConfiguration(ConfigurationType.OMICRON).getJson();
        LoadConfigurationCommandGroup.Params params = new LoadConfigurationCommandGroup.Params(Map.of(
                ConfigurationType.OMICRON, new ConfigurationOutdatingChecker(context, ConfigurationType.OMICRON, HOURS.toMillis(1)),
                ConfigurationType.RB, new ConfigurationOutdatingChecker(context, ConfigurationType.RB, HOURS.toMillis(24))),
                List.of("android"), "default", current.optString("version", null),
                current.optString("hash", null), current.optString("segment", null));

        new LoadConfigurationCommandGroup(context, params)
                .execute(Locator.locate(context, RequestArbiter.class))
                .observe(Schedulers.mainThread(), new SuccessObserver<Object>() {
                    @Override
                    public void onDone(Object result) {
                        if (result != null) {
                            repository.update((LoadConfigurationResult) result);
                        }
                        for (LoadActualConfigurationListener listener : listeners) {
                            listener.onConfigurationLoaded();
                        }
                    }
                });
    }

    public interface LoadActualConfigurationListener {
        void onConfigurationLoaded();
    }
}
