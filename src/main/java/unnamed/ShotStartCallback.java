package unnamed;

import android.content.Intent;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;
import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

/**
 * Opens the editor on each new screenshot. Told on the watcher's thread, so it posts the start
 * through the activity's handler to the UI thread.
 */
public class ShotStartCallback {
    private final ScreenShotActivity activity;

    public ShotStartCallback(ScreenShotActivity activity) {
        this.activity = activity;
    }

    public void onShot(String path) {
        ScreenShotActivity.getHandler(activity).post(() -> {
            Intent intent = new Intent(activity, ScreenShotEditActivity.class);
            intent.putExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY, path);
            activity.startActivity(intent);
        });
    }
}
