package io.bridarel.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.MyFloorPlanView;
import io.bridarel.util.internet.MyUrlConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MyImageParser {

    // Picasso keeps a weak reference to targets, so pending targets are held here until they finish.
    private static final Set<Target> pendingTargets =
            Collections.synchronizedSet(new HashSet<Target>());

    private static Target _hold(Target target) {
        pendingTargets.add(target);
        return target;
    }

    /**
     * Assign an image to the provided ImageView according to a key
     * Return a string "local", "server", "empty" to indicate which method was employed.
     * @return String "local" or "server" or "empty"
     */
    public static String urlToImageView(String imageKey, ImageView imageView)
    {
        // Declare return values and instances
        String returnValue = "empty";
        Context context = BaseApplication.getAppContext();

        // Local resource fullfils criteria
        int localResId = loadLocalImageResource(imageKey);
        // A drawable bundled under the same name wins over the network, so no request is made for
        // it.
        if(localResId != 0) {
            imageView.setImageResource(localResId);
            returnValue = "local";
        }
        else {
            // An empty key with no local match leaves the ImageView untouched and returns "empty".
            if(!imageKey.isEmpty()) {
                // Server resource fulfils criteria
                String imageUrl = _convertToHttp(imageKey);
                Picasso.with(context).load(imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(imageView);
                returnValue = "server";
            }
        }

        return returnValue;
    }

    /**
     * Download and set an image to a view as a background image
     */
    public static String urlToBackground(String imageKey, final View view) {
        Context context = BaseApplication.getAppContext();

        String returnValue = "empty";
        int localResId = loadLocalImageResource(imageKey);
        if(localResId != 0) {
            view.setBackgroundResource(localResId);
            returnValue = "local";
        }
        else {
            if(!imageKey.isEmpty()) {
                // Server resource fulfils criteria
                String imageUrl = _convertToHttp(imageKey);
                Picasso.with(BaseApplication.getAppContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(_hold(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                pendingTargets.remove(this);
                                // Below API 16 setBackground does not exist, so the older call is
                                // used there.
                                if(Build.VERSION.SDK_INT < 16) {
                                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                } else {
                                    view.setBackground(
                                            new BitmapDrawable(
                                                    BaseApplication.getAppContext().getResources(), bitmap
                                            )
                                    );
                                }
                            }

                            // A failed download leaves the view's current background as is.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                pendingTargets.remove(this);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        }));
                returnValue = "server";
            }
        }

        return returnValue;
    }

    /**
     * Convert the asset url to a google map marker object
     */
    public static void urlToMarker(String imageKey, final Marker marker) {
        Context context = BaseApplication.getAppContext();

        int localResId = loadLocalImageResource(imageKey);
        if(localResId != 0) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(localResId));
        }
        else {
            // Unlike the other loaders there is no empty-key check, so an empty key is still
            // requested as the URL "empty".
            String imageUrl = _convertToHttp(imageKey);
            Picasso.with(BaseApplication.getAppContext()).load(imageUrl)
                    .into(_hold(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            pendingTargets.remove(this);
                            // Downloaded icons are scaled to a 50 dp square; 50 dp is 150 px at
                            // density 3.
                            int bitmapSize = 50; // Marker size in dp
                            Bitmap destinationBitmap = Bitmap.createScaledBitmap(bitmap,
                                    Utils.dpToPx(BaseApplication.getAppContext(), bitmapSize),
                                    Utils.dpToPx(BaseApplication.getAppContext(), bitmapSize),
                                    false);
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(destinationBitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            pendingTargets.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    }));
        }
    }

    /**
     * Retrieve a bitmap from web and set it to a MyFloorPlanView (for PixelMap Module)
     *
     * @param imageKey The key of the PixelMap image
     * @param imageView The instance of MyFloorPlanView
     * @return String "local" or "server" or "empty"
     */
    public static String urlToMyFloorPlan(String imageKey, final MyFloorPlanView imageView) {

        // Declare return values and instances
        String returnValue = "empty";
        Context context = BaseApplication.getAppContext();

        // Local resource fullfils criteria
        int localResId = loadLocalImageResource(imageKey);
        if(localResId != 0) {
            imageView.setImage(ImageSource.resource(localResId));
            returnValue = "local";
        }
        else {
            if(!imageKey.isEmpty()) {
                // Server resource fulfils criteria
                String imageUrl = _convertToHttp(imageKey);
                // Picasso keeps a weak reference to targets, so the view holds this one until
                // the load finishes.
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        imageView.setImage(ImageSource.bitmap(bitmap));
                        imageView.invalidate();
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // On failure a close icon replaces the image so the view does not stay on
                        // the placeholder.
                        imageView.setImage(ImageSource.resource(R.drawable.ic_close_white_24dp));
                        imageView.invalidate();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        imageView.setImage(ImageSource.resource(R.drawable.placeholder));
                    }
                };
                imageView.setTag(target);
                Picasso.with(context).load(imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(target);
                returnValue = "server";
            }
        }

        return returnValue;
    }

    /**
     * Return a bitmap object, if it is on web, download it first
     * @param imageKey Respective image key
     * @param myImageParserCallback Callback interface to retrieve the bitmap
     */
    public static void urlToBitmap(String imageKey,
            final MyImageParserCallback myImageParserCallback) {

        Context context = BaseApplication.getAppContext();
        // Local resource fullfils criteria
        int localResId = loadLocalImageResource(imageKey);
        if(localResId != 0) {
            // For a local resource the callback runs synchronously on the calling thread.
            myImageParserCallback.onBitmapLoaded(
                    BitmapFactory.decodeResource(context.getResources(), localResId));
        }
        else {

            // An empty key without a local drawable fails at once, synchronously, before any
            // network call.
            if(imageKey.isEmpty()) {
                myImageParserCallback.onBitmapFailed();
                return;
            }

            String imageUrl = _convertToHttp(imageKey);
            Picasso.with(BaseApplication.getAppContext()).load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(_hold(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    pendingTargets.remove(this);
                    myImageParserCallback.onBitmapLoaded(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    pendingTargets.remove(this);
                    myImageParserCallback.onBitmapFailed();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            }));
        }

    }

    public static int loadLocalImageResource(String imageKey) {
        Context context = BaseApplication.getAppContext();

        int returnValue;
        // Local resource fullfils criteria
        String finalResourceName;
        String resourceNoExt;
        // Only the last extension is stripped: "a.b.png" looks up drawable "a.b".
        if(imageKey.contains(".")) {
            // Has file extension
            resourceNoExt = imageKey.substring(0, imageKey.lastIndexOf('.'));
        } else {
            resourceNoExt = imageKey;
        }
        finalResourceName = "drawable/" + resourceNoExt;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable matches, which callers treat as "not local".
        returnValue = resources.getIdentifier(finalResourceName, null, context.getPackageName());

        return returnValue;
    }

    /**
     * Check if it's http
     * If it's not, convert the string to the full path to the project container asset root
     */
    public static String _convertToHttp(String srcUrl) {

        String returnValue = srcUrl;

        // Ensure it doesn't contain http or https
        if(!returnValue.contains("http://") && !returnValue.contains("https://")){
            if(returnValue.contains("public://")) {
                // Replace the 'public://' with the public asset root url
                String assetRoot = MyUrlConfig.getMyURL(
                    MyUrlConfig.PUBLIC_ASSET_ROOT).getUrl();
                returnValue = returnValue.replace("public://", assetRoot);
            }
            else {
                if(returnValue.isEmpty()) {
                    // An empty key becomes the literal "empty" rather than the bare asset root
                    // URL.
                    returnValue = "empty";
                } else {
                    // The image link is relative path, ensure the asset root is included
                    String assetRootUrl = MyUrlConfig.getMyURL(
                            MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl();
                    returnValue = assetRootUrl + returnValue;
                }
            }
        }

        return returnValue;
    }
}
