/*
 * Turns a toolbar color into a status bar color by lightening it through
 * MyMiscUtil.getLighterColor at 0.4.
 */
package io.bridarel.util;

public class MyColorHelper {



    public static int toolbarColorToStatusBarColor(int toolbarColor) {
        // Lighten the color here
        int returnValue = MyMiscUtil.getLighterColor(toolbarColor, 0.4f);
        return returnValue;
    }
}
