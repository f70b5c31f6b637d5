/*
 * Holds an object's position, size, scale, pivot, rotation, alpha and visibility as plain values.
 * It converts points between its own space and the stage's by walking the chain of parents.
 */
package rs.lib.mp.pixi;

/** Stands in for a drawn object: nothing is drawn; its place, size and look are plain values. */
public class DisplayObject {
    public Container parent;
    protected float x, y, width, height, scaleX = 1, scaleY = 1, pivotX, pivotY, rotation, alpha = 1;
    private boolean visible = true;

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    /**
     * Width is the stored width times the absolute scale, so a width of 100 at scaleX -2 reads
     * 200.
     */
    public float getWidth() { return width * Math.abs(scaleX); }
    public float getHeight() { return height * Math.abs(scaleY); }
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    /**
     * getScale reports scaleX only.
     */
    public float getScale() { return scaleX; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public float getPivotX() { return pivotX; }
    public void setPivotX(float pivotX) { this.pivotX = pivotX; }
    public void setPivotY(float pivotY) { this.pivotY = pivotY; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    // From this object's space to the stage's: pivot, scale, rotation, position, then the parents'.
    public Point localToGlobal(Point p, Point out) {
        float c = (float) Math.cos(rotation), s = (float) Math.sin(rotation);
        float lx = (p.x - pivotX) * scaleX, ly = (p.y - pivotY) * scaleY;
        out.x = x + lx * c - ly * s;
        out.y = y + lx * s + ly * c;
        return parent == null ? out : parent.localToGlobal(out, out);
    }

    /**
     * The inverse of localToGlobal: it undoes the parents first, then position, rotation, scale
     * and pivot. With the numbers above, (25,0) gives back (20,0), and a scale of 0 gives infinite
     * or NaN coordinates.
     */
    public Point globalToLocal(Point p) {
        // Only the root level makes a new Point, so p itself is never changed.
        Point q = parent == null ? new Point(p.x, p.y) : parent.globalToLocal(p);
        float c = (float) Math.cos(rotation), s = (float) Math.sin(rotation), dx = q.x - x, dy = q.y - y;
        q.x = (dx * c + dy * s) / scaleX + pivotX;
        q.y = (dy * c - dx * s) / scaleY + pivotY;
        return q;
    }
}
