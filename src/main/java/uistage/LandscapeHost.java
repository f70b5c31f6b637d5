/*
 * Owns a single SwipeController, made along with this object and handed out by its getter.
 */
package uistage;

public class LandscapeHost {
    private final yo.lib.mp.gl.landscape.core.SwipeController swipeController = new yo.lib.mp.gl.landscape.core.SwipeController();

    public yo.lib.mp.gl.landscape.core.SwipeController getSwipeController() { return swipeController; }
}
