/*
 * Holds size values derived once, at class load, from a base of 256; quarterSize is 256 / 4 = 64.
 */
package app.sizes;

public final class SizeConstants {

    public static final SizeConstants INSTANCE = new SizeConstants();

    private static int BASE_SIZE = 256;

    public static int defaultSize = BASE_SIZE;
    public static int quarterSize = BASE_SIZE / 4;

    private SizeConstants() {
    }
}
