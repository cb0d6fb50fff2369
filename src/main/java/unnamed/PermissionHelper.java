/*
 * Keeps one shared instance that holds at most one pending action. request runs the action at once
 * when the permission is held. Otherwise it stores the action and asks for the permission, so a
 * second request made before the answer replaces the first.
 */
package unnamed;

import android.content.pm.PackageManager;

/**
 * Runs an action behind a runtime permission, asking for the permission when it is not held.
 * BaseActivity hands the answer on through onRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1;
    private static PermissionHelper instance;

    private PermissionAction pending;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void request(String permission, PermissionAction action) {
        if (action.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            action.granted();
        } else {
            pending = action;
            action.activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionAction action = pending;
        if (requestCode != REQUEST_CODE || action == null) {
            return;
        }
        // Cleared before the action runs, so a repeated result is ignored. An empty result array,
        // as for a cancelled request, counts as refused.
        pending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            action.granted();
        } else {
            action.refused();
        }
    }
}
