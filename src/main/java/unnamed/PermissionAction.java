package unnamed;

import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

/**
 * What to do with the answer to one permission request: run the job when granted; when refused,
 * show the message, whose OK runs the retry (asking again).
 */
public class PermissionAction {
    public final BaseActivity activity;
    private final String message;
    private final Runnable onGranted;
    private final Runnable retry;

    public PermissionAction(BaseActivity activity, String message, Runnable onGranted, Runnable retry) {
        this.activity = activity;
        this.message = message;
        this.onGranted = onGranted;
        this.retry = retry;
    }

    public void granted() {
        onGranted.run();
    }

    public void refused() {
        activity.showConfirmDialog(message, (dialog, which) -> retry.run());
    }
}
