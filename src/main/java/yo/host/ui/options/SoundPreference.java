/*
 * A seek-bar preference in which every accepted change plays a short beep on the music stream at
 * the chosen volume, holding at most one ToneGenerator at a time.
 */
package yo.host.ui.options;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * The sound volume, 0..100, as a slider. Moving it previews a short tone at that volume.
 */
public class SoundPreference extends SeekBarPreference {
    private ToneGenerator tone;

    public SoundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener((preference, value) -> {
            // Releases the previous generator first, so quick slider moves neither stack tones nor
            // keep old generators alive.
            stopSound();
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, (Integer) value);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 300);
            // Returning true lets the preference store the new value.
            return true;
        });
    }

    public void setVolume(int volume) {
        setValue(volume);
    }

    public int getVolume() {
        return getValue();
    }

    public void stopSound() {
        // Repeated calls do nothing once the generator has been released and cleared.
        if (tone == null) return;
        tone.release();
        tone = null;
    }
}
