/*
 * Lets the user pick a landscape for a location and hands the choice back to the caller.
 * createIntent carries the location id. onCreate lists the known landscapes by translated name,
 * keeps their ids in a parallel list and may add an Open row. A tap selects that row's id, while
 * Open starts a document picker whose picked URI becomes the selection. select works out the geo
 * flag, returns RESULT_OK and finishes.
 */
package organizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import host.Host;
import i18n.Translations;
import yo.lib.mp.model.YoModel;
import yo.lib.mp.model.landscape.LandscapeInfo;
import yo.lib.mp.model.landscape.LandscapeInfoCollection;
import yo.lib.mp.model.location.LocationManager;

/**
 * Lists the landscapes the app knows, and Open (a document picker) when the openEnabled extra is
 * true. The choice goes back as selectedLandscapeId, with extra_select_to_geo_location true when
 * the location is the home location and that follows the device's location.
 */
public class LandscapeOrganizer extends Activity {
    /**
     * The ids are in the same order as the list rows, so row n below ids.size() maps to
     * ids.get(n), and any later row is Open.
     */
    private final List<String> ids = new ArrayList<>();

    public static Intent createIntent(String locationId) {
        return new Intent(Host.getInstance().appController, LandscapeOrganizer.class).putExtra("locationId", locationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (LandscapeInfo info : LandscapeInfoCollection.getAll()) {
            ids.add(info.getId());
            names.add(Translations.get(info.getManifest().getName()));
        }
        if (getIntent().getBooleanExtra("openEnabled", false)) names.add(Translations.get("Open"));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With three landscapes, rows 0 to 2 select a landscape and row 3 is Open.
            if (position < ids.size()) {
                select(ids.get(position));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            // This is the only request started, and onActivityResult does not look at the request
            // code 1.
            startActivityForResult(intent, 1);
        });
        setContentView(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker gives RESULT_CANCELED, so nothing is selected and the list stays
        // open; the document's URI string becomes the landscape id.
        if (resultCode == RESULT_OK && data != null) select(data.getData().toString());
    }

    private void select(String landscapeId) {
        LocationManager locationManager = YoModel.INSTANCE.getLocationManager();
        boolean geo = locationManager.isGeoLocationEnabled()
                && Objects.equals(getIntent().getStringExtra("locationId"), locationManager.resolveHomeId());
        setResult(RESULT_OK, new Intent().putExtra("selectedLandscapeId", landscapeId).putExtra("extra_select_to_geo_location", geo));
        finish();
    }
}
