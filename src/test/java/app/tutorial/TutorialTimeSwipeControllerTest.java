/*
 * Drives TutorialTimeSwipeController under Robolectric by faking swipes and then reading the hint,
 * the overlays, the LIVE highlight, the toast and the onFinished count. The tests cover the full
 * path, an early stop by going live, and static mode with repeated cancel.
 */
package app.tutorial;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rs.lib.mp.pixi.DisplayObject;
import rs.lib.mp.time.Moment;
import screens.MainScreen;
import widgets.Skin;
import widgets.TextLabel;
import yo.lib.mp.gl.landscape.core.SwipeController;

@RunWith(RobolectricTestRunner.class)
public class TutorialTimeSwipeControllerTest {
    private MainScreen screen;
    private TutorialTimeSwipeController c;
    private DisplayObject finger, arrow;
    private TextLabel hint;
    private int finished;

    /**
     * staticMode must be set before start(); finished counts onFinished calls across the test.
     */
    private void start(boolean staticMode) {
        screen = new MainScreen();
        c = new TutorialTimeSwipeController(screen);
        c.staticMode = staticMode;
        c.onFinished.add(e -> finished++);
        c.start();
        List<DisplayObject> ch = screen.getUi().getUiStage().children;
        // The controller's finger, arrow and hint are the last three stage children, in that
        // order.
        finger = ch.get(ch.size() - 3);
        arrow = ch.get(ch.size() - 2);
        hint = (TextLabel) ch.get(ch.size() - 1);
    }

    // 0 hours: the swipe reaches now, the moment turns live
    private void swipe(long hours) {
        SwipeController s = screen.getUi().getUiStage().getLandscapeHost().getSwipeController();
        Moment m = screen.getModel().getMomentModel().moment;
        s.onSwipeStart.dispatch(null);
        if (hours == 0) m.setLive(); else m.setTime(m.getTime() + hours * 3600000);
        s.onSwipeFinish.dispatch(null);
    }

    private String text() { return hint.getTextField().text; }

    @Test
    public void twoSwipesThenLiveFinishes() {
        start(false);
        Skin live = screen.getUi().getUiStage().getTimeBar().getLiveControl().getSkin();
        String first = text();
        swipe(1);
        assertEquals("Swipe the screen to see weather changes over time", first);
        // A 1 h swipe leaves the hint as it was, while each 3 h swipe below advances it.
        assertEquals(first, text());
        swipe(3);
        assertEquals("And one more time", text());
        swipe(3);
        assertEquals("Press the 'LIVE' button to return to current time", text());
        // After the second counted swipe the arrow is removed and the LIVE control is highlighted.
        assertNull(arrow.parent);
        assertTrue(live.highlighted);
        // The finger follows the LIVE button: shifting the button by 40 px and laying out moves
        // the finger by 40.
        float x = finger.getX();
        screen.getUi().getUiStage().getTimeBar().getLiveButton().setX(40);
        screen.getUi().getUiStage().layout();
        assertEquals(x + 40, finger.getX(), 0.01);
        screen.getModel().getMomentModel().moment.setLive();
        assertEquals("Watch weather with pleasure", ShadowToast.getTextOfLatestToast());
        // Going live finishes at once, yet onFinished waits: the count stays 0 until the looper
        // idles.
        assertTrue(c.isFinished() && !live.highlighted && finger.parent == null && finished == 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finished);
        // Two seconds later onFinished has fired once and the hint is gone.
        assertNull(hint.parent);
    }

    @Test
    public void secondSwipeEndingLiveStops() {
        start(false);
        swipe(3);
        swipe(-8);
        // After a 3 h swipe and then a −8 h swipe the hint still reads the second-step text.
        assertEquals("And one more time", text());
        swipe(0);
        assertEquals(1, finished);
        // Reaching live early fires onFinished once without marking the tutorial finished, and it
        // removes the arrow and the hint.
        assertTrue(!c.isFinished() && arrow.parent == null && hint.parent == null);
    }

    @Test
    public void staticModeDrawsOneFrameAndCancelFinishesOnce() {
        start(true);
        // Static mode leaves no task scheduled on the main looper, so nothing animates.
        assertEquals(java.time.Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
        float d = screen.getUi().getStage().getUiManager().getDpiScale();
        // The finger is drawn 20 dp right of the arrow's center, scaled by density.
        assertEquals(arrow.getX() + arrow.getWidth() / 2 + 20 * d, finger.getX(), 0.01);
        c.cancel();
        c.cancel();
        c.dispose();
        swipe(3);
        // Repeated cancel, then dispose and a later swipe still give only one onFinished.
        assertEquals(1, finished);
        assertTrue(finger.parent == null && arrow.parent == null);
    }
}
