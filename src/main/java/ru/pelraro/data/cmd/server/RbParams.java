package ru.pelraro.data.cmd.server;

import android.content.Context;

/**
 * What the RB configuration request sends: the slot whose configuration is asked for.
 */
public interface RbParams {

    String getSlot();

    class Default implements RbParams {
        private final String slot;

        private Default(String slot) {
            this.slot = slot;
        }

        public static RbParams fromSlot(Context context, String slot) {
            return new Default(slot);
        }

        @Override
        public String getSlot() {
            return slot;
        }
    }
}
