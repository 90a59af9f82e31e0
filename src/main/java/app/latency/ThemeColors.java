/*
 * Reads colors from the context's current theme, resolving one theme attribute at a time through
 * getThemeColor. The accent, primary and primary-dark getters each pass a single attribute to it.
 * getThemeColors gathers the three into an array in the order accent, primary, primary dark.
 */
package app.latency;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.facebook.R;

public class ThemeColors {

    @ColorInt
    public static int getColorAccent(@NonNull final Context context) {
        return getThemeColor(context, R.attr.colorAccent);
    }

    @ColorInt
    public static int getThemeColor(@NonNull final Context context, int attr) {
        // The attribute array holds exactly one entry, so the value to read sits at index 0 of the
        // returned TypedArray.
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        // Color.LTGRAY is returned when the theme does not define the attribute, so callers always
        // get a color.
        final int color = a.getColor(0, Color.LTGRAY);
        // Recycling hands the TypedArray back to the system, so it must come after the color has
        // been read and the array must not be touched afterwards.
        a.recycle();
        return color;
    }

    @ColorInt
    public static int getColorPrimary(@NonNull final Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }

    @ColorInt
    public static int getColorPrimaryDark(@NonNull final Context context) {
        return getThemeColor(context, R.attr.colorPrimaryDark);
    }

    /**
     * Index 0 is accent, 1 is primary and 2 is primary dark, so callers reading the array depend
     * on this order.
     */
    public static int[] getThemeColors(final Context context) {
        return new int[]{getColorAccent(context), getColorPrimary(context), getColorPrimaryDark(context)};
    }
}
