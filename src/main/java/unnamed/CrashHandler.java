/*
 * A lazily created singleton implementing Thread.UncaughtExceptionHandler; getInstance creates it
 * on the first call and returns that same instance afterwards.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    public static void init() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }
}
