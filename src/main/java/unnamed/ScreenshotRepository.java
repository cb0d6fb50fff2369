/*
 * One shared instance lists the image files in the screenshot folder and backs a RecyclerView
 * adapter with that list. refresh clears and rereads the folder, sorts it newest first and
 * notifies the adapter. The adapter shows each file as a 120 dp high, centre-cropped thumbnail and
 * opens the editor when it is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsavik.quick.screenshot.lite.MyApplication;
import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.activity.ScreenShotActivity;
import com.pelsavik.quick.screenshot.lite.activity.ScreenShotEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved screenshots, newest first, and the gallery's adapter over them.
 */
public class ScreenshotRepository {
    private static ScreenshotRepository instance;

    private final List<File> files = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public static ScreenshotRepository getInstance() {
        if (instance == null) {
            instance = new ScreenshotRepository();
        }
        return instance;
    }

    /**
     * The folder ScreenShotEditActivity.saveScreenshot writes to.
     */
    public static File getFolder() {
        Context context = MyApplication.getInstance();
        // Uses external storage when it is mounted, else the app's own files folder; either way
        // the folder is named by the string af.
        File baseDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        return new File(baseDir, context.getString(R.string.af));
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Rereads the folder and tells the adapter.
     */
    public void refresh() {
        files.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty, but the adapter is still told.
        File[] found = getFolder().listFiles((dir, name) -> BitmapUtils.isImage(name));
        if (found != null) {
            Collections.addAll(files, found);
            // Reversed, the order is by modification time descending, with ties broken by name
            // descending: a file 10 s old comes before one 20 s old.
            files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName).reversed());
        }
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbHeight(view)));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            String path = files.get(position).getPath();
            // Sampled to the thumbnail height: at density 2 that is 240 px, so a 1920 px high
            // image halves three times to sample size 8, giving 240 px.
            view.setImageBitmap(BitmapUtils.decodeSampled(path, thumbHeight(view)));
            // Set on every bind, so a recycled view opens the file it now shows.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ScreenShotEditActivity.class);
                intent.putExtra(ScreenShotActivity.SNAP_SHOT_PATH_KEY, path);
                v.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        private int thumbHeight(ImageView view) {
            return (int) (120 * view.getResources().getDisplayMetrics().density);
        }
    }
}
