package ru.pelraro.data.cmd.server;

import android.content.Context;

/** The slot whose RB configuration is asked for. */
public class RbParams {

    final String slot;

    private RbParams(String slot) {
        this.slot = slot;
    }

    public static class Default {
        public static RbParams fromSlot(Context context, String slot) {
            return new RbParams(slot);
        }
    }
}
