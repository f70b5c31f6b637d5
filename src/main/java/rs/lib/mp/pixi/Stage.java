/*
 * The root container: it owns the UiManager and reports its size in whole pixels by truncation, so
 * a width of 1079.9 reads 1079.
 */
package rs.lib.mp.pixi;

/** Stands in for the renderer's root: its size in pixels, nothing is drawn. */
public class Stage extends Container {
    private final widgets.UiManager uiManager = new widgets.UiManager();

    public widgets.UiManager getUiManager() { return uiManager; }
    public int getPixelWidth() { return (int) width; }
    public int getPixelHeight() { return (int) height; }
}
