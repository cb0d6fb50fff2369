/*
 * Robolectric tests for the screens reached from the home screen: settings rows and the save
 * folder, about text, the web page, the saved-file screen, and a language kept across a process
 * restart. The restart is simulated by RestartedApplication, which stores the language before
 * MyApplication attaches.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;

import com.pelsavik.quick.screenshot.lite.MyApplication;
import com.pelsavik.quick.screenshot.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Locale;

import unnamed.LocaleHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void settingsShowsTheSaveFolderAndOpensItsScreens() {
        ScreenShotActivity home = Robolectric.setupActivity(ScreenShotActivity.class);
        home.settingsIcon.performClick();
        // Settings is built from the intent the home screen actually started, so it goes through
        // the real launch path.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The expected path is the external storage directory joined with the folder name from the
        // af string.
        assertEquals(new File(Environment.getExternalStorageDirectory(), settings.getString(R.string.af)).getPath(), AppDriver.text(settings, R.id.e1));
        // rows and screens are parallel arrays, so clicking rows[i] must open screens[i]. A new
        // row needs its class at the same index.
        int[] rows = {R.id.cq, R.id.dz, R.id.e0, R.id.e3};
        Class<?>[] screens = {GalleryActivity.class, AboutActivity.class, LanguageActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(about.getString(R.string.au) + " v1.0.1", AppDriver.text(about, R.id.e7));
    }

    @Test
    public void webLoadsTheSite() {
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        // The shadow records the last URL passed to the WebView, so no network is used.
        assertEquals("https://app-site.example/home", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void savedShowsThePathAndBothBacksOpenTheGallery() {
        // One intent serves both runs. Each pass builds a new activity because the previous one
        // has finished.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedActivity.class)
                .putExtra(ScreenShotEditActivity.EXTRA_NEW_SNAP_SHOT_PATH, "/sdcard/shot.jpg");
        for (boolean backKey : new boolean[]{false, true}) {
            SavedActivity saved = Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
            // The expected text is the aj label, a colon, then the path with no space between
            // them.
            assertEquals(saved.getString(R.string.aj) + ":/sdcard/shot.jpg", AppDriver.text(saved, R.id.e1));
            if (backKey) {
                saved.onBackPressed();
            } else {
                saved.findViewById(R.id.be).performClick();
            }
            assertEquals(GalleryActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
            // Whether it comes from the button or the back key, the same navigation must also
            // finish SavedActivity.
            assertTrue(saved.isFinishing());
        }
    }

    /** The app started again after LanguageActivity stored "zh_rtw" and ended the process. */
    public static class RestartedApplication extends MyApplication {
        /**
         * The language is set on the base context before super.attachBaseContext, so MyApplication
         * sees it during its own attach.
         */
        @Override
        public void attachBaseContext(Context base) {
            LocaleHelper.setLanguage(base, "zh_rtw");
            super.attachBaseContext(base);
        }
    }

    @Test
    @Config(application = RestartedApplication.class)
    public void chosenLanguageShowsAfterTheRestart() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("zh_rtw", app.language);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // The stored "zh_rtw" must reach the activity configuration as Locale.TRADITIONAL_CHINESE
        // and select the matching translated strings.
        assertEquals(Locale.TRADITIONAL_CHINESE, settings.getResources().getConfiguration().getLocales().get(0));
        assertEquals("設定", AppDriver.text(settings, R.id.e5));
        // Robolectric resets the application's configuration after attach; a change applies it again.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        // After the change, the application's own resources also carry the chosen locale again.
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
