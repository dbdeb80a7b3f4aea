/*
 * Thin wrappers over the AndroidX permission helpers. Each check returns
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for one permission, and
 * requestPermissions shows the system prompt for the given array.
 */
package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage and camera permission checks; requests use request code 9.
 */
public final class PermissionChecks {

    public static int checkCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    public static int checkWritePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int checkReadPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The result comes back to the activity's onRequestPermissionsResult with request code 9,
        // so the handler there must match on that value.
        ActivityCompat.requestPermissions(activity, permissions, 9);
    }
}
