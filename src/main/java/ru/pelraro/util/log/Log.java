package ru.pelraro.util.log;

/**
 * A class's log, written through android.util.Log with the tag and level of its @LogConfig.
 */
public class Log {

    private final String tag;
    private final Level level;

    private Log(String tag, Level level) {
        this.tag = tag;
        this.level = level;
    }

    public static Log getLog(Class<?> clazz) {
        LogConfig config = clazz.getAnnotation(LogConfig.class);
        return config == null
                ? new Log(getLogName(clazz.getName()), Level.D)
                : new Log(config.logTag(), config.logLevel());
    }

    /**
     * Short readable name of a class: its simple name, without the outer classes.
     */
    public static String getLogName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        return name.substring(name.lastIndexOf('$') + 1);
    }

    private void write(Level msgLevel, String msg, Throwable tr) {
        if (msgLevel.compareTo(level) >= 0) {
            android.util.Log.println(msgLevel.priority, tag, tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr));
        }
    }

    public void d(String msg) {
        write(Level.D, msg, null);
    }

    public void d(String msg, Throwable tr) {
        write(Level.D, msg, tr);
    }

    public void i(String msg) {
        write(Level.I, msg, null);
    }

    public void w(String msg) {
        write(Level.W, msg, null);
    }

    public void e(String msg) {
        write(Level.E, msg, null);
    }

    public void e(String msg, Throwable tr) {
        write(Level.E, msg, tr);
    }
}
