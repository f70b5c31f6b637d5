/*
 * A container owning one Insets object, returned the same each call so edits persist.
 */
package widgets;

public class Panel extends rs.lib.mp.pixi.Container {
    private final Insets insets = new Insets();

    public Insets getInsets() { return insets; }
}
