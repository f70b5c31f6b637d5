/*
 * Carries a mutable bottom inset that callers set directly and read back.
 */
package widgets;

public class Insets {
    public float bottom;

    public float getBottom() { return bottom; }
}
