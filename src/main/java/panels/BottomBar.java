/*
 * An empty container held by the side panel; UiStage.layout gives it its size.
 */
package panels;

public class BottomBar extends rs.lib.mp.pixi.Container {
}
