package unnamed;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;

/**
 * The shot icon: a second way to switch capture.
 */
public class ShotIconAction extends ShotToggleAction {
    public ShotIconAction(ScreenShotActivity activity) {
        super(activity);
    }
}
