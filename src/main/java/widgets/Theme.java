/*
 * Supplies the theme's text color as one fixed packed color int.
 */
package widgets;

public class Theme {
    // Text is white over the landscape.
    public int getTextColor() { return 0xffffffff; }
}
