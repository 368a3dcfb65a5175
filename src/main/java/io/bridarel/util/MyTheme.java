/*
 * Maps named font roles to Roboto font files in the assets fonts folder and returns either a
 * loaded Typeface or the asset path. It also resolves a color resource id through the application
 * context.
 */
package io.bridarel.util;

import android.graphics.Typeface;

import io.bridarel.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class MyTheme {
    public static String KEY_PRIMARY_HEADER_TYPEFACE = "key_primary_header_typeface";
    public static String KEY_CONTENT_TYPEFACE = "key_primary_content_typeface";
    public static String KEY_CONTENT_TYPEFACE_MEDIUM = "key_primary_content_typeface_medium";
    public static String KEY_CONTENT_TYPEFACE_LIGHT = "key_primary_content_typeface_light";
    public static String KEY_ITALIC_CONTENT_TYPEFACE = "key_italic_content_typeface";
    public static String KEY_LIST_ELEMENT = "key_list_element";
    public static String KEY_READABLE_CONTENT_TYPEFACE_MEDIUM = "key_readable_content_typeface_medium";
    public static String KEY_READABLE_CONTENT_TYPEFACE = "key_readable_content_typeface";
    public static String KEY_CONTENT_TYPEFACE_BOLD = "key_primary_content_typeface_bold";

    /**
     * Resources.getColor throws Resources.NotFoundException for an unknown id.
     */
    public static int getColorById(int colorResourceId) {
        return BaseApplication.getAppContext().getResources().getColor(colorResourceId);
    }

    public static Typeface getTypefaceByKey(String key) {
        Typeface thisTypeface;

        // The map is rebuilt on each call, and several keys share a file: KEY_LIST_ELEMENT and
        // both medium keys resolve to Roboto-Medium.ttf.
        Map<String, String> typeFaceMap = new HashMap<>();
        typeFaceMap.put(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE, "Roboto-Bold.ttf");
        typeFaceMap.put(MyTheme.KEY_CONTENT_TYPEFACE, "Roboto-Regular.ttf");
        typeFaceMap.put(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, "Roboto-Medium.ttf");
        typeFaceMap.put(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT, "Roboto-Light.ttf");
        typeFaceMap.put(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE, "Roboto-Italic.ttf");
        typeFaceMap.put(MyTheme.KEY_LIST_ELEMENT, "Roboto-Medium.ttf");
        typeFaceMap.put(MyTheme.KEY_READABLE_CONTENT_TYPEFACE_MEDIUM, "Roboto-Medium.ttf");
        typeFaceMap.put(MyTheme.KEY_READABLE_CONTENT_TYPEFACE, "Roboto-Regular.ttf");
        typeFaceMap.put(MyTheme.KEY_CONTENT_TYPEFACE_BOLD, "Roboto-Bold.ttf");


        // Each call loads a new Typeface from assets, e.g. KEY_PRIMARY_HEADER_TYPEFACE becomes
        // fonts/Roboto-Bold.ttf.
        thisTypeface = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/" + typeFaceMap.get(key));

        return thisTypeface;
    }

    public static String getTypeFaceStringByKey(String key) {
        // Only the header, regular content and italic keys are mapped here, so this covers just
        // those three roles.
        Map<String, String> typeFaceMap = new HashMap<>();
        typeFaceMap.put(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE, "Roboto-Bold.ttf");
        typeFaceMap.put(MyTheme.KEY_CONTENT_TYPEFACE, "Roboto-Regular.ttf");
        typeFaceMap.put(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE, "Roboto-Italic.ttf");

        return "fonts/" + typeFaceMap.get(key);
    }
}
