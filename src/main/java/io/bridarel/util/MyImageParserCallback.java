/*
 * Reports either a loaded Bitmap or a failure that carries no detail.
 */
package io.bridarel.util;

import android.graphics.Bitmap;

public interface MyImageParserCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed();
}
