/*
 * A button that the UI stage sizes and places; it carries one skin, and its validate() does
 * nothing.
 */
package controls;

/** Stands in for a drawn button: the stage's layout gives it its place and size. */
public class Button extends rs.lib.mp.pixi.DisplayObject {
    private final widgets.Skin skin = new widgets.Skin();

    public widgets.Skin getSkin() { return skin; }
    public void validate() {}
}
