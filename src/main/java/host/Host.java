/*
 * Holds app-wide state: the Application, the model, and work waiting for start.
 * AppController.onCreate calls start, which sets appController, marks the host ready and then runs
 * the queued runnables in the order they were added. runOnReady runs work at once or queues it.
 */
package host;

import java.util.ArrayList;
import java.util.List;

import yo.lib.mp.model.YoModel;

public final class Host {
    private static final Host instance = new Host();
    public AppController appController;
    private boolean ready;
    private final List<Runnable> readyRunnables = new ArrayList<>();

    public static Host getInstance() {
        return instance;
    }

    void start(AppController appController) {
        this.appController = appController;
        // Options are loaded before ready is set, so queued work and later callers see them
        // loaded.
        getModel().options.load();
        ready = true;
        for (Runnable runnable : readyRunnables) runnable.run();
        readyRunnables.clear();
    }

    public YoModel getModel() {
        return YoModel.INSTANCE;
    }

    // Runs now when the host is ready, else once it is.
    public void runOnReady(Runnable runnable) {
        if (ready) runnable.run();
        else readyRunnables.add(runnable);
    }
}
