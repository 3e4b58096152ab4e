package ru.pelraro.logic.content;

import android.content.Context;
import android.preference.PreferenceManager;

public class DistributorStore {

    private final Context context;

    public DistributorStore(Context context) {
        this.context = context;
    }

    public void refresh() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("distributor", installer == null ? "unknown" : installer).apply();
    }
}
