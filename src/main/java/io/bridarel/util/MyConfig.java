/*
 * Reads the current project's config values, each found by the text of a string resource id; a
 * missing key reads as an empty string and a non-numeric value as 0.
 */
package io.bridarel.util;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectCore;

public class MyConfig {

    private ProjectCore projectCore = null;

    public MyConfig() {
        // The project is fetched once here, so an instance keeps reading the project that was
        // current when it was built.
        projectCore = MyMemory.getCurrentProjectCore();
    }

    public String get(int keyStringId) {
        String value = projectCore.getConfigData().get(
                BaseApplication.getAppContext().getString(keyStringId));
        return (null == value) ? "" : value;
    }

    public int getInt(int keyStringId) {
        String value = get(keyStringId);
        int returnValue = 0;
        if(MyMiscUtil.isNumeric(value)) {
            returnValue = Integer.parseInt(value);
        }

        return returnValue;
    }
}
