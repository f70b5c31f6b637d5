/*
 * Passes a tagged info message to i6.Log, which prints "I/tag: message".
 */
package common;

public final class Logger {
    public static void info(String tag, String message) {
        i6.Log.info(tag, message);
    }
}
