/*
 * Draws the stores of one cached store-list result on a Google map once the map fragment is ready.
 * It shows nothing beyond the empty map when the cache has no result at the current position. Each
 * marker carries its store as a tag, and the click listener reads that tag back. A click records
 * in NavigationState that the detail was opened from the map.
 */
package it.nbf.scontinass.ui.pdv;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import common.BaseActivity;
import common.ListParams;
import common.NavigationState;
import it.nbf.scontinass.R;
import model.PdvItem;
import model.PdvListResult;
import state.PdvCache;

/** The stores of the list's cached result as markers; a tapped marker opens its store's detail. */
public class MappaActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the map fragment is looked up by id inside it.
        setContentView(R.layout.mappa);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mappa_map)).getMapAsync(this::showStores);
    }

    private void showStores(GoogleMap map) {
        // PdvCache's position is the key into its results map, and the map's get returns null when
        // no result is stored under that key.
        PdvListResult result = PdvCache.INSTANCE.getResults().get(PdvCache.INSTANCE.getPosition());
        if (result == null) {
            return;
        }
        for (PdvItem item : result.getItems()) {
            // Stores whose latitude or longitude is empty get no marker. A comma is accepted as
            // the decimal separator, so "45,5" parses as 45.5. Any other text that parseDouble
            // cannot read throws a NumberFormatException.
            if (!item.getLatitude().isEmpty() && !item.getLongitude().isEmpty()) {
                LatLng position = new LatLng(Double.parseDouble(item.getLatitude().replace(",", ".")),
                        Double.parseDouble(item.getLongitude().replace(",", ".")));
                // The tag ties the marker to its store, so the click listener can send that exact
                // item to the detail screen.
                map.addMarker(new MarkerOptions().position(position).title(item.getBusinessName())).setTag(item);
            }
        }
        map.setOnMarkerClickListener(marker -> {
            NavigationState.INSTANCE.setFromMap(true);
            launchActivity(new Intent(this, PdvDetailActivity.class)
                    .putExtra(ListParams.KEY_PARAMS, PdvCache.INSTANCE.getParams())
                    .putExtra(ListParams.KEY_PDV, (PdvItem) marker.getTag()));
            // Returning true consumes the click, so the map does not also centre on the marker or
            // open its info window.
            return true;
        });
    }
}
