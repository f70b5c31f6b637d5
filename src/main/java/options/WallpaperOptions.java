/*
 * Holds the wallpaper options as static state: five plain flags, plus parallax, systemBars, sound
 * and weather objects that each wrap one value. load reads every option from SharedPreferences
 * with a default. save writes all of them back under the same keys, so the two must list the same
 * keys and types. Getters and setters only change memory.
 */
package options;

import android.content.SharedPreferences;

/**
 * The wallpaper's options; YoModel.options keeps them in the options store.
 */
public final class WallpaperOptions {
    public static final Switch parallax = new Switch();
    public static final Switch systemBars = new Switch();
    public static final Sound sound = new Sound();
    public static final Weather weather = new Weather();
    /**
     * These are static, so every reader in the process shares one copy of each value.
     */
    private static boolean animationsEnabled, darkGlass, darkStatusBarBackground, centered, fixPosition;

    public static class Switch {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }
    }

    public static class Sound {
        private float volume;

        // 0..1
        public float getVolume() {
            return volume;
        }

        public void setVolume(float value) {
            volume = value;
        }
    }

    public static class Weather {
        private boolean visible;

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean value) {
            visible = value;
        }
    }

    public static boolean isAnimationsEnabled() {
        return animationsEnabled;
    }

    public static void setAnimationsEnabled(boolean value) {
        animationsEnabled = value;
    }

    public static boolean isDarkGlass() {
        return darkGlass;
    }

    public static void setDarkGlass(boolean value) {
        darkGlass = value;
    }

    public static boolean isDarkStatusBarBackground() {
        return darkStatusBarBackground;
    }

    public static void setDarkStatusBarBackground(boolean value) {
        darkStatusBarBackground = value;
    }

    public static boolean isCentered() {
        return centered;
    }

    public static void setCentered(boolean value) {
        centered = value;
    }

    public static boolean isFixPosition() {
        return fixPosition;
    }

    public static void setFixPosition(boolean value) {
        fixPosition = value;
    }

    public static void load(SharedPreferences store) {
        // On a fresh store, animations, parallax, systemBars and weather are on, the other flags
        // are off, and the volume is 0.5.
        animationsEnabled = store.getBoolean("animations", true);
        // The outer class may read and write the nested classes' private fields directly, which
        // Java allows within one top-level class.
        parallax.enabled = store.getBoolean("parallax", true);
        darkGlass = store.getBoolean("darkGlass", false);
        darkStatusBarBackground = store.getBoolean("darkStatusBarBackground", false);
        centered = store.getBoolean("centered", false);
        fixPosition = store.getBoolean("fixPosition", false);
        systemBars.enabled = store.getBoolean("systemBars", true);
        // The volume is kept as a float, and getFloat throws ClassCastException if the key was
        // written with another type.
        sound.volume = store.getFloat("soundVolume", 0.5f);
        weather.visible = store.getBoolean("weather", true);
    }

    /**
     * This only queues the values on the editor; the caller must commit or apply it for them to be
     * stored.
     */
    public static void save(SharedPreferences.Editor editor) {
        editor.putBoolean("animations", animationsEnabled).putBoolean("parallax", parallax.enabled)
                .putBoolean("darkGlass", darkGlass).putBoolean("darkStatusBarBackground", darkStatusBarBackground)
                .putBoolean("centered", centered).putBoolean("fixPosition", fixPosition)
                .putBoolean("systemBars", systemBars.enabled).putFloat("soundVolume", sound.volume)
                .putBoolean("weather", weather.visible);
    }
}
