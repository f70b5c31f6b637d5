/*
 * Prints every message to standard error as a level letter, a slash and the text. For example,
 * info("Net", "up") prints "I/Net: up". error(Throwable) prints the throwable's toString, or
 * "null" when it is null.
 */
package i6;

/**
 * The app's one logger; common.Logger, diagnostics.Log and platform.AppLog hand on to it.
 */
public final class Log {
    private static void print(String level, String message) {
        System.err.println(level + "/" + message);
    }

    public static void info(String tag, String message) {
        print("I", tag + ": " + message);
    }

    public static void info(String message) {
        print("I", message);
    }

    public static void warning(String message) {
        print("W", message);
    }

    public static void error(String message) {
        print("E", message);
    }

    public static void error(Throwable e) {
        print("E", String.valueOf(e));
    }
}
