/*
 * Turns the preference library's onCreatePreferences into doCreatePreferences for subclasses,
 * dropping rootKey. Subclasses must also implement the click listener that the class declares.
 */
package prefs;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        doCreatePreferences(savedInstanceState);
    }

    protected abstract void doCreatePreferences(Bundle savedInstanceState);
}
