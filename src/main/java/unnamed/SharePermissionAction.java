/*
 * A grant calls ScreenShotEditActivity.share on the activity passed in; a refusal shows the
 * message, whose OK runs the retry.
 */
package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

/**
 * WRITE_EXTERNAL_STORAGE for sharing the edited screenshot.
 */
public class SharePermissionAction extends PermissionAction {
    public SharePermissionAction(ScreenShotEditActivity activity, String message, Runnable retry) {
        super(activity, message, () -> ScreenShotEditActivity.share(activity), retry);
    }
}
