/*
 * Hands info, warnings and throwables on to i6.Log, which writes them to standard error.
 */
package platform;

public final class AppLog {
    public static void info(String message) {
        i6.Log.info(message);
    }

    public static void warn(String message) {
        i6.Log.warning(message);
    }

    public static void error(Throwable e) {
        i6.Log.error(e);
    }
}
