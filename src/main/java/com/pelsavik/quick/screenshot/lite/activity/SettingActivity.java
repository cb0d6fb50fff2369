/*
 * Settings hub whose rows open the gallery, a color picker dialog, and the about, language and web
 * screens, while a text view shows the screenshot folder path.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

import java.io.File;

import unnamed.ColorPickerDialog;

public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        findViewById(R.id.be).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.e5);
        title.setText(R.string.at);
        TextView tvFolder = findViewById(R.id.e1);
        // Built from the same folder string af that saveScreenshot uses, but here always under
        // external storage.
        tvFolder.setText(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + getString(R.string.af)
        );
        findViewById(R.id.cq).setOnClickListener(v -> startActivity(new Intent(this, GalleryActivity.class)));

        findViewById(R.id.e4).setOnClickListener(v -> {
            // The dialog opens on color ay; the editor later asks ColorPickerDialog.getPick for
            // its line color, with red as the fallback.
            new ColorPickerDialog(this, getResources().getColor(R.color.ay)).show();
        });

        findViewById(R.id.dz).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.e0).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        findViewById(R.id.e3).setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)));
    }
}
