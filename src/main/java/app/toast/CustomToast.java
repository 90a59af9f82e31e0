/*
 * Builds custom-styled toasts by taking a platform Toast and replacing its view with an inflated
 * layout that has a frame, an optional icon and styled text. error and info pick fixed icon and
 * color resources and then delegate to makeToast. Every toast made afterwards reads the public
 * static style fields, so changing them affects the whole app. The returned Toast is not shown;
 * callers must call show() on it.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import thor.vpn.free.secure.proxy.R;

@SuppressLint("InflateParams")
public class CustomToast {

    /**
     * Created once, when the class loads; typeface starts out pointing at it and can be reassigned
     * to restyle later toasts.
     */
    public static final Typeface LOADED_TOAST_TYPEFACE = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    public static Typeface typeface = LOADED_TOAST_TYPEFACE;
    /**
     * Applied as scaled pixels, so 16 gives 16sp text that follows the user's font-size setting.
     */
    public static int textSize = 16;
    public static boolean tintIcon = true;
    /**
     * When false, makeToast cancels the previously tracked toast before it records the new one.
     */
    public static boolean allowQueuing = true;

    /**
     * Only written while allowQueuing is false; inside makeToast a local variable of the same name
     * hides it, which is why it is reached there as CustomToast.currentToast.
     */
    public static Toast currentToast = null;

    @SuppressLint("ShowToast")
    @CheckResult
    public static Toast makeToast(@NonNull final Context context, @NonNull final CharSequence message, final Drawable icon,
                                  @ColorInt int tintColor, @ColorInt int textColor, final int duration, final boolean withIcon,
                                  final boolean shouldTint) {

        // The toast is created with empty text only to obtain a Toast carrying the requested
        // duration; its view is replaced further down.
        final Toast currentToast = Toast.makeText(context, "", duration);
        final View toastLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);

        final ImageView toastIcon = toastLayout.findViewById(ViewIds.toast_icon);
        final TextView toastTextView = toastLayout.findViewById(ViewIds.toast_text);

        // With shouldTint false the plain frame drawable is used and tintColor has no effect.
        final Drawable drawableFrame = shouldTint ? ViewUtils.getTintedToastFrame(context, tintColor) : ViewUtils.getDrawable(context, R.drawable.toast_frame);
        ViewUtils.setBackground(toastLayout, drawableFrame);

        if (withIcon) {
            // With withIcon true a null icon fails fast here, before the icon view is given a null
            // background.
            if (icon == null)
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            // When tintIcon is set, the icon is tinted with textColor, not tintColor, so icon and
            // text share one color; this changes the color filter of the drawable that was passed
            // in.
            if (tintIcon) ViewUtils.tint(icon, textColor);
            ViewUtils.setBackground(toastIcon, icon);
        } else {
            // GONE, unlike INVISIBLE, removes the icon's space from the layout, so the text sits
            // where the icon would have been.
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setText(message);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(typeface);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        currentToast.setView(toastLayout);

        // With queuing off, showing A and then B cancels A and records B, so the newest toast
        // replaces the one before it instead of waiting for it to finish.
        if (!allowQueuing) {
            if (CustomToast.currentToast != null) CustomToast.currentToast.cancel();
            CustomToast.currentToast = currentToast;
        }

        return currentToast;
    }

    @CheckResult
    public static Toast error(@NonNull final Context context, @NonNull final CharSequence message) {
        // Short duration with the icon shown; errorWithDuration lets callers choose both.
        return errorWithDuration(context, message, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast errorWithDuration(@NonNull final Context context, @NonNull final CharSequence message, final int duration, final boolean withIcon) {
        // Uses the clear icon, tints the frame with errorColor and colors the text and icon with
        // defaultTextColor.
        return makeToast(context, message, ViewUtils.getDrawable(context, R.drawable.ic_clear_white_24dp),
                ViewUtils.getColor(context, R.color.errorColor), ViewUtils.getColor(context, R.color.defaultTextColor), duration,
                withIcon, true);
    }

    @CheckResult
    public static Toast info(@NonNull final Context context, @NonNull final CharSequence message) {
        return infoWithDuration(context, message, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast infoWithDuration(@NonNull final Context context, @NonNull final CharSequence message, final int duration, final boolean withIcon) {
        // Same as the error path, but with the info-outline icon and infoColor as the frame tint.
        return makeToast(context, message, ViewUtils.getDrawable(context, R.drawable.ic_info_outline_white_24dp),
                ViewUtils.getColor(context, R.color.infoColor), ViewUtils.getColor(context, R.color.defaultTextColor), duration,
                withIcon, true);
    }


}
