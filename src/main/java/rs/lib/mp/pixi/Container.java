/*
 * addChild appends a child and points its parent here, and removeChild drops it and clears its
 * parent. localToGlobal and globalToLocal follow these parent links up the tree.
 */
package rs.lib.mp.pixi;

import java.util.ArrayList;
import java.util.List;

/** Stands in for a drawn container: it keeps its children, nothing is drawn. */
public class Container extends DisplayObject {
    public final List<DisplayObject> children = new ArrayList<>();

    public void addChild(DisplayObject child) {
        children.add(child);
        child.parent = this;
    }

    public void removeChild(DisplayObject child) {
        children.remove(child);
        child.parent = null;
    }
}
