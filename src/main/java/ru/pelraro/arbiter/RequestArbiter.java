package ru.pelraro.arbiter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The app's executor selector: one pool per name, made by the factory the first time it is named.
 */
public class RequestArbiter implements ExecutorSelector {

    private final ExecutorServiceFactory factory;
    private final Map<String, ThreadPoolExecutor> pools = new HashMap<>();

    public RequestArbiter(ExecutorServiceFactory factory) {
        this.factory = factory;
    }

    public synchronized ThreadPoolExecutor getPool(String pool) {
        ThreadPoolExecutor executor = pools.get(pool);
        if (executor == null) {
            executor = factory.newExecutor(pool);
            pools.put(pool, executor);
        }
        return executor;
    }

    @Override
    public CommandExecutor getExecutor(String pool) {
        final ThreadPoolExecutor executor = getPool(pool);
        return new CommandExecutor() {
            @Override
            public void execute(Runnable command) {
                executor.execute(command);
            }
        };
    }

    @Override
    public CommandExecutor getSingleCommandExecutor(String pool) {
        return getExecutor(pool);
    }
}
