/*
 * Static helpers with no state of their own. They cover parsing and shading colours, building
 * coloured drawables and styling a floating action button or text view, converting dp and reading
 * the status bar height, checking whether the app is in the foreground, small text, date and file
 * helpers, and scaling bitmaps. Most colour helpers work through getColorWithAlpha. Resources and
 * system services are reached through BaseApplication.getAppContext().
 */
package io.bridarel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyMiscUtil {

    /****************************************************************************************
     * COLOURS *
     ***************************************************************************************/

    /**
     * Parses "#RRGGBB" (or "#AARRGGBB") and replaces its alpha with alphaPercent (0 to 100).
     * A missing or unparsable colour reads as black.
     */
    public static int getColorWithAlpha(String hexColor, int alphaPercent) {
        // Black is the fallback that stays in place when parsing throws.
        int color = Color.BLACK;
        try {
            color = Color.parseColor(hexColor);
        } catch (Exception e) {
            MyLog.quickLog("Invalid colour: " + hexColor);
        }
        // alphaPercent is clamped to 0 to 100 and scaled to 0 to 255: 50 gives round(127.5) = 128,
        // and 150 is treated as 100, giving 255. The colour's own alpha is discarded.
        int alpha = Math.round(255 * Math.max(0, Math.min(100, alphaPercent)) / 100f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Same colour as getColorWithAlpha, written as "#AARRGGBB".
     */
    public static String getColorStringWithAlpha(String hexColor, int alphaPercent) {
        // %08X prints the int's unsigned bits. Opaque red gives "#FFFF0000".
        return String.format("#%08X", getColorWithAlpha(hexColor, alphaPercent));
    }

    /**
     * A positive factor moves the colour towards white, a negative one towards black. A factor
     * between -1 and 1 is a fraction (0.4f is 40 %); a larger one is a percentage (10 is 10 %).
     */
    public static int getLighterColor(int color, float factor) {
        // An exact 1 or -1 counts as a fraction, meaning all the way to white or black. A factor
        // of 10 becomes 0.1.
        float fraction = Math.abs(factor) > 1 ? factor / 100f : factor;
        // The clamp means a factor of 150 acts like 100.
        fraction = Math.max(-1f, Math.min(1f, fraction));
        int target = fraction >= 0 ? 255 : 0;
        float amount = Math.abs(fraction);
        // Each channel moves the given fraction of the way to its target. Red 200 with factor -10
        // gives round(200 - 200 × 0.1) = 180. With factor 10 it gives round(200 + 55 × 0.1) = 206.
        int red = Math.round(Color.red(color) + (target - Color.red(color)) * amount);
        int green = Math.round(Color.green(color) + (target - Color.green(color)) * amount);
        int blue = Math.round(Color.blue(color) + (target - Color.blue(color)) * amount);
        // The original alpha is kept unchanged.
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    public static GradientDrawable getRoundedRectangleWithColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 4 dp corner radius, converted to pixels for the current screen density.
        drawable.setCornerRadius(dpToPx(BaseApplication.getAppContext(), 4));
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getCircleWithColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A copy of the drawable, tinted with the colour.
     */
    public static Drawable getColoredResource(int drawableResourceId, String hexColor) {
        // mutate gives this drawable its own state, so the colour filter does not tint other uses
        // of the same resource.
        Drawable drawable = BaseApplication.getAppContext().getResources().getDrawable(drawableResourceId).mutate();
        // Alpha 100 makes the tint fully opaque. SRC_ATOP paints the colour only over the
        // drawable's non-transparent pixels.
        drawable.setColorFilter(getColorWithAlpha(hexColor, 100), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Normal colour as given, pressed a little darker, ripple a little lighter.
     */
    public static void setFabColor(FloatingActionButton fab, int color) {
        fab.setColorNormal(color);
        // -10 is read as a percentage: 10 % towards black for pressed, and below, 10 % towards
        // white for the ripple.
        fab.setColorPressed(getLighterColor(color, -10));
        fab.setColorRipple(getLighterColor(color, 10));
    }

    public static void styleTextView(TextView textView, String typefaceKey, String hexColor, int alphaPercent) {
        textView.setTypeface(MyTheme.getTypefaceByKey(typefaceKey));
        textView.setTextColor(getColorWithAlpha(hexColor, alphaPercent));
    }

    public static void applyRippleEffect(View view) {
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute to a drawable resource id, which
        // then becomes the view's background.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    /****************************************************************************************
     * SIZES *
     ***************************************************************************************/

    public static int dpToPx(Context context, float dp) {
        // Multiplies by display density and rounds: 4 dp at density 2.0 gives 8 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight() {
        Context context = BaseApplication.getAppContext();
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /****************************************************************************************
     * APP STATE *
     ***************************************************************************************/

    public static boolean isAppInForeground() {
        Context context = BaseApplication.getAppContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Can return null, and in that case the app counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process with this app's package name that is at foreground importance counts.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /****************************************************************************************
     * TEXT, DATES AND FILES *
     ***************************************************************************************/

    /**
     * True for a whole number that Integer.parseInt accepts, such as "12" or "-3".
     */
    public static boolean isNumeric(String value) {
        // The regex rejects signs other than a leading minus, decimals and blanks. parseInt then
        // rejects values that are too large: "99999999999" passes the regex but overflows an int,
        // so the result is false.
        if (value == null || !value.matches("-?\\d+")) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * to - from, in the given unit.
     */
    public static long getDateDiff(Date from, Date to, TimeUnit timeUnit) {
        // TimeUnit.convert truncates. 90 minutes asked for in HOURS gives 1. When to is before
        // from, the result is negative.
        return timeUnit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * The extension without its dot ("png"), or "" when the name has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" gives "gz". "file." gives "". ".bashrc" gives
        // "bashrc", since its dot is at index 0.
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th ... 21st.
     */
    public static String getOrdinal(int number) {
        int lastTwo = number % 100;
        // 11 to 13 are checked first, so 112 gives "112th" while 101 gives "101st".
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static String trimDoubleQuotes(String text) {
        // Removes at most one quote at the start and one at the end, so "\"a\"b\"" becomes a"b.
        // Null is returned as null.
        return text == null ? null : text.replaceAll("^\"|\"$", "");
    }

    /****************************************************************************************
     * BITMAPS *
     ***************************************************************************************/

    /**
     * Scales the bitmap so its longer side is at most maxSize, keeping its proportions.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap that already fits is returned as the same object, with no copy made.
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        // Landscape images are capped by width. Square and portrait ones go to the else branch and
        // are capped by height. 4000×3000 with maxSize 1000 gives ratio 1.33, so the result is
        // 1000×750.
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.round(maxSize / ratio);
        } else {
            height = maxSize;
            width = Math.round(maxSize * ratio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap inputStreamToBitmap(InputStream inputStream) {
        // Whatever BitmapFactory.decodeStream returns is passed through. The stream is not closed
        // here.
        return BitmapFactory.decodeStream(inputStream);
    }
}
