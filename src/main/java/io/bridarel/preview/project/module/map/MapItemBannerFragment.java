/*
 * One banner page. newInstance stores the image URL in the argument bundle, onCreate reads it
 * back, and onCreateView returns a bare ImageView loaded from that URL and cropped to fill.
 */
package io.bridarel.preview.project.module.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyImageParser;

public class MapItemBannerFragment extends Fragment {

    String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The URL is read from the arguments, which the framework keeps when it recreates the
        // fragment.
        imageUrl = bundle.getString("imageUrl");

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with the application context, with no layout to inflate.
        ImageView iv = new ImageView(BaseApplication.getAppContext());
        MyImageParser.urlToImageView(imageUrl, iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    public static MapItemBannerFragment newInstance(String imageUrl){
        MapItemBannerFragment mibf = new MapItemBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        mibf.setArguments(bundle);
        return mibf;
    }
}
