/*
 * Builds a dialog holding one horizontal row of square swatches. The colour passed in comes first,
 * then the five palette colours, so a colour that is also in the palette appears twice. Tapping a
 * swatch stores its colour in the shared settings under KEY and dismisses the dialog. getPick
 * reads that colour back.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsavik.quick.screenshot.lite.R;

/**
 * Picks the pen colour from a row of swatches, the given colour first, and keeps the pick.
 */
public class ColorPickerDialog extends Dialog {
    private static final String KEY = "pen_colour";
    private static final int[] PALETTE = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK};

    public ColorPickerDialog(Context context, int color) {
        super(context);
        setTitle(R.string.pen_colour);
        LinearLayout row = new LinearLayout(context);
        addSwatch(row, color);
        for (int swatchColor : PALETTE) {
            addSwatch(row, swatchColor);
        }
        setContentView(row);
    }

    private void addSwatch(LinearLayout row, int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            SettingsStore.prefs(getContext()).edit().putInt(KEY, color).apply();
            dismiss();
        });
        // 36 density-independent pixels: at density 3 this is 108 px with 12 px margins (108 / 9),
        // and at density 1 it is 36 px with 4 px margins.
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 9, size / 9, size / 9, size / 9);
        row.addView(swatch, params);
    }

    /**
     * The kept pick, or the fallback when none was made.
     */
    public static int getPick(Context context, int fallback) {
        return SettingsStore.prefs(context).getInt(KEY, fallback);
    }
}
