/*
 * Looks a text up through LocaleManager.translate, which hands it back as given.
 */
package i18n;

public final class Translations {
    public static String get(String text) {
        return LocaleManager.translate(text);
    }
}
