/*
 * Reduces a permission result to granted or denied, then calls the matching callback with the same
 * request code.
 */
package permissions;

import android.content.pm.PackageManager;

public final class PermissionHandler {
    public interface Callbacks {
        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied(int requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Callbacks callbacks) {
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single refusal makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callbacks.onPermissionsGranted(requestCode);
        } else {
            callbacks.onPermissionsDenied(requestCode);
        }
    }
}
