/*
 * Tracks the highlight as a boolean that the start and stop calls toggle.
 */
package widgets;

/** Stands in for a control's drawn look: the highlight is a plain value. */
public class Skin {
    public boolean highlighted;

    public void startHighlight() { highlighted = true; }
    public void stopHighlight() { highlighted = false; }
}
