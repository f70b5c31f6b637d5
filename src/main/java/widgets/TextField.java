/*
 * Estimates drawn text size from character count and font size; fontStyle must be set before
 * measure is called.
 */
package widgets;

/** Stands in for drawn text: its size is a plain estimate from the font size. */
public class TextField extends rs.lib.mp.pixi.DisplayObject {
    public String text = "";
    FontStyle fontStyle;
    private float maxWidth = Float.MAX_VALUE;

    public void setMaxWidth(float maxWidth) { this.maxWidth = maxWidth; }

    void measure() {
        float w = text.length() * fontStyle.size * 0.55f;
        // E.g. 20 chars at size 16 give w 176; with max width 100 that is 2 lines, sized 100 × 40,
        // and empty text still counts as 1 line.
        int lines = (int) Math.max(1, Math.ceil(w / maxWidth));
        setSize(Math.min(w, maxWidth), lines * fontStyle.size * 1.25f);
    }
}
