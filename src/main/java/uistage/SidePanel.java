/*
 * A container holding one bottom bar, whose size UiStage.layout sets.
 */
package uistage;

public class SidePanel extends rs.lib.mp.pixi.Container {
    private final panels.BottomBar bottomBar = new panels.BottomBar();

    SidePanel() { addChild(bottomBar); }

    public panels.BottomBar getBottomBar() { return bottomBar; }
}
