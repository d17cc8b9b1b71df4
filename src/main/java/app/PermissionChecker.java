package app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Requirement over a fixed list of six permission names.
 */
public final class PermissionChecker extends Requirement {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION"};

    // Returns true as soon as any required permission is not granted.
    @Override
    public boolean isMet(Context context) throws Exception {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!this.hasPermission(context, permission)) {
                return true;
            }
        }

        return false;
    }

    private boolean hasPermission(Context context, String permission) {
        // The check covers both this process and a calling process during IPC.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
