/*
 * Main control screen that starts and stops capture through a ShotManager, swapping a home layout
 * for a scroll view while capture runs. Taps on the toggle button or the shot icon first go
 * through PermissionHelper for storage read access. The permission action objects receive this
 * activity and a follow-up action. The static accessors at the bottom let those helper classes
 * reach the views, the handler and toggleView. The toggle button's own label is the only record
 * here of whether capture is running.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

import unnamed.PermissionHelper;
import unnamed.ShotIconAction;
import unnamed.ShotIconPermissionAction;
import unnamed.ShotManager;
import unnamed.ShotPermissionAction;
import unnamed.ShotStartCallback;
import unnamed.ShotToggleAction;

public class ScreenShotActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the captured image path; ScreenShotEditActivity reads the path back
     * with this same key.
     */
    public static final String SNAP_SHOT_PATH_KEY = "snap_shot_path_key";
    public Button toggleButton;

    public ShotManager shotManager;
    public ImageView shotIcon;
    public ImageView settingsIcon;
    public ScrollView scrollView;

    /**
     * Created during field initialisation on the thread that builds the activity, so work posted
     * through getHandler runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public LinearLayout homeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        initViews();
        initShotManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the user to the launcher instead of finishing, so the back key never destroys this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.be:
                finish();
                break;
            case R.id.a8:
                // Toggling is delegated to the permission action, which gets the rationale string
                // and a ShotToggleAction to run; nothing toggles here directly.
                PermissionHelper.getInstance().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        new ShotPermissionAction(this, getString(R.string.bc), new ShotToggleAction(this)));
                break;
            case R.id.bh:
                PermissionHelper.getInstance().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        new ShotIconPermissionAction(this, getString(R.string.bc), new ShotIconAction(this)));
                break;
            case R.id.bn:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    private void initViews() {
        toggleButton = findViewById(R.id.a8);
        toggleButton.setOnClickListener(this);
        shotIcon = findViewById(R.id.bh);
        shotIcon.setOnClickListener(this);
        settingsIcon = findViewById(R.id.bn);
        settingsIcon.setOnClickListener(this);
        scrollView = findViewById(R.id.dj);
        homeLayout = findViewById(R.id.c8);
    }

    private void initShotManager() {
        shotManager = ShotManager.create();
    }

    private void toggleView() {
        // The direction is read from the button's current text. If it equals string be, the label
        // becomes bf, the scroll view replaces the home layout and capture starts; any other text
        // reverses all of that and stops capture. If the two strings resolve to the same text,
        // every tap takes the first branch.
        if (toggleButton.getText().toString().equals(getString(R.string.be))) {
            toggleButton.setText(R.string.bf);
            toggleButton.setBackgroundColor(getResources().getColor(R.color.bo));
            scrollView.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            shotManager.start(context, new ShotStartCallback(this));
        } else {
            toggleButton.setText(R.string.be);
            toggleButton.setBackgroundColor(getResources().getColor(R.color.ay));
            scrollView.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
            shotManager.stop();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ScreenShotActivity.class);
        context.startActivity(intent);
    }

    // Accessors for the permission and screenshot callbacks
    public static ImageView getShotIcon(ScreenShotActivity activity) {
        return activity.shotIcon;
    }

    public static Button getToggleButton(ScreenShotActivity activity) {
        return activity.toggleButton;
    }

    public static void toggleViewFrom(ScreenShotActivity activity) {
        activity.toggleView();
    }

    public static Handler getHandler(ScreenShotActivity activity) {
        return activity.handler;
    }

}
