/*
 * Holds an immutable font size that TextField.measure scales text by.
 */
package widgets;

public class FontStyle {
    public final float size;

    public FontStyle(float size) { this.size = size; }
}
