/*
 * Reports the installed app's versionCode, read from the package manager for the app's own package
 * name.
 */
package g7;

import android.content.Context;
import android.content.pm.PackageManager;

public final class BuildInfo {
    // The manifest's versionCode as text.
    public static String buildId() {
        Context context = host.Host.getInstance().appController;
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is wrapped in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
