/*
 * Small helpers for CustomToast that look up colors and drawables through the compat libraries,
 * set view backgrounds across SDK levels and tint drawables.
 */
package app.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import thor.vpn.free.secure.proxy.R;

public final class ViewUtils {

    public static int getColor(@NonNull final Context context, @ColorRes final int resId) {
        return ContextCompat.getColor(context, resId);
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(@NonNull final View view, final Drawable drawable) {
        // setBackground exists from API 16 onward; older devices fall back to the deprecated
        // setBackgroundDrawable, which does the same thing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static Drawable getTintedToastFrame(@NonNull final Context context, @ColorInt final int tintColor) {
        // The cast expects the toast frame resource to be a nine-patch; any other drawable type
        // there throws ClassCastException.
        final NinePatchDrawable drawable = (NinePatchDrawable) getDrawable(context, R.drawable.toast_frame);
        tint(drawable, tintColor);
        return drawable;
    }

    public static Drawable tint(@NonNull final Drawable drawable, @ColorInt final int tintColor) {
        // SRC_IN keeps the drawable's alpha shape and fills it with tintColor. The drawable is
        // changed in place, and the same object is returned so calls can be chained.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getDrawable(@NonNull final Context context, @DrawableRes final int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
