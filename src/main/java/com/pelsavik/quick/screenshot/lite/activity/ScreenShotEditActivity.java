/*
 * Editor that loads a captured image from the path in its intent into a PaintableImageView, lets
 * the user draw plain or mosaic strokes with undo, and then deletes, saves or shares the result.
 * Save and share each request storage write access through PermissionHelper first. Static entry
 * points at the bottom let helper classes reach the paint view and the private load, save and
 * share steps. Saving copies the view's drawing cache, writes it as a JPEG on a lazily started
 * background thread, and then opens SavedActivity with the new path. The thread is stopped in
 * onDestroy.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.CustomView.PaintableImageView;
import com.pelsavik.quick.screenshot.lite.MyApplication;
import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapUtils;
import unnamed.ColorPickerDialog;
import unnamed.LayoutListener;
import unnamed.PaintLine;
import unnamed.PermissionHelper;
import unnamed.SavePermissionAction;
import unnamed.ScreenshotRepository;
import unnamed.SharePermissionAction;

public class ScreenShotEditActivity extends BaseActivity {
    /**
     * Computed once when the class loads: external storage, then Pictures, then Screenshots,
     * joined with the path separator and ending in one.
     */
    public static String screenshotDir = Environment.getExternalStorageDirectory() +
            File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;

    public static final String EXTRA_NEW_SNAP_SHOT_PATH = "new_snap_shot_path_key";
    public ImageView undoButton;
    public ImageView normalLineButton;
    public ImageView mosaicButton;
    public ImageView deleteButton;
    public ImageView saveButton;
    public ImageView shareButton;
    public PaintableImageView paintView;
    public String snapShotPath;

    public Handler backgroundHandler;
    /**
     * Written on the background thread by saveScreenshot and read on the UI thread after the post
     * back; it keeps its previous value when no new file was created.
     */
    public String savedPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        findViewById(R.id.be).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.e5);
        title.setText(R.string.ah);
        undoButton = findViewById(R.id.bk);
        normalLineButton = findViewById(R.id.bi);
        mosaicButton = findViewById(R.id.bj);

        deleteButton = findViewById(R.id.bg);
        saveButton = findViewById(R.id.bl);
        shareButton = findViewById(R.id.bo);

        normalLineButton.setOnClickListener(v -> paintView.setLineType(PaintLine.LineType.NormalLine));
        mosaicButton.setOnClickListener(v -> paintView.setLineType(PaintLine.LineType.MosaicLine));

        paintView = findViewById(R.id.b9);
        // The starting line color comes from ColorPickerDialog.getPick, with red passed in as the
        // fallback.
        paintView.setLineColor(ColorPickerDialog.getPick(this, Color.RED));
        // This is null when the intent lacks the extra; delete and saveAndOpen both check for
        // that.
        snapShotPath = getIntent().getStringExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY);
        // The listener receives this activity; loading depends on the view's height, which is
        // unknown until layout has run.
        paintView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        undoButton.setOnClickListener(v -> paintView.undo());

        deleteButton.setOnClickListener(v -> showConfirmDialog(getString(R.string.ag),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (snapShotPath != null) ScreenshotRepository.deleteFile(snapShotPath);
                    finish();
                }));

        // Saving is handed to a permission action along with a reference that re-fires this same
        // button's click.
        saveButton.setOnClickListener(v -> PermissionHelper.getInstance().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new SavePermissionAction(this, getString(R.string.bc), saveButton::callOnClick)));

        shareButton.setOnClickListener(v -> PermissionHelper.getInstance().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new SharePermissionAction(this, getString(R.string.bc), shareButton::callOnClick)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBackgroundThread();
        paintView.setDrawingCacheEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on each resume because saveAndOpen and onDestroy turn it off, while save
        // and share read from the drawing cache.
        paintView.setDrawingCacheEnabled(true);
    }

    /**
     * Does nothing without a source path. The drawing cache is copied on the UI thread, the copy
     * is written on the background thread, and the next screen opens on the UI thread only after
     * that write succeeds; a failed write leaves the editor open.
     */
    private void saveAndOpen() {
        if (snapShotPath != null) {
            Bitmap cache = paintView.getDrawingCache();
            // The copy is taken on the UI thread so the background write never reads the view's
            // own cache. If the cache is null, image is null, compress throws inside
            // saveScreenshot, the catch returns false, and the editor stays open.
            Bitmap image = cache == null ? null : cache.copy(cache.getConfig(), false);
            getBackgroundHandler().post(() -> {
                boolean saved = saveScreenshot(image);
                runOnUiThread(() -> {
                    if (!saved) return;
                    paintView.setDrawingCacheEnabled(false);
                    Intent intent = new Intent(ScreenShotEditActivity.this, SavedActivity.class);
                    intent.putExtra(EXTRA_NEW_SNAP_SHOT_PATH, savedPath);
                    startActivity(intent);
                    finish();
                });
            });
        }
    }

    private void loadDrawing() {
        // The view height bounds the decoded size and is zero before the first layout pass; a null
        // decode leaves the current image in place.
        int maxPixels = paintView.getHeight();
        Bitmap bitmap = BitmapUtils.decodeSampled(snapShotPath, maxPixels);
        if (bitmap != null) {
            paintView.requestLayout();
            paintView.setImageBitmap(bitmap);
        }

    }

    /**
     * Starts one HandlerThread on the first call and reuses it, so posted saves run one at a time
     * in posting order; after stopBackgroundThread, the next call starts a new thread.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread handlerThread = new HandlerThread("background");
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
        }
        return backgroundHandler;
    }

    public boolean saveScreenshot(Bitmap image) {

        try {
            File baseDir = null;
            // External storage is used only when it is mounted; otherwise the base is the app's
            // private files directory from MyApplication.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                baseDir = Environment.getExternalStorageDirectory();
            }
            if (baseDir == null) {
                baseDir = MyApplication.getInstance().getFilesDir();
            }

            String folderPath = baseDir.getAbsolutePath() + File.separator + getString(R.string.af);
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name is the current time in milliseconds followed by a fixed suffix, so 1234
            // gives 1234screenshot.jpg inside the folder named by string af.
            File imageFile = new File(folderPath, System.currentTimeMillis() + "screenshot.jpg");
            // savedPath changes only when this call creates the file; if a file with that name
            // already exists, it is written over below and savedPath stays as it was.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
                savedPath = imageFile.getPath();

            }
            try (FileOutputStream fos = new FileOutputStream(imageFile);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                // JPEG at quality 80 from a copy of the view's drawing cache, so strokes drawn on
                // the view are part of the image.
                return image.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void shareImage() {
        Intent shareIntent = new Intent();
        // Unlike saving, this reads the live drawing cache on the UI thread and inserts it into
        // the media store with no title or description.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), paintView.getDrawingCache(), null, null);
        // insertImage gives null when the media store takes no image; nothing is shared then.
        if (url == null) return;
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        shareIntent.setType("image/*");
        shareIntent.setAction(Intent.ACTION_SEND);
        startActivity(Intent.createChooser(shareIntent,"share"));
    }

    private void stopBackgroundThread() {
        if (backgroundHandler != null) {
            // quitSafely, available from API 18, still runs messages that are already due; older
            // versions use quit, which drops pending work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    public static PaintableImageView getPaintView(ScreenShotEditActivity screenShotEditActivity) {
        return screenShotEditActivity.paintView;
    }

    public static void refreshDrawing(ScreenShotEditActivity screenShotEditActivity) {
        screenShotEditActivity.loadDrawing();
    }

    public static void saveAndOpenFrom(ScreenShotEditActivity screenShotEditActivity) {
        screenShotEditActivity.saveAndOpen();
    }

    public static void share(ScreenShotEditActivity screenShotEditActivity) {
        screenShotEditActivity.shareImage();
    }

}
