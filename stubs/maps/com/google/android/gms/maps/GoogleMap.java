// Stand-in for the Google Maps library: the real one draws only through Play services on a phone.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** A map that keeps its markers, camera and listeners, and shows the camera and each marker as a line of text. */
public final class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout view;
    private final TextView camera;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(LinearLayout view) {
        this.view = view;
        camera = new TextView(view.getContext());
        view.addView(camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        TextView label = new TextView(view.getContext());
        label.setText(options.getTitle() != null ? options.getTitle() : options.getPosition().toString());
        if (options.getIcon() != null) {
            label.setTextColor(Color.HSVToColor(new float[]{options.getIcon().hue, 1, 0.8f}));
        }
        label.setOnClickListener(v -> {
            if (markerClickListener != null) {
                // The listener's result is ignored here; in the Maps library a false return also
                // lets the map centre on the marker and show its info window.
                markerClickListener.onMarkerClick(marker);
            }
        });
        view.addView(label);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        LatLng target = update.target;
        camera.setText("Camera " + target + " zoom " + update.zoom);
        // Idle is reported at once, inside moveCamera, whereas the Maps library reports it later,
        // after the move ends.
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }
}
