/*
 * A Runnable that passes each run on to ScreenShotActivity.toggleViewFrom; ShotIconAction extends
 * it unchanged for the shot icon.
 */
package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;

/**
 * Switches capture on or off.
 */
public class ShotToggleAction implements Runnable {
    private final ScreenShotActivity activity;

    public ShotToggleAction(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenShotActivity.toggleViewFrom(activity);
    }
}
