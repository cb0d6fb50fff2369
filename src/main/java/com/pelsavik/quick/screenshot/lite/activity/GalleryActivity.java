/*
 * Displays screenshots in a three-column grid whose adapter comes from the shared
 * ScreenshotRepository singleton. The back control closes the screen. The repository is refreshed
 * on every resume, so returning here from another screen asks it to reload before the grid is
 * shown again.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

import unnamed.ScreenshotItemAnimator;
import unnamed.ScreenshotRepository;

public class GalleryActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public ViewMode mode = ViewMode.EDIT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        findViewById(R.id.be).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.e5);
        title.setText(R.string.as);
        recyclerView = findViewById(R.id.cs);
        recyclerView.setItemAnimator(new ScreenshotItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is taken from the repository rather than built here, so the grid shows
        // whatever that repository currently holds.
        recyclerView.setAdapter(ScreenshotRepository.getInstance().getAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenshotRepository.getInstance().refresh();
    }

    private enum ViewMode {
        EDIT, DELETE
    }

}
