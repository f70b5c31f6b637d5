/*
 * Shows the app name and its installed version name in a single TextView built in onCreate.
 */
package yo.host.ui.options;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            text.setText(getString(yo.app.R.string.app_name) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked and ends onCreate.
            throw new IllegalStateException(e);
        }
        setContentView(text);
    }
}
