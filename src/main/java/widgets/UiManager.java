/*
 * Exposes one shared Theme and the display density, read on each call, e.g. 3.0 on xxhdpi.
 */
package widgets;

/** The UI's scale, from the app's display, and its theme. */
public class UiManager {
    private final Theme theme = new Theme();

    public float getDpiScale() { return host.Host.getInstance().appController.getResources().getDisplayMetrics().density; }
    public Theme getTheme() { return theme; }
}
