/*
 * Confirms a finished save by showing a label and the file path passed in the intent extra. Both
 * the toolbar back control and the system back key open the gallery and close this screen.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

public class SavedActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        findViewById(R.id.be).setOnClickListener(v -> {
            startActivity(new Intent(this, GalleryActivity.class));
            finish();
        });
        TextView tvPath = findViewById(R.id.e1);
        // If the extra is absent, the text ends in "null".
        tvPath.setText(getString(R.string.aj) + ":" + getIntent().getStringExtra(ScreenShotEditActivity.EXTRA_NEW_SNAP_SHOT_PATH));
    }

    /**
     * Overridden so the system back key behaves exactly like the toolbar back control above.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, GalleryActivity.class));
        finish();
    }
}
