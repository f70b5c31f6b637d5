/*
 * Builds the UI tree over the landscape and lays it out for the stage's size. The weather panel,
 * which holds the time bar, and the side panel are children. layout reads the DPI scale and the
 * stage size, then sizes and places the parts. It rebuilds the font style and tells onAfterLayout
 * listeners last.
 */
package uistage;

import android.widget.Toast;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;
import rs.lib.mp.pixi.Stage;
import widgets.FontStyle;
import widgets.Panel;

/** Stands in for the app's drawn UI over the landscape: its parts get plain places and sizes. */
public class UiStage extends rs.lib.mp.pixi.Container {
    private final Stage stage;
    private final Panel weatherPanel = new Panel();
    private final TimeBar timeBar = new TimeBar();
    private final SidePanel sidePanel = new SidePanel();
    private final LandscapeHost landscapeHost = new LandscapeHost();
    private final EventDispatcher<Event> onAfterLayout = new EventDispatcher<>();
    /**
     * This is null until the first layout; AppUi's constructor runs that layout.
     */
    private FontStyle fontStyle;

    public UiStage(Stage stage) {
        this.stage = stage;
        addChild(weatherPanel);
        weatherPanel.addChild(timeBar);
        addChild(sidePanel);
    }

    // Portrait: the weather panel spans the top, the time bar at its foot. Landscape: the weather
    // panel takes the left half and the side panel the right, its bottom bar at its top.
    public void layout() {
        // d turns dp into pixels. With d 2 and a 1080 x 1920 stage, portrait holds, the weather
        // panel is 1080 x 240, and the time bar sits at y 144 and is 96 high.
        float d = stage.getUiManager().getDpiScale(), w = stage.getWidth();
        boolean portrait = w < stage.getHeight();
        weatherPanel.setSize(portrait ? w : w / 2, 120 * d);
        weatherPanel.getInsets().bottom = 8 * d;
        timeBar.setY(72 * d);
        // This takes the weather panel's width, just set, through getWidth, which includes the
        // panel's scale.
        timeBar.setSize(weatherPanel.getWidth(), 48 * d);
        timeBar.getLiveButton().setSize(64 * d, 48 * d);
        // In portrait the side panel starts at x = w, the stage's right edge. In landscape it
        // starts at the middle, for example 960 on a 1920-wide stage.
        sidePanel.setX(portrait ? w : w / 2);
        sidePanel.setSize(w / 2, stage.getHeight());
        sidePanel.getBottomBar().setSize(w / 2, 56 * d);
        fontStyle = new FontStyle(16 * d);
        // This is dispatched last, so listeners read sizes and a font style that are already set.
        onAfterLayout.dispatch(null);
    }

    public TimeBar getTimeBar() { return timeBar; }
    public Panel getWeatherPanel() { return weatherPanel; }
    public SidePanel getSidePanel() { return sidePanel; }
    public LandscapeHost getLandscapeHost() { return landscapeHost; }
    public EventDispatcher<Event> getOnAfterLayout() { return onAfterLayout; }
    public FontStyle getFontStyle() { return fontStyle; }

    /**
     * Toast needs a thread with a Looper, normally the main thread, and uses the application
     * context.
     */
    public void showMessage(String text) {
        Toast.makeText(host.Host.getInstance().appController, text, Toast.LENGTH_SHORT).show();
    }
}
