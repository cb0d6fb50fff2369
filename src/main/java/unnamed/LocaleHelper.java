package unnamed;

import android.content.Context;

public class LocaleHelper {

    /**
     * Stores the code at once (commit, not apply), as the process is ended right after.
     */
    public static void setLanguage(Context context, String code) {
        SettingsStore.prefs(context).edit().putString(SettingsStore.KEY, code).commit();
    }
}
