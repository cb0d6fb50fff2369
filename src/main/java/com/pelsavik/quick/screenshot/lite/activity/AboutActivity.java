/*
 * Shows a static about screen whose text view reads a string resource followed by a fixed version
 * label, set once when the activity is created.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        TextView tvVersion = findViewById(R.id.e7);
        tvVersion.setText(getString(R.string.au) + " v" + "1.0.1");
    }

}
