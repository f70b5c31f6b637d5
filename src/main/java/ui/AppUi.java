/*
 * Makes a stage with the UI stage as its child and sizes both. setSize sets the stage's pixel size
 * and then lays out the UI stage, so layout always sees the new size.
 */
package ui;

/** The app's UI: the stage and the UI stage on it, laid out for the stage's size. */
public class AppUi {
    private final rs.lib.mp.pixi.Stage stage = new rs.lib.mp.pixi.Stage();
    private final uistage.UiStage uiStage = new uistage.UiStage(stage);

    public AppUi(int width, int height) {
        stage.addChild(uiStage);
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        stage.setSize(width, height);
        uiStage.layout();
    }

    public rs.lib.mp.pixi.Stage getStage() { return stage; }
    public uistage.UiStage getUiStage() { return uiStage; }
}
