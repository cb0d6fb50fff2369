package unnamed;

import android.view.ViewTreeObserver;

import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

/**
 * Loads the editor's image once, after the first layout has given the paint view its height.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ScreenShotEditActivity activity;

    public LayoutListener(ScreenShotEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ScreenShotEditActivity.getPaintView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ScreenShotEditActivity.refreshDrawing(activity);
    }
}
