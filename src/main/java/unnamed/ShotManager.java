/*
 * Keeps at most one FileObserver on ScreenShotEditActivity.screenshotDir. start stops any earlier
 * observer and creates the folder. It then reports each created file whose name ends in an image
 * extension, as a full path, to the callback on the observer's thread.
 */
package unnamed;

import android.content.Context;
import android.os.FileObserver;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

import java.io.File;

/**
 * Watches the system's screenshots folder while capture is on and reports each new image file.
 */
public class ShotManager {
    private FileObserver observer;

    public static ShotManager create() {
        return new ShotManager();
    }

    public void start(Context context, ShotStartCallback callback) {
        stop();
        File dir = new File(ScreenShotEditActivity.screenshotDir);
        dir.mkdirs();
        observer = new FileObserver(dir.getPath(), FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                if (path != null && BitmapUtils.isImage(path)) {
                    callback.onShot(new File(dir, path).getPath());
                }
            }
        };
        observer.startWatching();
    }

    public void stop() {
        if (observer != null) {
            observer.stopWatching();
            // Nulled so that stop can be called again, or start run, without a second
            // stopWatching.
            observer = null;
        }
    }
}
