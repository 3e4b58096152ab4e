/*
 * Builds a new ThreadPoolExecutor for a pool name on each call, using the Android Context stored
 * at construction and the ContextualPriorityExecutors helpers. A string switch picks which helper
 * to use and its arguments; an unrecognised name throws.
 */
package ru.pelraro.arbiter;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

import ru.pelraro.util.ContextualPriorityExecutors;

public class MailExecutorServiceFactory implements ExecutorServiceFactory {

    private final Context context;

    public MailExecutorServiceFactory(Context context) {
        this.context = context;
    }

    @Override
    public ThreadPoolExecutor newExecutor(String threadPool) {
        // A null pool name makes this String switch throw NullPointerException before any case is
        // checked.
        switch (threadPool) {
            // SERIAL, SYNC, ADVERTISING_SYNC and CACHE_IO pass the same numeric arguments and
            // differ only in their name label.
            case "SERIAL":
                return ContextualPriorityExecutors.createExecutor(context, 1, 1, 5, "Serial");
            case "SYNC":
                return ContextualPriorityExecutors.createExecutor(context, 1, 1, 5, "Sync");
            case "ADVERTISING_SYNC":
                return ContextualPriorityExecutors.createExecutor(context, 1, 1, 5, "AdvertisingSync");
            case "NETWORK":
                return ContextualPriorityExecutors.createNetworkExecutor(context, 4);
            case "ADVERTISING":
                return ContextualPriorityExecutors.createNetworkExecutor(context, 1);
            case "IMAP":
                return ContextualPriorityExecutors.createImapExecutor(context);
            case "DATABASE":
                return ContextualPriorityExecutors.createDatabaseExecutor(context, 1);
            case "IPC":
                return ContextualPriorityExecutors.createExecutor(context, 1, 5, 5, "");
            case "COMPUTATION":
                // The count is read at each call, so a device reporting 8 processors gets 9 as the
                // third argument.
                int processors = Runtime.getRuntime().availableProcessors();
                return ContextualPriorityExecutors.createExecutor(context, 1, processors + 1, 5, "Computation");
            case "CACHE_IO":
                return ContextualPriorityExecutors.createExecutor(context, 1, 1, 5, "CacheIO");
            case "FILE_IO":
                return ContextualPriorityExecutors.createExecutor(context, 1, 3, 5, "FileIO");
            default:
                // The message includes the rejected name, so an unknown pool is easy to identify.
                throw new IllegalStateException("Unable to create executor service for " + threadPool + " pool");
        }
    }

}
