/*
 * Wraps one TextField: setText and setFontStyle only mark the label invalid, and apply()
 * re-measures and copies the field's size just then. Alpha is kept as a base and a target:
 * setAlpha sets both, so nothing fades, while setTargetAlpha freezes the current blended alpha as
 * the new base and restarts the clock.
 */
package widgets;

import android.os.SystemClock;

/** A label of one text field; its alpha fades to the target alpha over the fade time. */
public class TextLabel extends rs.lib.mp.pixi.DisplayObject {
    public int color;
    private final TextField textField = new TextField();
    private boolean invalid = true;
    private float targetAlpha = 1;
    private long fadeStart;
    private int fadeTime = 250;

    // Drawing modes and input: nothing is drawn or touched.
    public void setBackgroundMode(String mode) {}
    public void setTextMode(String mode) {}
    public void setEnabled(boolean enabled) {}

    public TextField getTextField() { return textField; }
    public void invalidate() { invalid = true; }

    public void setFontStyle(FontStyle fontStyle) {
        textField.fontStyle = fontStyle;
        invalidate();
    }

    public void setText(String text) {
        textField.text = text;
        invalidate();
    }

    public void apply() {
        if (!invalid) return;
        textField.measure();
        setSize(textField.getWidth(), textField.getHeight());
        invalid = false;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        targetAlpha = alpha;
    }

    public void setTargetAlpha(float alpha) {
        super.setAlpha(getAlpha());
        targetAlpha = alpha;
        fadeStart = SystemClock.uptimeMillis();
    }

    /**
     * Only changes the duration; a running fade rescales at once, since getAlpha reads fadeTime on
     * every call.
     */
    public void startFade(int ms) { fadeTime = ms; }

    @Override
    public float getAlpha() {
        // E.g. base 1, target 0 and 250 ms: 125 ms in, p is 0.5 and alpha 0.5; once p caps at 1
        // the alpha stays at the target.
        float p = Math.min(1, (SystemClock.uptimeMillis() - fadeStart) / (float) fadeTime);
        return alpha + (targetAlpha - alpha) * p;
    }
}
