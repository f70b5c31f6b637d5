/*
 * Builds the screen's parts at construction: a sprite tree, a moment model, a Threads on the
 * constructing thread's Looper, and an AppUi sized to the display in pixels. It must be made on a
 * thread with a Looper after the host has started.
 */
package screens;

import android.util.DisplayMetrics;

/** The landscape screen: its model, its thread, its UI and the art's sprites. */
public class MainScreen {
    public final rs.lib.mp.pixi.SpriteTree spriteTree = new rs.lib.mp.pixi.SpriteTree();
    private final MomentModel model = new MomentModel();
    private final common.Threads threadController = common.Threads.current();
    private final ui.AppUi ui;

    public MainScreen() {
        DisplayMetrics metrics = host.Host.getInstance().appController.getResources().getDisplayMetrics();
        ui = new ui.AppUi(metrics.widthPixels, metrics.heightPixels);
    }

    public MomentModel getModel() { return model; }
    public common.Threads getThreadController() { return threadController; }
    public ui.AppUi getUi() { return ui; }
}
