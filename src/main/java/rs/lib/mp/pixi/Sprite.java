package rs.lib.mp.pixi;

/** Stands in for a drawn image: its size is the image's. */
public class Sprite extends DisplayObject {
}
