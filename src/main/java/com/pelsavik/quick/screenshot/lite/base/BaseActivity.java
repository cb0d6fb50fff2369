package com.pelsavik.quick.screenshot.lite.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelsavik.quick.screenshot.lite.MyApplication;

import unnamed.LanguageConfig;
import unnamed.PermissionHelper;

public class BaseActivity extends Activity {
    /**
     * This activity, as the context handed on to helpers.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Before the subclass sets its content, so the screen shows the chosen language.
        LanguageConfig.apply(this, ((MyApplication) getApplication()).language);
    }

    /**
     * An AlertDialog with the message, OK calling onOk, and Cancel.
     */
    public void showConfirmDialog(String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, grantResults);
    }
}
