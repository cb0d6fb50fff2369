package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The gallery's item animator.
 */
public class ScreenshotItemAnimator extends DefaultItemAnimator {
}
