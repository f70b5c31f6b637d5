/*
 * translate returns its text unchanged and isRtl starts false; onChange is a shared dispatcher for
 * listeners to a change of locale.
 */
package i18n;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;

/**
 * The code's texts are written in English. A text with no translation is shown as given.
 */
public final class LocaleManager {
    public static boolean isRtl = false;
    public static final EventDispatcher<Event> onChange = new EventDispatcher<>();

    public static String translate(String text) {
        return text;
    }
}
