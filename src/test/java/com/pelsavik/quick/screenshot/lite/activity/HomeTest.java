/*
 * Robolectric tests for ScreenShotActivity's capture switch, back key, storage-permission prompt
 * and the folder watch that opens the editor. Each test builds the activity through home(), then
 * after each action checks the whole view state with assertCapture. Tests that leave capture on
 * end by calling shotManager.stop().
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.pelsavik.quick.screenshot.lite.MyApplication;
import com.pelsavik.quick.screenshot.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The permission is granted on the shadow application before setup, so the activity already
     * holds it when it starts. With false nothing is granted, so a toggle click has to go through
     * the permission request.
     */
    private static ScreenShotActivity home(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.setupActivity(ScreenShotActivity.class);
    }

    /**
     * Four view properties are checked together. With capture on, the button shows the bf string
     * and bo color, scrollView is visible and homeLayout is gone; with capture off, each is
     * reversed. The cast fails the test if the button background is not a plain ColorDrawable.
     */
    private static void assertCapture(ScreenShotActivity home, boolean on) {
        assertEquals(home.getString(on ? R.string.bf : R.string.be), home.toggleButton.getText().toString());
        assertEquals(home.getColor(on ? R.color.bo : R.color.ay), ((ColorDrawable) home.toggleButton.getBackground()).getColor());
        assertEquals(on ? View.VISIBLE : View.GONE, home.scrollView.getVisibility());
        assertEquals(on ? View.GONE : View.VISIBLE, home.homeLayout.getVisibility());
    }

    @Test
    public void startsToHomeWithCaptureOff() {
        ScreenShotActivity home = home(false);
        assertTrue(home.getApplication() instanceof MyApplication);
        assertCapture(home, false);
    }

    @Test
    public void backSendsHome() {
        ScreenShotActivity home = home(false);
        // Back must start the launcher's home intent rather than only finishing the activity.
        home.onBackPressed();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void toggleAndIconSwitchCapture() {
        ScreenShotActivity home = home(true);
        home.toggleButton.performClick();
        assertCapture(home, true);
        home.toggleButton.performClick();
        assertCapture(home, false);
        // The shot icon is a second way to turn capture on, reaching the same state as the toggle.
        home.shotIcon.performClick();
        assertCapture(home, true);
        home.shotManager.stop();
    }

    @Test
    public void refusedPermissionShowsMessageWhoseOkAsksAgain() {
        ScreenShotActivity home = home(false);
        home.toggleButton.performClick();
        // A denied answer leaves capture off. Confirming the dialog whose button reads the bc
        // string asks again, and the granted answer then turns capture on.
        AppDriver.answer(home, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        assertCapture(home, false);
        AppDriver.confirm(home.getString(R.string.bc));
        AppDriver.answer(home, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertCapture(home, true);
        home.shotManager.stop();
    }

    @Test
    public void newScreenshotOpensTheEditorOnlyWhileCaptureIsOn() throws Exception {
        ScreenShotActivity home = home(true);
        home.toggleButton.performClick();
        // Creating a file in the editor's screenshotDir while capture is on must start
        // ScreenShotEditActivity, with the file's path passed in the SNAP_SHOT_PATH_KEY extra.
        File shot = new File(ScreenShotEditActivity.screenshotDir, "shot1.png");
        assertTrue(shot.createNewFile());
        Intent editor = AppDriver.waitForStart(home, 100);
        assertEquals(ScreenShotEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(shot.getPath(), editor.getStringExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY));

        // After capture is switched off, a new file must start nothing, so waitForStart returns
        // null. A shorter bound is enough because only the absence of a start is checked.
        home.toggleButton.performClick();
        assertTrue(new File(ScreenShotEditActivity.screenshotDir, "shot2.png").createNewFile());
        assertNull(AppDriver.waitForStart(home, 20));
    }
}
