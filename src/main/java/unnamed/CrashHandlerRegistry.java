/*
 * Installs a process-wide uncaught-exception handler that passes each crash first to the
 * registered handlers and then to the default handler that was in place before it. getInstance
 * creates the single instance lazily and replaces the default handler on first use. uninstall
 * restores the saved handler and drops the instance, so a later getInstance installs the chaining
 * handler again.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashHandlerRegistry {
    public static CrashHandlerRegistry instance;
    /**
     * Keys are held weakly, so a registered handler can be collected once nothing else refers to
     * it; the values are unused.
     */
    public final Map<Thread.UncaughtExceptionHandler, Void> handlers = new WeakHashMap<>();
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandlerRegistry() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ChainingExceptionHandler());
    }

    public static synchronized void uninstall() {
        if (instance != null) {
            Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
        }
        instance = null;
    }

    public static synchronized CrashHandlerRegistry getInstance() {
        if (instance == null) {
            instance = new CrashHandlerRegistry();
        }
        return instance;
    }

    public final Set<Thread.UncaughtExceptionHandler> getHandlers() {
        synchronized (this.handlers) {
            return this.handlers.keySet();
        }
    }

    final class ChainingExceptionHandler implements Thread.UncaughtExceptionHandler {
        public ChainingExceptionHandler() {
        }

        @Override // java.lang.Thread.UncaughtExceptionHandler
        public final void uncaughtException(Thread t, Throwable e) {
            // Each handler's failure is swallowed, so one throwing handler cannot stop the others
            // or the previous default handler from running.
            for (Thread.UncaughtExceptionHandler handler : CrashHandlerRegistry.this.getHandlers()) {
                try {
                    handler.uncaughtException(t, e);
                } catch (Throwable th) {
                }
            }
            Thread.UncaughtExceptionHandler previousHandler = CrashHandlerRegistry.this.defaultHandler;
            if (previousHandler != null) {
                try {
                    previousHandler.uncaughtException(t, e);
                } catch (Throwable th2) {
                }
            }
        }
    }
}
