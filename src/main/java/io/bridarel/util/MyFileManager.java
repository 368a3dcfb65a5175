package io.bridarel.util;

import io.bridarel.base.BaseApplication;

import java.io.File;

public class MyFileManager {

    /**
     * Returns the path of the app's data directory
     */
    private static String _getExternalDirName() {
        return BaseApplication.getAppContext().getApplicationInfo().dataDir;
    }

    /**
     * Use this to retrieve the app external dir, creating it if it does not exist
     */
    public static File getExternalDirFile() {
        String extDir = _getExternalDirName();
        File externalDirFile = new File(extDir);

        // mkdirs runs only when the path is neither a directory nor anything else that exists; its
        // result is ignored, so callers get the File whether or not creation worked.
        if(!(externalDirFile.isDirectory()) && !(externalDirFile.exists())) {
            // External directory do not exist, create one
            externalDirFile.mkdirs();

            // A fresh File is made so the caller's checks see the path's state after mkdirs.
            externalDirFile = new File(extDir); // Assign back to re-check
        }

        return externalDirFile;
    }

    public void saveToExternalDir(File file) {
    }
}
