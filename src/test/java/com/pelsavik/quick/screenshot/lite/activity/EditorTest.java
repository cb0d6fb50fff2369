/*
 * Opens ScreenShotEditActivity under Robolectric on a generated PNG and drives it with synthetic
 * touches and button clicks. Each test then checks the view's pixels drawn to a bitmap, the file
 * system, or the intents started. Permission answers and confirm dialogs go through AppDriver.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.pelsavik.quick.screenshot.lite.CustomView.PaintableImageView;
import com.pelsavik.quick.screenshot.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Rewritten by every openEditor call, in the app's cache folder.
     */
    private final File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");

    /** Opens the editor, after layout, on a green 240 x 960 image, taller than the view, its left edge blue. */
    private ScreenShotEditActivity openEditor() throws IOException {
        // Row-major order: i % 240 is the column, so columns 0–7 are blue and the rest green.
        int[] pixels = new int[240 * 960];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 240 < 8 ? Color.BLUE : Color.GREEN;
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(pixels, 240, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotEditActivity.class)
                .putExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY, shot.getPath());
        ScreenShotEditActivity editor = Robolectric.buildActivity(ScreenShotEditActivity.class, intent).setup().get();
        // Runs queued main-thread work, so the image is in the view before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void stroke(View view, float x1, float x2, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at x1, one MOVE at the midpoint, then UP at x2, all on row y and at time 0.
            float x = action == MotionEvent.ACTION_DOWN ? x1 : action == MotionEvent.ACTION_UP ? x2 : (x1 + x2) / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private static Bitmap render(View view) {
        // Same size as the view, so bitmap pixels are view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void loadsTheImageNoTallerThanTheView() throws IOException {
        PaintableImageView paintView = openEditor().paintView;
        // The bound checked below: for the smallest fitting power-of-two sample s, 960 / (s / 2)
        // exceeds the view height, so the shown height lies above half the view height and at most
        // equal to it.
        Bitmap shown = ((BitmapDrawable) paintView.getDrawable()).getBitmap();
        // The smallest power-of-two sampling that fits: 960 / 4 = 240 in a view 374 pixels high.
        assertTrue(shown.getHeight() <= paintView.getHeight() && shown.getHeight() * 2 > paintView.getHeight());
    }

    @Test
    public void drawsPenAndMosaicStrokesAndUndoes() throws IOException {
        ScreenShotEditActivity editor = openEditor();
        // Checked before any stroke, so the later blue at this point comes from the mosaic.
        assertEquals(Color.GREEN, render(editor.paintView).getPixel(15, 45));
        // The default pen draws red along row 150 from x 10 to 100.
        stroke(editor.paintView, 10, 100, 150);
        assertEquals(Color.RED, render(editor.paintView).getPixel(50, 150));

        editor.mosaicButton.performClick();
        stroke(editor.paintView, 15, 15, 45);
        Bitmap drawn = render(editor.paintView);
        // The 30-pixel block under the point, and those above and below it, take the colour of
        // the image at their top-left corner.
        assertEquals(Color.BLUE, drawn.getPixel(15, 45));
        // Row 45 falls in block rows 30–59, so the blocks at rows 0–29 and 60–89 are painted too,
        // and columns span 0–29. (29, 89) is therefore the last blue corner, while (31, 45) and
        // (15, 91) lie just outside.
        assertEquals(Color.BLUE, drawn.getPixel(29, 89));
        assertEquals(Color.BLUE, drawn.getPixel(15, 1));
        assertEquals(Color.GREEN, drawn.getPixel(31, 45));
        assertEquals(Color.GREEN, drawn.getPixel(15, 91));

        // Undo removes only the latest stroke: the mosaic goes and the red line stays.
        editor.undoButton.performClick();
        Bitmap undone = render(editor.paintView);
        assertEquals(Color.GREEN, undone.getPixel(15, 45));
        assertEquals(Color.RED, undone.getPixel(50, 150));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndCloses() throws IOException {
        ScreenShotEditActivity editor = openEditor();
        // Confirming the dialog, whose message is string ag, deletes the file and finishes the
        // activity.
        editor.deleteButton.performClick();
        AppDriver.confirm(editor.getString(R.string.ag));
        assertFalse(shot.exists());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savesAJpegWithTheStrokesAndShowsItsPath() throws Exception {
        // Granted up front so the save runs with no permission dialog; mounted storage puts the
        // folder under the external storage directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenShotEditActivity editor = openEditor();
        stroke(editor.paintView, 10, 100, 150);
        editor.saveButton.performClick();
        // Polls for up to 5 s (100 × 50 ms) for the activity started once saving ends.
        Intent saved = AppDriver.waitForStart(editor, 100);
        String path = saved.getStringExtra(ScreenShotEditActivity.EXTRA_NEW_SNAP_SHOT_PATH);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.af)), new File(path).getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        int pixel = BitmapFactory.decodeFile(path, options).getPixel(50, 150);
        // outMimeType comes from the decode, so this checks that the file is a JPEG whatever its
        // name.
        assertEquals("image/jpeg", options.outMimeType);
        // JPEG is lossy, so the pen's red is checked within bounds rather than exactly.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 80);

        SavedActivity screen = Robolectric.buildActivity(SavedActivity.class, saved).setup().get();
        // The new activity shows string aj, a colon, then the path.
        assertEquals(editor.getString(R.string.aj) + ":" + path, AppDriver.text(screen, R.id.e1));
    }

    @Test
    public void sharesThroughTheMediaStore() throws IOException {
        // With the permission held, sharing starts a chooser straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenShotEditActivity editor = openEditor();
        editor.shareButton.performClick();
        assertChooserStarted(editor);
    }

    private static void assertChooserStarted(ScreenShotEditActivity editor) {
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a MediaStore images URI, not a file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void refusedShareAsksAgainAndThenShares() throws IOException {
        ScreenShotEditActivity editor = openEditor();
        editor.shareButton.performClick();
        // Denied, so PermissionHelper calls refused, which shows the dialog with message bc.
        AppDriver.answer(editor, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        AppDriver.confirm(editor.getString(R.string.bc));
        // Confirming ran the retry, which asks again; this grant leads on to the share.
        AppDriver.answer(editor, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertChooserStarted(editor);
    }

    @Test
    public void pickedColourBecomesThePenColourAtTheDefaultWidth() throws IOException {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // The test expects e4 to open a dialog whose touchables carry ColorDrawable backgrounds;
        // clicking the blue one stores it.
        settings.findViewById(R.id.e4).performClick();
        for (View swatch : ShadowDialog.getLatestDialog().findViewById(android.R.id.content).getTouchables()) {
            if (((ColorDrawable) swatch.getBackground()).getColor() == Color.BLUE) {
                swatch.performClick();
            }
        }
        // A new editor reads the stored pick, so its pen draws blue.
        PaintableImageView paintView = openEditor().paintView;
        stroke(paintView, 10, 100, 150);
        Bitmap drawn = render(paintView);
        assertEquals(Color.BLUE, drawn.getPixel(50, 150));
        // Row 151 is blue too, so the default line is more than one pixel thick.
        assertEquals(Color.BLUE, drawn.getPixel(50, 151));
    }
}
