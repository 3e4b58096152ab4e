package ru.pelraro.arbiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import ru.pelraro.AppTestCase;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.Schedulers;

public class RequestArbiterTest extends AppTestCase {

    private static Command<String, String> threadNameOn(final String pool) {
        return new Command<String, String>(pool) {
            @Override
            protected String onExecute(ExecutorSelector selector) {
                return Thread.currentThread().getName();
            }

            @Override
            protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
                return selector.getExecutor(getParams());
            }
        };
    }

    @Test
    public void commandRunsOnItsNamedPoolAndItsResultIsObserved() throws Exception {
        Command<String, String> command = threadNameOn("FILE_IO");
        final AtomicReference<String> observed = new AtomicReference<>();
        command.execute(locate(RequestArbiter.class)).observe(Schedulers.mainThread(), new SuccessObserver<String>() {
            @Override
            public void onDone(String name) {
                observed.set(name);
            }
        });
        waitFor(() -> observed.get() != null);
        assertTrue(observed.get(), observed.get().startsWith("FileIOThread-"));
        assertEquals(observed.get(), command.getResult());
        assertTrue(run(threadNameOn("COMPUTATION")).startsWith("ComputationThread-"));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownPoolFails() {
        locate(RequestArbiter.class).getExecutor("NO_SUCH_POOL");
    }
}
