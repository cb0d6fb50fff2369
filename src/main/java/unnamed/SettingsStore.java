package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the chosen language code here, the pen colour in ColorPickerDialog.
 */
public class SettingsStore {
    static final String KEY = "language";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The stored language code, or null when none was chosen.
     */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY, null);
    }
}
