package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;

/**
 * READ_EXTERNAL_STORAGE for the capture toggle; a refusal's OK clicks the toggle again.
 */
public class ShotPermissionAction extends PermissionAction {
    public ShotPermissionAction(ScreenShotActivity activity, String message, Runnable onGranted) {
        super(activity, message, onGranted, () -> ScreenShotActivity.getToggleButton(activity).callOnClick());
    }
}
