package ru.pelraro.arbiter;

import java.util.concurrent.ThreadPoolExecutor;

public interface ExecutorServiceFactory {

    ThreadPoolExecutor newExecutor(String threadPool);
}
