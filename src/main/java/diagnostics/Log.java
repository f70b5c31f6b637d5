/*
 * Forwards untagged info, warning and error messages to i6.Log, which prints them with an I, W or
 * E prefix.
 */
package diagnostics;

public final class Log {
    public static void info(String message) {
        i6.Log.info(message);
    }

    public static void warn(String message) {
        i6.Log.warning(message);
    }

    public static void error(String message) {
        i6.Log.error(message);
    }
}
