/*
 * Robolectric tests of GalleryActivity against files written straight into the folder that
 * ScreenshotRepository.getFolder picks when storage is mounted. They check the item count after
 * resume, the grid layout, and the intent a tap starts.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pelsavik.quick.screenshot.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ScreenshotRepository;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Saves a JPEG where the editor does, its age in seconds given. */
    private static File save(String name, int age) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same path getFolder builds: the external storage directory, then the folder named by
        // string af.
        File file = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.af) + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // setLastModified returns false when it fails, which would leave the order unchecked; a
        // file aged 10 s ends up newer than one aged 20 s.
        assertTrue(file.setLastModified(System.currentTimeMillis() - age * 1000L));
        return file;
    }

    private static int items(GalleryActivity gallery) {
        // Runs queued main-thread work first, so work queued by the activity has finished before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void rereadsTheFolderOnResume() throws IOException {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        assertEquals(0, items(controller.get()));
        // Files are added while the activity is paused, and the count is checked only after
        // resume, which must reread the folder.
        controller.pause();
        File old = save("1screenshot.jpg", 20);
        save("2screenshot.jpg", 10);
        controller.resume();
        assertEquals(2, items(controller.get()));
        controller.pause();
        // deleteFile only removes the file; the list changes on the next resume.
        ScreenshotRepository.deleteFile(old.getPath());
        controller.resume();
        assertEquals(1, items(controller.get()));
    }

    @Test
    public void showsSavedImagesThreeToARow() throws IOException {
        save("1screenshot.jpg", 20);
        save("2screenshot.jpg", 10);
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        assertEquals(2, items(gallery));
        View first = gallery.recyclerView.getChildAt(0);
        View second = gallery.recyclerView.getChildAt(1);
        // The same top and touching edges put both items in one row.
        assertEquals(first.getTop(), second.getTop());
        assertEquals(first.getRight(), second.getLeft());
        // A third of the width, within 1 px to allow for integer rounding.
        assertEquals(gallery.recyclerView.getWidth() / 3, first.getWidth(), 1);
    }

    @Test
    public void tapOpensTheEditorOnThatFile() throws IOException {
        save("1screenshot.jpg", 20);
        File newest = save("2screenshot.jpg", 10);
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        items(gallery);
        // Child 0 is the newest file, as refresh sorts by modification time descending.
        gallery.recyclerView.getChildAt(0).performClick();
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ScreenShotEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newest.getPath(), editor.getStringExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY));
    }
}
