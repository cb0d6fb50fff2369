/*
 * A grant calls ScreenShotEditActivity.saveAndOpenFrom on the activity passed in; a refusal shows
 * the message, whose OK runs the retry.
 */
package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

/**
 * WRITE_EXTERNAL_STORAGE for saving the edited screenshot.
 */
public class SavePermissionAction extends PermissionAction {
    public SavePermissionAction(ScreenShotEditActivity activity, String message, Runnable retry) {
        super(activity, message, () -> ScreenShotEditActivity.saveAndOpenFrom(activity), retry);
    }
}
