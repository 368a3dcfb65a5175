/*
 * Shows the images of one GalleryObject as a page in a two-column asymmetric grid. newInstance
 * stores the object as Gson JSON in the arguments, and onCreate decodes it back. Creating the
 * fragment any other way leaves no arguments to read. onViewCreated configures the grid and wraps
 * the item adapter in a scale-in animation adapter, then in the grid's own adapter.
 */
package io.bridarel.preview.project.module.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryGalleryFragment extends Fragment {
  View rootView;

  private GalleryObject galleryObject;
  private List<Object> mContentItems = new ArrayList<>();


  public static GalleryGalleryFragment newInstance(GalleryObject galleryObject) {
    GalleryGalleryFragment fragment = new GalleryGalleryFragment();

    Bundle args = new Bundle();
    Gson gson = new Gson();
    // The object is encoded under the key "galleryObject", the same key onCreate reads it back
    // from.
    String galleryObjectString = gson.toJson(galleryObject, GalleryObject.class);
    args.putString("galleryObject", galleryObjectString);

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String galleryObjectString = this.getArguments().getString("galleryObject");

    Gson gson = new Gson();
    galleryObject = gson.fromJson(galleryObjectString, GalleryObject.class);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_gallery_gallery, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    /*
      Initialize agv_gallery_images
     */
    AsymmetricGridView agv_gallery_images = (AsymmetricGridView) view.findViewById(R.id.agv_gallery_images);

    // The grid uses two columns with 3 dp of horizontal spacing, converted to pixels for the
    // current screen density.
    agv_gallery_images.setRequestedColumnCount(2);
    agv_gallery_images.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));
    agv_gallery_images.setClipToPadding(false);
    agv_gallery_images.setAllowReordering(true);

    // The fragment is passed in so that image taps can start the next screen from its activity.
    GalleryGalleryAdapter galleryGalleryAdapter = new GalleryGalleryAdapter(BaseApplication.getAppContext(), galleryObject, this);
    CustomScaleInAnimationAdapter adapter = new CustomScaleInAnimationAdapter(galleryGalleryAdapter);
    // The animation adapter is given the grid it animates before the outer grid adapter wraps it.
    adapter.setAbsListView(agv_gallery_images);

    agv_gallery_images.setAdapter(new AsymmetricGridViewAdapter(BaseApplication.getAppContext(), agv_gallery_images, adapter));
  }
}
