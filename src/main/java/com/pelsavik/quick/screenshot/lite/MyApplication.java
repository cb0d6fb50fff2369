/*
 * Keeps a static reference to the application and applies the user's stored language, which is
 * read from SettingsStore during attachBaseContext.
 */
package com.pelsavik.quick.screenshot.lite;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import unnamed.LanguageConfig;
import unnamed.SettingsStore;

public class MyApplication extends Application{

    public static MyApplication instance;
    public String language;

    /**
     * Returns null until onCreate has run, because instance is assigned only there.
     */
    public static Context getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        language = SettingsStore.getLanguage(base);
        LanguageConfig.apply(base,language);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied on every configuration change with the language code read once at attach.
        LanguageConfig.apply(this,language);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
