/*
 * A container holding one live button; getLiveButton and getLiveControl return that same button.
 */
package uistage;

public class TimeBar extends rs.lib.mp.pixi.Container {
    private final controls.Button liveButton = new controls.Button();

    TimeBar() { addChild(liveButton); }

    public controls.Button getLiveButton() { return liveButton; }
    public controls.Button getLiveControl() { return liveButton; }
}
