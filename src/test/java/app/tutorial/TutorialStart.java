/*
 * Runs the time-swipe tutorial under Robolectric on a phone-sized screen. It acts out two swipes,
 * a rotation, the LIVE press and a wait, and after every step prints the hint text, its alpha and
 * each overlay's position. It asserts nothing; the output is for reading.
 */
package app.tutorial;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rs.lib.mp.pixi.DisplayObject;
import rs.lib.mp.time.Moment;
import screens.MainScreen;
import widgets.TextLabel;
import yo.lib.mp.gl.landscape.core.SwipeController;

// Plays the user's part in the time-swipe tutorial on a phone and prints each step.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TutorialStart {
    private DisplayObject finger, arrow;
    private TextLabel hint;

    @Test
    public void run() {
        MainScreen screen = new MainScreen();
        TutorialTimeSwipeController c = new TutorialTimeSwipeController(screen);
        c.onFinished.add(e -> System.out.println("onFinished, isFinished() = " + c.isFinished()));
        c.start();
        List<DisplayObject> children = screen.getUi().getUiStage().children;
        // After start() the tutorial's finger, arrow and hint are the last three stage children,
        // in that order.
        finger = children.get(children.size() - 3);
        arrow = children.get(children.size() - 2);
        hint = (TextLabel) children.get(children.size() - 1);
        show("start");
        SwipeController swipe = screen.getUi().getUiStage().getLandscapeHost().getSwipeController();
        Moment moment = screen.getModel().getMomentModel().moment;
        for (int i = 1; i <= 2; i++) {
            // A swipe is faked as a start dispatch, a 3 h time jump, then a finish dispatch.
            swipe.onSwipeStart.dispatch(null);
            moment.setTime(moment.getTime() + 3 * 3600000);
            swipe.onSwipeFinish.dispatch(null);
            show("swipe " + i + ": the time moved 3 h forward");
        }
        rs.lib.mp.pixi.Stage stage = screen.getUi().getStage();
        // Swapping width and height turns the stage to landscape orientation.
        screen.getUi().setSize(stage.getPixelHeight(), stage.getPixelWidth());
        show("turned to landscape");
        // Going live plays the LIVE press, and the printed toast is the closing message.
        moment.setLive();
        show("LIVE pressed; message: " + ShadowToast.getTextOfLatestToast());
        // Two more seconds let delayed steps run, such as the hint's removal.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show("2 s later");
    }

    private void show(String step) {
        // Idling 500 ms first lets queued frames advance before the values are printed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        System.out.println("== " + step + "\nhint: \"" + hint.getTextField().text + "\", alpha "
                + String.format("%.2f", hint.getAlpha()) + "\n" + at("finger", finger) + at("arrow", arrow) + at("hint", hint));
    }

    private static String at(String name, DisplayObject o) {
        // A null parent means the tutorial removed that object from the stage.
        return o.parent == null ? name + ": gone\n" : String.format("%s: x %.0f, y %.0f, %.0f x %.0f px%s%n",
                name, o.getX(), o.getY(), o.getWidth(), o.getHeight(), o.isVisible() ? "" : ", hidden");
    }
}
