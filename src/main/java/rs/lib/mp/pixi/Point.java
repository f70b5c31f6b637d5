/*
 * A mutable x, y pair that localToGlobal writes into in place.
 */
package rs.lib.mp.pixi;

public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
