/*
 * Wallpaper settings screen: an activity hosts a preference fragment that shows the wallpaper
 * options and writes them back when the screen pauses. Tapping the landscape preference opens the
 * landscape organizer with request code 1. Its result reaches onLandscapeOrganizerResult and then
 * applyLandscape, which either stores the landscape on the home or geo location at once, or first
 * imports a local "content:" landscape in a background task behind a progress dialog. The task's
 * finish is posted to the main thread before the location is changed and the preferences are
 * refreshed. A remote landscape without a manifest starts a manifest load, and a successful load
 * re-runs updatePreferences so the landscape summary can be filled in.
 */
package yo.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import activity.BaseFragmentActivity;

import device.DeviceInfo;

import host.Host;

import i18n.Translations;

import importer.LandscapeImportTask;

import java.util.Objects;

import options.WallpaperOptions;

import organizer.LandscapeOrganizer;

import platform.AppLog;
import platform.MainThread;

import prefs.BasePreferenceFragment;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.file.FileUtil;
import rs.lib.mp.task.Task;

import yo.host.ui.options.AboutActivity;
import yo.host.ui.options.SoundPreference;
import yo.lib.mp.model.StoreUtil;
import yo.lib.mp.model.YoModel;
import yo.lib.mp.model.landscape.LandscapeInfo;
import yo.lib.mp.model.landscape.LandscapeInfoCollection;
import yo.lib.mp.model.landscape.LandscapeManifestLoadTask;
import yo.lib.mp.model.location.LocationInfo;
import yo.lib.mp.model.location.LocationInfoCollection;
import yo.lib.mp.model.location.LocationManager;
import yo.lib.mp.model.location.geo.GeoLocationInfo;

/**
 * The base class receives the app controller and android.R.id.content as the container for the
 * fragment.
 */
public class WallpaperSettingsActivity extends BaseFragmentActivity<WallpaperSettingsActivity.WallpaperSettingsFragment> {


    /**
     * Null whenever no dialog is shown; showProgress and hideProgress use this as their flag, so a
     * repeated show or hide does nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * The most recent import started by applyLandscape; finishListener reads its result, and
     * onDestroy detaches the listener from it.
     */
    private LandscapeImportTask contentLoadTask;
    /**
     * Taken from the organizer result and read by setHomeLandscape, so it must be set before
     * applyLandscape runs.
     */
    private boolean geoSelected;


    public WallpaperSettingsActivity() {
        super(Host.getInstance().appController, android.R.id.content);
    }

    /**
     * The field is cleared after cancel so that a later showProgress creates a new dialog instead
     * of returning early.
     */
    private void hideProgress() {
        if (this.progressDialog == null) return;
        this.progressDialog.cancel();
        this.progressDialog = null;
    }

    /**
     * A landscape given by a "content:" id is loaded by a background task first,
     * and only then set for the home location.
     *
     * @param landscapeId
     */
    private void applyLandscape(String landscapeId) {
        // When the manager cannot resolve the id, the result is null and the id is applied as
        // given.
        String result = YoModel.INSTANCE.getLandscapeManager().resolveLandscapeIdOrNull(landscapeId);
        if (result == null || !FileUtil.isLocalPath(result)) {
            setHomeLandscape(landscapeId);
            WallpaperSettingsFragment fragment = getFragment();
            Objects.requireNonNull(fragment);
            fragment.updatePreferences();
            return;
        }
        // A local path that is not a "content:" URI is applied at once, the same way as an
        // unresolved or non-local id.
        if (!result.startsWith("content:")) {
            setHomeLandscape(landscapeId);
            WallpaperSettingsFragment fragment = getFragment();
            Objects.requireNonNull(fragment);
            fragment.updatePreferences();
            return;
        }
        // The listener is attached before start so that the finish signal cannot fire unobserved;
        // the dialog stays up until finishListener hides it.
        this.contentLoadTask = new LandscapeImportTask(result);
        this.contentLoadTask.onFinishSignal.add(this.finishListener);
        showProgress();
        this.contentLoadTask.start();
    }

    /**
     * The home id is resolved to a city id before the lookup in LocationInfoCollection.
     */
    private void setHomeLandscape(String landscapeId) {
        LocationManager locationManager = Host.getInstance().getModel().getLocationManager();
        LocationInfo homeInfo = LocationInfoCollection.get(locationManager.resolveCityIdOrNull(locationManager.resolveHomeId()));
        // In geo mode the home location gets "#global" and the geo location info holds the chosen
        // landscape; otherwise the home location holds the chosen landscape directly.
        if (this.geoSelected) {
            GeoLocationInfo info = locationManager.getGeoLocationInfo();
            homeInfo.setLandscapeId("#global");
            info.setLandscape(landscapeId);
        } else {
            homeInfo.setLandscapeId(landscapeId);
        }
        // The home info is applied first, then the location manager is invalidated and applied so
        // it picks up the change.
        homeInfo.apply();
        locationManager.invalidate();
        locationManager.apply();
    }

    /**
     * The finish signal may arrive off the main thread, so all dialog and preference work is
     * posted to the main thread's handler.
     */
    final EventListener<Event> finishListener = new EventListener<Event>() {
        @Override
        public void onEvent(Event e) {
            // Nothing is done if there is no import task to read from.
            if (contentLoadTask == null) {
                return;
            }
            // The listener removes itself, so each import delivers at most one result.
            contentLoadTask.onFinishSignal.remove(this);
            String result = contentLoadTask.getResult();
            // A null result means the import produced no landscape id, so only the dialog is
            // dismissed and the location is left unchanged.
            if (result != null) {
                MainThread.getInstance().getHandler().post(() -> applyResult(result));
            } else {
                MainThread.getInstance().getHandler().post(WallpaperSettingsActivity.this::hideProgress);
            }
        }

        // Runs on the main thread: it dismisses the dialog, then follows the same steps as the
        // direct path in applyLandscape.
        private void applyResult(String landscapeId) {
            hideProgress();
            setHomeLandscape(landscapeId);
            getFragment().updatePreferences();
        }


    };

    /**
     * The dialog is indeterminate and cannot be cancelled, so the user waits until the import
     * finishes and the dialog is hidden.
     */
    private void showProgress() {
        if (this.progressDialog != null) return;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(Translations.get("Please wait..."));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The volume keys adjust the music stream while this screen is open.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle(Translations.get("Wallpaper"));
    }

    @Override
    protected WallpaperSettingsFragment doCreateFragment(Bundle savedInstanceState) {
        return new WallpaperSettingsFragment();
    }

    @Override
    protected void onDestroy() {
        // An import still running no longer reaches this screen, and its dialog goes with it.
        if (this.contentLoadTask != null) this.contentLoadTask.onFinishSignal.remove(this.finishListener);
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored until the activity reports it is ready; only request code 1, the one
        // used by openLandscapeOrganizer, is handled.
        if (!isReady()) return;
        switch (requestCode) {
            case 1:
                onLandscapeOrganizerResult(resultCode, data);
                break;
        }
    }

    /**
     * A null intent is logged and dropped, and any result code other than RESULT_OK does nothing.
     * For example, "extra_select_to_geo_location" = true makes setHomeLandscape store the
     * landscape on the geo location and "#global" on home.
     */
    public void onLandscapeOrganizerResult(int resultCode, Intent data) {
        if (data == null) {
            AppLog.warn("onLandscapeOrganizerFinish(), intent is null, skipped");
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                this.geoSelected = data.getBooleanExtra("extra_select_to_geo_location", false);

                String id = data.getStringExtra("selectedLandscapeId");
                this.applyLandscape(id);
                break;
        }

    }
    /**
     * Fills the preference screen from the wallpaper options, reacts to clicks, and saves the
     * switch states back to the options on pause.
     */
    public static class WallpaperSettingsFragment extends BasePreferenceFragment {
        /**
         * Becomes true only once updatePreferences has loaded the switches, so onPause writes them
         * back only after they were filled from the options.
         */
        private boolean changed;
        /**
         * The pending manifest load, or null; it is used to start at most one load at a time and
         * is cancelled when the view is destroyed.
         */
        private Task manifestTask;
        /**
         * Read from the "inApp" intent extra, false by default; it decides whether
         * set_as_wallpaper is kept and whether vote and about are removed.
         */
        private boolean inApp = false;
        /**
         * Pairs a landscape id with a geo flag; the only instance, built in updatePreferences,
         * passes false for the geo flag.
         */
        private static class LandscapeSelection {
            public String landscapeId;
            public boolean geoMode;

            public LandscapeSelection(String id, boolean isGeo) {
                this.landscapeId = id;
                this.geoMode = isGeo;
            }
        }

        private LandscapeSelection landscapeSelection;

        /**
         * One-shot: the listener detaches itself and clears manifestTask so a later refresh can
         * start a new load, and it refreshes only when the load succeeded.
         */
        private EventListener<Event> manifestListener = new EventListener<Event>() {
            @Override
            public void onEvent(Event e) {
                Task task = manifestTask;
                manifestTask.onFinishSignal.remove(this);
                manifestTask = null;
                if (!task.isSuccess()) return;
                updatePreferences();
            }
        };

        /**
         * Copies the current option values into every widget and sets the landscape summary; it
         * returns early, without setting changed, when the home location is missing.
         */
        private void updatePreferences() {
            SwitchPreferenceCompat enableAnimationsCb = findPreference("enable_animations");
            enableAnimationsCb.setChecked(WallpaperOptions.isAnimationsEnabled());
            Preference landscapePref = findPreference("landscape");

            String homeId = Host.getInstance().getModel().getLocationManager().resolveId("#home");
            LocationInfo homeInfo = LocationInfoCollection.getOrNull(homeId);
            if (homeInfo == null) {
                return;
            }

            String landscapeId = YoModel.INSTANCE.getLandscapeManager().resolveLandscapeIdForLocationId("#home");

            LandscapeInfo landscapeInfo = LandscapeInfoCollection.get(landscapeId);

            this.landscapeSelection = new LandscapeSelection(landscapeId, false);
            // The default empty name clears the summary whenever no translated manifest name is
            // found.
            String name = "";

            if (landscapeInfo != null && landscapeInfo.hasManifest) {
                String manifestName = landscapeInfo.getManifest().getName();
                if (manifestName != null) {
                    name = Translations.get(manifestName);
                }
            } else if (landscapeId != null && (landscapeId.startsWith("http") || landscapeId.startsWith("https"))) {
                // While a load is pending, this call returns here without touching the remaining
                // preferences.
                if (this.manifestTask != null) return;
                Task task = new LandscapeManifestLoadTask(landscapeId);
                task.onFinishSignal.add(this.manifestListener);
                this.manifestTask = task;
                task.start();
            }

            landscapePref.setSummary(name);
            ((SwitchPreferenceCompat) findPreference("parallax_effect")).setChecked(WallpaperOptions.parallax.isEnabled());
            ((SwitchPreferenceCompat) findPreference("darkGlass")).setChecked(WallpaperOptions.isDarkGlass());
            ((SwitchPreferenceCompat) findPreference("darkStatusBarBackground")).setChecked(WallpaperOptions.isDarkStatusBarBackground());
            ((SwitchPreferenceCompat) findPreference("centered")).setChecked(WallpaperOptions.isCentered());
            ((SwitchPreferenceCompat) findPreference("fix_position")).setChecked(WallpaperOptions.isFixPosition());
            // full_screen may have been removed in setupPreferences, hence the null check; the
            // switch is shown checked when system bars are disabled.
            SwitchPreferenceCompat fullscreenCb = findPreference("full_screen");
            if (fullscreenCb != null) fullscreenCb.setChecked(!WallpaperOptions.systemBars.isEnabled());
            SoundPreference soundPref = findPreference("sound");
            // Volume is stored as a fraction and shown as a percentage: 0.35 becomes 35.
            float volume = WallpaperOptions.sound.getVolume();
            soundPref.setVolume((int) (100 * volume));
            ((SwitchPreferenceCompat) findPreference("show_weather")).setChecked(WallpaperOptions.weather.isVisible());
            this.changed = true;
        }

        private void refreshPreferences() {
            updatePreferences();
        }


        @Override
        protected void doCreatePreferences(Bundle savedInstanceState) {
            // The XML is loaded and inApp is read before setupPreferences, which relies on both,
            // is deferred until the host is ready.
            addPreferencesFromResource(yo.app.R.xml.wallpaper_settings);
            inApp = getActivity().getIntent().getBooleanExtra("inApp", false);
            Host.getInstance().runOnReady(this::deferSetupPreferences);
        }

        @Override
        public void onStart() {
            AppLog.info("WallpaperSettingsActivity.onStart()");
            super.onStart();

            // Refreshes every time the fragment starts, which includes returning from the
            // landscape organizer.
            Host.getInstance().runOnReady(this::runRefreshPreferences);
        }

        /**
         * The organizer is started from the activity with request code 1, so its result arrives in
         * the activity's onActivityResult; the intent is limited to this app's package.
         */
        private void openLandscapeOrganizer() {
            Intent intent = LandscapeOrganizer.createIntent(Host.getInstance().getModel().getLocationManager().resolveId("#home"));
            intent.setPackage(this.getActivity().getPackageName());
            intent.putExtra("openEnabled", true);
            this.getActivity().startActivityForResult(intent, 1);
        }

        /**
         * Sets translated titles and summaries, wires click listeners, and removes preferences
         * that do not apply to the current launch mode or device.
         */
        private void setupPreferences() {

            PreferenceScreen screen = findPreference("root");


            // set as wallpaper
            Preference setAsWallpaperPref = findPreference("set_as_wallpaper");
            setAsWallpaperPref.setTitle(Translations.get("Set As Wallpaper"));
            // set_as_wallpaper is kept only when the screen was opened from inside the app.
            if (!inApp) {
                screen.removePreference(setAsWallpaperPref);
            }

            // vote
            Preference votePref = findPreference("vote");
            votePref.setTitle(Translations.get("Vote!"));
            String voteSummary = Translations.get("Vote for YoWindow, thank you") + " :)";
            votePref.setSummary(voteSummary);
            votePref.setOnPreferenceClickListener(this);
            // Vote is removed inside the app or when store linking is to be avoided.
            if (inApp || YoModel.avoidStoreLinking) {
                screen.removePreference(votePref);
            }

            // about
            Preference aboutPref = findPreference("about");
            aboutPref.setTitle(Translations.get("About"));
            aboutPref.setOnPreferenceClickListener(this);
            if (inApp) {
                screen.removePreference(aboutPref);
            }


            Preference landscapePref = findPreference("landscape");
            landscapePref.setTitle(Translations.get("Landscape"));
            landscapePref.setOnPreferenceClickListener(this);

            Preference enableAnimationsPref = findPreference("enable_animations");
            enableAnimationsPref.setTitle(Translations.get("Enable animations"));
            String summary = Translations.get("No animation - almost no battery power consumed.");
            enableAnimationsPref.setSummary(summary);
            enableAnimationsPref.setOnPreferenceClickListener(this);

            Preference parallaxPref = findPreference("parallax_effect");
            parallaxPref.setTitle(Translations.get("Parallax effect"));
            summary = Translations.get("An illusion of 3D space when you tilt the device");
            parallaxPref.setSummary(summary);

            Preference darkGlassPref = findPreference("darkGlass");
            darkGlassPref.setTitle(Translations.get("Dark glass"));
            summary = Translations.get("App icons are easy to see");
            darkGlassPref.setSummary(summary);

            Preference darkStatusBarPref = findPreference("darkStatusBarBackground");
            darkStatusBarPref.setTitle(Translations.get("Dark background under Status Bar"));

            Preference centeredPref = findPreference("centered");
            centeredPref.setTitle(Translations.get("Centered"));

            Preference fixPositionPref = findPreference("fix_position");
            fixPositionPref.setTitle(Translations.get("Fix position"));

            Preference fullscreenPref = findPreference("full_screen");
            fullscreenPref.setTitle(Translations.get("Full Screen"));

            // A navigation mode of -1 removes full_screen, which is why updatePreferences and
            // saveSettings null-check it.
            if (DeviceInfo.getInstance().getNavigationMode() == -1) {
                screen.removePreference(fullscreenPref);
            }

            Preference soundCategory = findPreference("sound_category");
            if (soundCategory != null) soundCategory.setTitle(Translations.get("Sound"));

            Preference showWeatherPref = findPreference("show_weather");
            showWeatherPref.setTitle(Translations.get("Show weather"));
        }

        /**
         * Only set_as_wallpaper reports the click as handled; vote, about and landscape start
         * their activities but still return false.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Activity activity = getActivity();
            boolean handled = false;
            String name = preference.getKey();
            if ("vote".equalsIgnoreCase(name)) {
                String productPageUrl = StoreUtil.getProductRatePageUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(productPageUrl));
                // The store's rate page is tried first, then a fixed web page; if neither can be
                // opened, the first exception is logged.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    String productPageUrl2 = "https://play.google.com/store/apps/details?id=yo.app&referrer=utm_source%3Dyowindow_free";
                    intent2.setData(Uri.parse(productPageUrl2));
                    try {
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e2) {
                        AppLog.error(e);
                    }
                }
            } else if ("about".equalsIgnoreCase(name)) {
                Intent intent = new Intent(getActivity(),AboutActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing About screen in the task instead of
                // stacking a new one on top of it.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if ("landscape".equalsIgnoreCase(name)) {
                this.openLandscapeOrganizer();
            }
            // Returns result code 7 to the caller and closes the screen; onPause still saves the
            // settings on the way out.
            if ("set_as_wallpaper".equalsIgnoreCase(name)) {
                activity.setResult(7);
                activity.finish();
                return true;
            }

            return handled;
        }


        /**
         * Writes every switch back, inverting full_screen into the system bars flag, and converts
         * the volume percentage to a fraction (35 becomes 0.35). It then stops the sound preview
         * and commits all options with a single apply.
         */
        private void saveSettings() {
            WallpaperOptions.setAnimationsEnabled(((SwitchPreferenceCompat) findPreference("enable_animations")).isChecked());
            SwitchPreferenceCompat parallaxCb = findPreference("parallax_effect");
            WallpaperOptions.parallax.setEnabled(parallaxCb.isChecked());
            WallpaperOptions.setDarkGlass(((SwitchPreferenceCompat) findPreference("darkGlass")).isChecked());
            WallpaperOptions.setDarkStatusBarBackground(((SwitchPreferenceCompat) findPreference("darkStatusBarBackground")).isChecked());
            WallpaperOptions.setCentered(((SwitchPreferenceCompat) findPreference("centered")).isChecked());
            WallpaperOptions.setFixPosition(((SwitchPreferenceCompat) findPreference("fix_position")).isChecked());
            SwitchPreferenceCompat fullscreenCb = findPreference("full_screen");
            if (fullscreenCb != null) WallpaperOptions.systemBars.setEnabled(!fullscreenCb.isChecked());

            WallpaperOptions.weather.setVisible(((SwitchPreferenceCompat) findPreference("show_weather")).isChecked());

            SoundPreference soundPref = findPreference("sound");
            float soundVolume = soundPref.getVolume();
            WallpaperOptions.sound.setVolume(soundVolume / 100.0F);
            soundPref.stopSound();

            YoModel.options.apply();

        }

        @Override
        public void onDestroyView() {
            // Cancels a pending manifest load so it does not refresh preferences after the view is
            // gone.
            Task task = this.manifestTask;
            if (task != null) {
                task.cancel();
            }
            super.onDestroyView();
        }


        @Override
        public void onPause() {
            // Saving waits for changed so the XML defaults never overwrite stored options before
            // the screen has been filled.
            if (changed) saveSettings();
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // set_as_wallpaper may have been removed in setupPreferences, so the listener is
            // attached only if the preference still exists.
            Preference setAsWallpaperPref = findPreference("set_as_wallpaper");
            if (setAsWallpaperPref != null) setAsWallpaperPref.setOnPreferenceClickListener(this);
        }

        /**
         * Deferred through runOnReady so titles and removals happen only after the host is ready.
         */
        private void deferSetupPreferences() {
            setupPreferences();
        }

        /**
         * Passed to runOnReady from onStart, so the refresh waits until the host is ready.
         */
        private void runRefreshPreferences() {
            refreshPreferences();
        }
    }
}
