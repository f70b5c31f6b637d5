/*
 * Gives the wall-clock time in milliseconds since the Unix epoch; Moment reads it while live.
 */
package i6;

public final class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
