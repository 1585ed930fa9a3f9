/*
 * Handles the runtime location permission flow. It checks the permissions, requests fine and
 * coarse access together, decides whether to show an explanation, and can send the user to the
 * app's page in system settings.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import it.nbf.scontinass.R;

public final class LocationPermissions {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean isGranted(Activity activity) {
        // Either permission is enough, so coarse access alone counts as granted.
        return activity.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void request(Activity activity, int requestCode) {
        activity.requestPermissions(PERMISSIONS, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity) {
        // Only the fine permission is checked when deciding whether to explain.
        return activity.shouldShowRequestPermissionRationale(PERMISSIONS[0]);
    }

    public static void showSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.msg_location_settings)
                .setPositiveButton(R.string.lbl_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
