/*
 * Keeps extras in insertion order, and a repeated key overwrites its earlier value. report()
 * writes the throwable and every current extra as one error line through Log.
 */
package i6;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report service, which is not part of this code: a report is only
 * logged, with the extras set before it.
 */
public final class CrashReporter {
    private static final Map<String, String> extras = new LinkedHashMap<>();

    public static void setExtra(String key, String value) {
        extras.put(key, value);
    }

    public static void report(Throwable e) {
        Log.error("crash report: " + e + ", extras " + extras);
    }
}
