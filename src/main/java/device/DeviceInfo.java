/*
 * Reads device settings through the application's content resolver, so it needs the host to have
 * started.
 */
package device;

import android.provider.Settings;

import host.Host;

public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    // The system's navigation mode setting (0 three buttons, 1 two, 2 gestures), -1 when it gives none.
    public int getNavigationMode() {
        // Host.appController is set only once Host.start has run, so this must be called after the
        // app starts.
        return Settings.Secure.getInt(Host.getInstance().appController.getContentResolver(), "navigation_mode", -1);
    }
}
