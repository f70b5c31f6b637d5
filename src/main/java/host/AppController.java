/*
 * Starts the Host as soon as the process's Application is created, which is before any activity
 * runs.
 */
package host;

import android.app.Application;

/**
 * The app's Application, named in the manifest: it starts the host.
 */
public class AppController extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Host.getInstance().start(this);
    }
}
