/*
 * Hands out one fixed scale of 0.5 through its shared instance, so an image 200 px wide counts as
 * 100.
 */
package graphics;

/** Stands in for the art's resolution choice: the placeholder art is made at 2 px per dp. */
public class ResolutionScale {
    public static final ResolutionScale instance = new ResolutionScale();

    public float getScale() { return 0.5f; }
}
