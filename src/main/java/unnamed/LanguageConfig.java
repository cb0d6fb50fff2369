package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageConfig {

    /**
     * Sets the locale of the context's resources from a code such as "es" or "zh_rtw" (language
     * zh, region TW); a null code leaves the system's locale.
     */
    public static void apply(Context context, String code) {
        if (code == null) {
            return;
        }
        String[] parts = code.split("_r");
        Locale locale = new Locale(parts[0], parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "");
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
