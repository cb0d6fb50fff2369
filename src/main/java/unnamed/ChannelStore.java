package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the chosen language code is kept.
 */
public class ChannelStore {
    static final String KEY = "language";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The stored language code, or null when none was chosen.
     */
    public static String getChannelName(Context context) {
        return prefs(context).getString(KEY, null);
    }
}
