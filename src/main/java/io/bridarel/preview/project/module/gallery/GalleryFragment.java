/*
 * Shows a gallery module as swipeable tabbed pages whose colours follow the selected page. On view
 * creation it starts the loading indicator, sets up the toolbar and posts the module's pmId to the
 * gallery URL. The response is parsed asynchronously into GalleryObject items, wrapped in a
 * GalleryModule, and handed to start, which wires the ViewPager and tab strip. Each page change
 * passes that page's background colour to _changeColor, which uses the oldBackground fields,
 * shared across calls, to fade the action bar and tab strip from the previous colour to the new
 * one.
 */
package io.bridarel.preview.project.module.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GalleryFragment extends ModuleFragment {

  private GalleryModule galleryModule;
  private View rootView;
  /**
   * Last backgrounds set on the action bar and on the tab strip. Both stay null until the first
   * _changeColor call, which sets the colour directly. The two are kept apart because a Drawable
   * holds one set of bounds and one callback, so each view needs its own instance.
   */
  private Drawable oldBackground = null;
  private Drawable oldBackground2 = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView must be assigned before init runs, because init, start and _changeColor all look up
    // their views inside it.
    rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
    init();
    return rootView;
  }

  private void init() {
    // The loading state begun here is ended by one of the stopLoading calls in sendRequest's
    // callbacks.
    projectActivity.startLoading(0);

    /**
     * Setting toolbar
     */
    Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_gallery);
    toolbar.setTitleTextColor(Color.WHITE);
    toolbar.setTitle(moduleHeader.getName());
    projectActivity.setToolbar(toolbar);

    sendRequest();
  }

  private void sendRequest() {
    Map<String, String> paramMap = new HashMap<>();
    // The id is sent as a decimal string; for example, pmId 42 is posted as "42".
    paramMap.put("pmId", Integer.toString(moduleHeader.getPmId()));

    new MyRequestHelper()
        .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_GALLERY))
        .setPostPairs(paramMap)
        .request(new MyRequestCallback() {
          @Override
          public void onFailure(MyResponse response, IOException e) {
            projectActivity.stopLoading("Something went wrong.");
          }

          @Override
          public void onSuccess(MyResponse response, String responseString) {
            try {
              MyJSONParse.asyncParseToArrayList(responseString, GalleryObject.class, new MyJSONParseCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onParseFinished(Object object) {
                  // A fragment the user has left has no screen to fill.
                  if (!isAdded()) {
                    return;
                  }
                  // The unchecked cast relies on asyncParseToArrayList delivering an ArrayList of
                  // the requested GalleryObject class.
                  ArrayList<GalleryObject> galleryObjectList = (ArrayList<GalleryObject>) object;
                  galleryModule = new GalleryModule();
                  galleryModule.setHeader(moduleHeader);
                  galleryModule.setGalleryObjects(galleryObjectList);

                  // The pages are built before the loading state is cleared.
                  start(galleryModule);

                  projectActivity.stopLoading();
                }
              });
            } catch (Exception e) {
              // Any exception thrown while starting the parse ends loading with the same message
              // as a network failure.
              projectActivity.stopLoading("Something went wrong.");
            }
          }
        });
  }

  private void start(final GalleryModule galleryModule) {
    /**
     * Setting viewpager
     */
    ViewPager vp_gallery = (ViewPager) rootView.findViewById(R.id.vp_main);
    // The child fragment manager is used because the pages are fragments nested inside this one.
    GalleryFragmentAdapter galleryFragmentAdapter = new GalleryFragmentAdapter(getChildFragmentManager(), galleryModule);
    vp_gallery.setAdapter(galleryFragmentAdapter);

    /**
     * Setting tabs
     */
    PagerSlidingTabStrip psts_gallery = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
    psts_gallery.setViewPager(vp_gallery);
    psts_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // position indexes the same list the adapter builds its pages from, so it picks the page
        // now shown.
        GalleryObject galleryObject = galleryModule.getGalleryObjects().get(position);
        String bgColor = galleryObject.getBgColor();

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything else; for example, "#FF0000" gives opaque red.
        _changeColor(Color.parseColor(bgColor));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Applies the first page's colour up front because onPageSelected is not called for the page
    // shown initially; an empty gallery has none.
    if (!galleryModule.getGalleryObjects().isEmpty()) {
      String bgColor = galleryModule.getGalleryObjects().get(0).getBgColor();
      _changeColor(Color.parseColor(bgColor));
      psts_gallery.setBackgroundColor(Color.parseColor(bgColor));
    }
  }

  /**
   * Builds two identical layers, the new colour over a transparent layer, one for the action bar
   * and one for the tab strip.
   */
  private void _changeColor(int newColor) {
    PagerSlidingTabStrip psts_gallery = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);

    Drawable colorDrawable = new ColorDrawable(newColor);
    Drawable colorDrawable2 = new ColorDrawable(newColor);

    Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
    Drawable bottomDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));

    LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});
    LayerDrawable ld2 = new LayerDrawable(new Drawable[]{colorDrawable2, bottomDrawable2});

    // On the first call there is nothing to fade from, so the new layers are set at once.
    if (oldBackground == null) {

      projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
      psts_gallery.setBackgroundDrawable(ld2);

    } else {

      // fade from the previous background to the new one
      TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
      TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground2, ld2});

      projectActivity.getSupportActionBar().setBackgroundDrawable(td);
      psts_gallery.setBackgroundDrawable(td2);

      // Both fades run for 200 ms, so the action bar and tab strip change in step.
      td.startTransition(200);
      td2.startTransition(200);
    }

    // These become the starting point of the fade on the next call.
    oldBackground = ld;
    oldBackground2 = ld2;
  }

  /**
   * Stores the header as pretty-printed JSON under "moduleHeaderString". If serialisation fails,
   * the error is only logged and the fragment gets an arguments bundle without that key.
   */
  public static GalleryFragment newInstance(ModuleHeader moduleHeader) {
    GalleryFragment galleryFragment = new GalleryFragment();

    Bundle args = new Bundle();
    try {
      ObjectWriter objectWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();
      args.putString("moduleHeaderString", objectWriter.writeValueAsString(moduleHeader));
    } catch (Exception e) {
      Log.e("JSON Parsing Error 1", e.toString());
    }

    galleryFragment.setArguments(args);

    return galleryFragment;
  }
}
