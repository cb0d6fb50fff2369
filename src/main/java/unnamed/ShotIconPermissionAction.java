package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;

/**
 * READ_EXTERNAL_STORAGE for the shot icon; a refusal's OK clicks the icon again.
 */
public class ShotIconPermissionAction extends PermissionAction {
    public ShotIconPermissionAction(ScreenShotActivity activity, String message, Runnable onGranted) {
        super(activity, message, onGranted, () -> ScreenShotActivity.getShotIcon(activity).callOnClick());
    }
}
