/*
 * Runs a tutorial overlay that teaches the user to move time by swiping the landscape, then to
 * return with the LIVE button. start() adds a finger sprite, an arrow sprite and a hint label to
 * the UI stage, and subscribes to swipe, moment, locale and layout events. The steps advance from
 * SWIPE to AGAIN to LIVE to DONE as swipe-finish and moment-change events arrive. A timer built
 * with a delay of 16 animates the finger during the swipe steps, and is later re-armed with 2000
 * to tear the overlay down after completion. stop() removes the sprites and listeners and
 * dispatches onFinished.
 */
package app.tutorial;

import diagnostics.Log;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.pixi.Sprite;
import rs.lib.mp.pixi.SpriteTree;
import rs.lib.mp.pixi.Stage;
import rs.lib.mp.time.Moment;

import widgets.Panel;

import yo.lib.mp.gl.landscape.core.SwipeController;

public class TutorialTimeSwipeController {
    /**
     * The steps run in the order of these values; STATE_IDLE holds before start() and again after
     * stop(), and STATE_DONE is entered only by completeTutorial().
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_SWIPE = 1;

    private static final int STATE_AGAIN = 2;

    private static final int STATE_LIVE = 3;

    private static final int STATE_DONE = 4;

    private Sprite fingerSprite;

    private Sprite arrowSprite;

    private widgets.TextLabel hintLabel;

    /**
     * Resolution scale captured in start(); every finger and arrow scale below is this value times
     * the DPI scale, and for the finger also times the press factor from animateFinger().
     */
    private float scale;

    private screens.MainScreen screen;

    public signals.Signal onFinished = new signals.Signal<>();

    /**
     * When true, start() never starts the timer, the arrow stays fully opaque, the finger is
     * frozen at the end of its slide, and the swipe hint sits 5 density units higher.
     */
    public boolean staticMode = false;

    private int state = STATE_IDLE;

    private timing.Timer timer;

    /**
     * Counts only swipes that moved time far enough; the first switches to STATE_AGAIN and the
     * second leaves the swipe steps.
     */
    private int swipeCount = 0;

    /**
     * Moment time captured at the last swipe start; it stays zero until the first swipe starts.
     */
    private long pauseTime;

    /**
     * Set on the first start() and never cleared, so a repeated start() is logged even after
     * stop() has returned the state to idle.
     */
    private boolean started;

    private long startTime;

    /**
     * Set only when the LIVE step completes; cancel() and dispose() leave it false.
     */
    private boolean finished = false;

    private EventListener<Event> liveListener = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {
            // Moment changes outside the LIVE step are ignored, so scrubbing during the swipe
            // steps cannot end the tutorial early, and changes after STATE_DONE do not repeat
            // completion.
            if (state != STATE_LIVE) return;
            Moment moment = screen.getModel().getMomentModel().moment;
            if (moment.isLive()) {
                completeTutorial();
            }
        }
    };

    private EventListener<Event> updateListener = new EventListener<Event>() {
        private void refresh() {
            updateHint();
            updateLayout();
        }

        @Override
        public void onEvent(Event e) {
            // Locale changes are handed to the screen's thread controller, so the hint text and
            // layout are refreshed through it rather than directly inside the locale event.
            screen.getThreadController().post(this::refresh);
        }
    };

    private EventListener<Event> pauseListener = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {
            // The finger is hidden while the user drags; resumeListener shows it again.
            fingerSprite.setVisible(false);
            Moment moment = screen.getModel().getMomentModel().moment;
            pauseTime = moment.getTime();
        }
    };

    private EventListener<Event> resumeListener = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {
            // pauseTime stays non-zero after the first swipe start, so this skips only a finish
            // that arrives before any start was seen.
            if (pauseTime == 0) {
                return;
            }
            fingerSprite.setVisible(true);
            Moment moment = screen.getModel().getMomentModel().moment;
            // A swipe counts only when it moved the time by at least two hours
            if ((moment.getCurrentTime() - pauseTime) / 3600000 < 2) {
                // The quotient uses integer division: 7,199,999 ms gives 1 and is ignored,
                // 7,200,000 gives 2 and counts, and a backward move gives a negative quotient, so
                // only forward moves count.
                return;
            }
            // The first counted swipe switches the hint to the second-swipe text before the count
            // is raised.
            if (swipeCount == 0) {
                state = STATE_AGAIN;
                updateHint();
                updateLayout();
            }
            swipeCount++;
            if (swipeCount >= 2) {
                // If time is already live after the second swipe, there is no LIVE step to show,
                // so stop() ends the tutorial and removes the arrow because the state is still
                // STATE_AGAIN.
                if (!moment.isLive()) {
                    // The arrow and the swipe listeners go before the state changes, because
                    // stop() removes them only while in a swipe state.
                    removeArrow();
                    enterLiveStep();
                } else {
                    Log.warn("TutorialTimeSwipeController, live step missing");
                    stop();
                }
            }
        }
    };

    /**
     * Repositions everything after each UI stage layout pass; added in start() and removed in
     * stop().
     */
    private EventListener<Event> layoutListener = e -> onLayoutChanged(e);

    /**
     * Each tick runs updateState(), which animates in the swipe steps and tears down in
     * STATE_DONE.
     */
    private EventListener<Event> timerListener = e -> onTimerTick(e);

    private EventListener<Event> stopListener = e -> onStopRequested(e);

    public TutorialTimeSwipeController(screens.MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Places the finger (LIVE step only), the hint label and the arrow from the stage size and the
     * current state, then redraws the finger in the swipe steps so it follows the moved arrow.
     */
    private void updateLayout() {
        ui.AppUi uiChrome = screen.getUi();
        uistage.UiStage uiStage = uiChrome.getUiStage();
        Stage stageRender = uiChrome.getStage();
        float density = stageRender.getUiManager().getDpiScale();
        int stageWidth = stageRender.getPixelWidth();
        int stageHeight = stageRender.getPixelHeight();
        boolean isPortrait = stageWidth < stageHeight;
        if (state == STATE_LIVE) {
            controls.Button liveButton = uiStage.getTimeBar().getLiveButton();
            float tinyMargin = 5 * density;
            // The finger is shown only when the time bar has a LIVE button; otherwise no position
            // is computed.
            fingerSprite.setVisible(liveButton != null);
            if (fingerSprite.isVisible()) {
                liveButton.validate();
                // The tip goes 35 density units right of the button's X at its bottom edge, is
                // converted from the button's parent space through global space into the finger's
                // parent space, and is then dropped another 5 density units.
                rs.lib.mp.pixi.Point position = new rs.lib.mp.pixi.Point(liveButton.getX() + 35 * density, liveButton.getY() + liveButton.getHeight());
                liveButton.parent.localToGlobal(position, position);
                rs.lib.mp.pixi.Point child = fingerSprite.parent.globalToLocal(position);
                fingerSprite.setX(child.x);
                fingerSprite.setY(child.y + tinyMargin);
            }
        }
        hintLabel.apply();
        // The label wraps at the smaller of the stage width minus 10 density units and 300 density
        // units; with density 2 and a 500 pixel stage, min(480, 600) gives 480.
        float hintMaxWidth = Math.min(stageRender.getPixelWidth() - 10 * density, 300 * density);
        hintLabel.getTextField().setMaxWidth(hintMaxWidth);
        // The label is invalidated and applied again after the new width limit, before its width
        // and height are read below.
        hintLabel.invalidate();
        hintLabel.apply();
        int hintX;
        int hintY;
        switch (state) {
            case STATE_SWIPE:
            case STATE_AGAIN:
                // Centered horizontally; the vertical base is the weather panel height. In
                // landscape it is replaced by the bottom of the side panel's bottom bar plus 25
                // density units on phones or 45 on tablets, and other device types keep the panel
                // height.
                hintX = (int) (stageRender.getPixelWidth() / 2 - hintLabel.getWidth() / 2);
                Panel weatherPanel = uiStage.getWeatherPanel();
                float weatherBottomInset = weatherPanel.getInsets().getBottom();
                hintY = (int) weatherPanel.getHeight();
                if (!isPortrait) {
                    panels.BottomBar landscapeBottomBar = uiStage.getSidePanel().getBottomBar();
                    device.DeviceProfile deviceProfile = device.DeviceProfile.instance;
                    if (deviceProfile.isPhone()) {
                        hintY = (int) (landscapeBottomBar.getY() + landscapeBottomBar.getHeight()) + (int) (25 * density);
                    } else if (deviceProfile.isTablet()) {
                        hintY = (int) (landscapeBottomBar.getY() + landscapeBottomBar.getHeight()) + (int) (45 * density);
                    }

                }
                float bottomMargin = 5 * density;

                // The weather panel's bottom inset and a 5 density margin are added last, each
                // step truncated to whole pixels.
                hintY = (int) ((int) (hintY + weatherBottomInset) + bottomMargin);
                if (staticMode) {
                    float correction = -5 * density;
                    hintY = (int) (hintY + correction);
                }
                break;
            case STATE_LIVE:
                // The label's left edge lines up with the finger's left edge, found by removing
                // the scaled pivot offset; in portrait it sits 5 density units below the finger,
                // in landscape to its right at the finger's Y.
                hintX = (int) (fingerSprite.getX() - fingerSprite.getPivotX() * fingerSprite.getScale());
                hintY = (int) (fingerSprite.getY() + fingerSprite.getHeight() + 5 * density);
                if (!isPortrait) {
                    hintX = (int) (fingerSprite.getX() - fingerSprite.getPivotX() * fingerSprite.getScale() + fingerSprite.getWidth());
                    hintY = (int) fingerSprite.getY();
                }
                break;
            // Idle and done get no target; the guard below leaves a fading label where it was in
            // STATE_DONE.
            default:
                hintX = 0;
                hintY = 0;
        }

        if (state != STATE_DONE) {
            hintLabel.setX(hintX);
            hintLabel.setY(hintY);
        }
        float vSpace = 5 * density;
        // hintY becomes the label's bottom plus 5 density units, and the arrow goes there,
        // centered on the stage because its pivot is half its width.
        hintY += hintLabel.getHeight() + vSpace;
        switch (state) {
            case STATE_SWIPE:
            case STATE_AGAIN:
                arrowSprite.setY(hintY);
                arrowSprite.setX(stageWidth / 2.0f);
                animateFinger();
                break;
        }
    }

    /**
     * Called on every timer tick and once from start(); in STATE_DONE this is the delayed tick
     * armed by completeTutorial(), so it ends the tutorial.
     */
    private void updateState() {
        switch (state) {
            case STATE_SWIPE:
            case STATE_AGAIN:
                animateFinger();
                break;

            case STATE_LIVE:
                break;

            case STATE_DONE:
                timer.stop();
                stop();
        }
    }

    /**
     * Draws one finger frame: it rests pressed large at the arrow's left end, shrinks to touch
     * down, slides to the right end and grows again, repeating every 4000 ms counted from
     * startTime.
     */
    private void animateFinger() {
        Stage stageRender = screen.getUi().getStage();
        float density = stageRender.getUiManager().getDpiScale();
        int stageWidth = stageRender.getPixelWidth();
        // A triangle wave over each wall-clock second; 250 ms into a second gives |0.25 - 0.5| * 2
        // * 0.5 = 0.25 and an alpha of 0.75, so the arrow pulses between 0.5 and 1.
        float offset = Math.abs((float) (System.currentTimeMillis() % 1000) / 1000 - 0.5f) * 2 * 0.5f;

        float arrowAlpha = staticMode ? 1 : offset + 0.5f;
        arrowSprite.setAlpha(arrowAlpha);

        long t = System.currentTimeMillis() - startTime;
        if (fingerSprite.isVisible()) {
            // Position within the 4-second animation cycle
            float statePosition = Math.abs((float) (t % 4000) / 4000);
            // Static mode freezes the cycle at 0.7, which falls in the grow-at-end band with a
            // factor of 1, so the finger sits unscaled at the right end.
            float staticPosition = staticMode ? 0.7f : statePosition;
            // The slide spans the arrow's width shifted 20 density units right, at half the
            // arrow's height below its Y.
            float start = arrowSprite.getX() - arrowSprite.getWidth() / 2 + 20 * density;
            float end = arrowSprite.getX() + arrowSprite.getWidth() / 2 + 20 * density;
            float y = arrowSprite.getY() + arrowSprite.getHeight() / 2;
            float pos = start;
            float scaleKoeff = 1;
            if (staticPosition < 0.05) {
                scaleKoeff = 1.3f;
            } else if (staticPosition < 0.1) {
                scaleKoeff = 1.3f - (staticPosition - 0.05f) / 0.05f * 0.3f;
            } else if (staticPosition < 0.7) {
                // The band from 0.1 to 0.7 takes 2400 ms; t = 1600 ms gives 0.4, so pos = start +
                // (end - start) * 0.3 / 0.6, the midpoint.
                pos = start + (end - start) * (staticPosition - 0.1f) / 0.6f;
            } else if (staticPosition < 0.75) {
                pos = end;
                scaleKoeff = 1 + (staticPosition - 0.7f) / 0.05f * 0.3f;
            } else {
                pos = end;
                scaleKoeff = 1.3f;
            }

            // Mirror horizontally for right-to-left layouts
            if (i18n.LocaleManager.isRtl) {
                pos = stageWidth - pos;
            }
            fingerSprite.setX(pos);
            fingerSprite.setY(y);
            fingerSprite.setScaleX(scale * scaleKoeff * density);
            fingerSprite.setScaleY(scale * scaleKoeff * density);
        }
    }

    /**
     * Picks the translated hint for the current step; idle and done share the closing text, which
     * completeTutorial() also shows as a stage message.
     */
    private void updateHint() {
        String s;
        switch (state) {
            case STATE_SWIPE:
                s = i18n.LocaleManager.translate("Swipe the screen to see weather changes over time");
                break;

            case STATE_AGAIN:
                s = i18n.LocaleManager.translate("And one more time");
                break;

            case STATE_LIVE:
                s = i18n.LocaleManager.translate("Press the 'LIVE' button to return to current time");
                break;

            default:
                s = i18n.LocaleManager.translate("Watch weather with pleasure");
                break;
        }

        hintLabel.setText(s);
    }

    /**
     * Ends the LIVE step once time is live: the highlight and finger are removed, the hint starts
     * fading, and the timer is re-armed with a delay of 2000 so its next tick reaches STATE_DONE
     * in updateState() and calls stop().
     */
    private void completeTutorial() {
        uistage.UiStage uiStage = screen.getUi().getUiStage();
        uiStage.getTimeBar().getLiveControl().getSkin().stopHighlight();
        if (fingerSprite != null) {
            fingerSprite.parent.removeChild(fingerSprite);
            fingerSprite = null;
        }

        finished = true;
        state = STATE_DONE;
        uiStage.showMessage(i18n.LocaleManager.translate("Watch weather with pleasure"));
        hintLabel.setTargetAlpha(0.0f);
        hintLabel.startFade(1000);
        updateLayout();

        timer.stop();
        timer.setDelay(2000);
        timer.start();
    }

    /**
     * Switches to pointing at the LIVE button. The timer stops, so from here only updateLayout()
     * moves the finger, and the finger loses the tilt set in start() and the press factor from
     * animateFinger().
     */
    private void enterLiveStep() {
        ui.AppUi uiChrome = screen.getUi();
        uistage.UiStage uiStage = uiChrome.getUiStage();
        Stage stageRender = uiChrome.getStage();
        float stageDensity = stageRender.getUiManager().getDpiScale();
        timer.stop();
        state = STATE_LIVE;
        fingerSprite.setRotation(0);
        fingerSprite.setScaleX(scale * stageDensity);
        fingerSprite.setScaleY(scale * stageDensity);
        uiStage.getTimeBar().getLiveControl().getSkin().startHighlight();
        updateHint();
        updateLayout();
    }

    /**
     * Unsubscribes from swipe events along with removing the arrow, so no more swipes are counted;
     * it can run only once per start because arrowSprite is null afterwards.
     */
    private void removeArrow() {
        SwipeController swipeController = screen.getUi().getUiStage().getLandscapeHost().getSwipeController();
        swipeController.onSwipeStart.remove(pauseListener);
        swipeController.onSwipeFinish.remove(resumeListener);
        arrowSprite.parent.removeChild(arrowSprite);
        arrowSprite = null;
    }

    /**
     * A null timer means the controller is already stopped or was never started, so a second call
     * only resets the state and does not dispatch onFinished again.
     */
    private void stop() {
        // The state is captured before it is reset, because the arrow still exists only in the
        // swipe steps, and the LIVE highlight only in the live step, which already removed the arrow.
        int wasState = state;
        state = STATE_IDLE;
        if (timer == null) return;
        timer.stop();
        timer.onTick.remove(timerListener);
        timer = null;
        screen.getUi().getUiStage().getOnAfterLayout().remove(layoutListener);
        switch (wasState) {
            case STATE_SWIPE:
            case STATE_AGAIN:
                removeArrow();
                break;
            case STATE_LIVE:
                screen.getUi().getUiStage().getTimeBar().getLiveControl().getSkin().stopHighlight();
                break;
        }
        if (fingerSprite != null) {
            fingerSprite.parent.removeChild(fingerSprite);
            fingerSprite = null;
        }
        if (hintLabel != null) {
            hintLabel.parent.removeChild(hintLabel);
            hintLabel = null;
        }
        // These listeners are removed whatever the step was, and onFinished fires last, after
        // everything is detached.
        screen.getModel().getMomentModel().moment.onChange.remove(liveListener);
        i18n.LocaleManager.onChange.remove(updateListener);
        onFinished.dispatch(null);
    }

    private void onLayoutChanged(Event e) {
        updateLayout();
    }

    private void onTimerTick(Event e) {
        updateState();
    }

    private void onStopRequested(Event e) {
        stop();
    }


    /**
     * Builds the overlay and subscribes to events, or only logs and returns when not idle. The
     * state becomes STATE_SWIPE before the first layout, so the hint and arrow are placed for the
     * swipe step.
     */
    public void start() {
        if (started) {
            Log.error("TutorialTimeSwipeController start() for the second time");
        }
        started = true;
        if (state != STATE_IDLE) {
            Log.info("TutorialTimeSwipeController is running");
            return;
        }
        ui.AppUi uiChrome = screen.getUi();
        uistage.UiStage uiStage = uiChrome.getUiStage();
        Stage stageRender = uiChrome.getStage();
        widgets.UiManager uiManager = stageRender.getUiManager();
        float density = uiManager.getDpiScale();
        scale = graphics.ResolutionScale.instance.getScale();
        SpriteTree atlas = screen.spriteTree;
        fingerSprite = atlas.createSprite("finger");
        fingerSprite.setPivotX(72);
        fingerSprite.setPivotY(7);
        // The finger is tilted by pi/6, that is 30 degrees, during the swipe steps;
        // enterLiveStep() resets the tilt.
        fingerSprite.setRotation((float) Math.PI / 6.0f);
        fingerSprite.setScaleX(scale * density);
        fingerSprite.setScaleY(scale * density);
        uiStage.addChild(fingerSprite);
        arrowSprite = atlas.createSprite("swipe_arrow");
        arrowSprite.setPivotX(arrowSprite.getWidth() / 2);
        arrowSprite.setScaleX(scale * density);
        // In right-to-left locales the arrow is mirrored by a negative X scale, matching the
        // mirrored finger position in animateFinger().
        if (i18n.LocaleManager.isRtl) arrowSprite.setScaleX(-scale * density);
        arrowSprite.setScaleY(scale * density);
        uiStage.addChild(arrowSprite);
        widgets.TextLabel hint = new widgets.TextLabel();
        hint.setBackgroundMode("alpha");
        hint.setTextMode("color");
        hint.setEnabled(false);
        hint.color = uiManager.getTheme().getTextColor();
        hint.setFontStyle(uiStage.getFontStyle());
        hintLabel = hint;
        uiStage.addChild(hint);
        uiStage.getOnAfterLayout().add(layoutListener);
        state = STATE_SWIPE;
        swipeCount = 0;
        updateHint();
        hintLabel.setAlpha(0);
        hintLabel.setTargetAlpha(1.0f);
        SwipeController swipeController = uiChrome.getUiStage().getLandscapeHost().getSwipeController();
        swipeController.onSwipeStart.add(pauseListener);
        swipeController.onSwipeFinish.add(resumeListener);
        screen.getModel().getMomentModel().moment.onChange.add(liveListener);
        i18n.LocaleManager.onChange.add(updateListener);
        updateLayout();
        // startTime is set after the first layout, so the cycle restarts at the frame drawn by
        // updateState() below; in static mode the timer never starts, so frames come only from
        // that call and from later layout passes.
        startTime = System.currentTimeMillis();
        timer = new timing.Timer(16);
        timer.onTick.add(timerListener);

        updateState();
        if (!staticMode) {
            timer.start();
        }
    }

    public void dispose() {
        stop();
    }

    public void cancel() {
        stop();
    }

    /**
     * True only when the user reached the LIVE step and time became live.
     */
    public boolean isFinished() {
        return finished;
    }

}
