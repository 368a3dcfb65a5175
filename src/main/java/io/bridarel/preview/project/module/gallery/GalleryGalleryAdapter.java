/*
 * Binds the images of one GalleryObject to grid cells, each showing a name, an optional HTML
 * description and the loaded picture. Tapping a picture opens GalleryImageActivity, passing both
 * the image and its whole gallery as JSON extras. On Lollipop and later, the picture acts as a
 * shared element, and the tap centre is sent as the transition epicentre.
 */
package io.bridarel.preview.project.module.gallery;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

public class GalleryGalleryAdapter extends ArrayAdapter<GalleryImage> {

  private final LayoutInflater layoutInflater;

  private GalleryObject galleryObject;
  private GalleryGalleryFragment galleryGalleryFragment;

  public GalleryGalleryAdapter(Context context, GalleryObject galleryObject , GalleryGalleryFragment galleryGalleryFragment) {
    // The resource id is 0 because getView inflates its own layout. The items are the object's
    // image list.
    super(context, 0, galleryObject.getImages());
    this.galleryObject = galleryObject;
    this.galleryGalleryFragment = galleryGalleryFragment;
    layoutInflater = LayoutInflater.from(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final GalleryImage galleryImage = getItem(position);
    final RelativeLayout rl_root;
    final TextView tv_name;
    final TextView tv_description;
    final ImageView iv_gallery_image;
    // Typefaces are set only when a cell is first inflated. A recycled cell keeps them, so it only
    // needs its views looked up again.
    if(convertView == null) {
      rl_root = (RelativeLayout) layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);

      tv_name = (TextView) rl_root.findViewById(R.id.tv_name);
      tv_description = (TextView) rl_root.findViewById(R.id.tv_description);
      iv_gallery_image = (ImageView) rl_root.findViewById(R.id.iv_gallery_item);

      tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
      tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));
    } else {
      rl_root = (RelativeLayout) convertView;

      tv_name = (TextView) rl_root.findViewById(R.id.tv_name);
      tv_description = (TextView) rl_root.findViewById(R.id.tv_description);
      iv_gallery_image = (ImageView) rl_root.findViewById(R.id.iv_gallery_item);
    }

    tv_name.setText(galleryImage.getName());
    // The description must be non-null. When it is empty, the view is set to GONE so it takes no
    // space.
    if (!galleryImage.getDescription().isEmpty()) {
      tv_description.setText(Html.fromHtml(galleryImage.getDescription()));
      tv_description.setVisibility(View.VISIBLE);
    } else {
      tv_description.setVisibility(View.GONE);
    }
    MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);

    // The listener is replaced on every bind, so a recycled cell opens the image it now shows
    // through the final galleryImage it captures.
    iv_gallery_image.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // The intent is built from the application context and carries FLAG_ACTIVITY_NEW_TASK,
        // though it is started from the fragment's activity.
        Intent intent = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
          ObjectWriter objectWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();
          intent.putExtra("galleryImageString", objectWriter.writeValueAsString(galleryImage));
          intent.putExtra("galleryObjectString", objectWriter.writeValueAsString(galleryObject));
        } catch (Exception e) {
          // If serialisation fails, the activity is still started, but without those extras.
          Log.e("JSON Parsing Error 1", e.toString());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          int[] screenLocation = new int[2];
          iv_gallery_image.getLocationInWindow(screenLocation);
          // This is the centre of the picture in window coordinates. For example, a 300x200
          // picture at (100, 400) gives (250, 500).
          intent.putExtra("EXTRA_EPICENTER", new Point(screenLocation[0] + iv_gallery_image.getMeasuredWidth()/2, screenLocation[1] + iv_gallery_image.getMeasuredHeight()/2));
          // The scene transition uses the string "iv_gallery_image" as the shared-element name to
          // match views between the two screens.
          Pair pair = Pair.create((View) iv_gallery_image, "iv_gallery_image");
          ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(galleryGalleryFragment.getActivity(), pair);
          galleryGalleryFragment.getActivity().startActivity(intent, options.toBundle());
        } else
          galleryGalleryFragment.getActivity().startActivity(intent);
      }
    });

    return rl_root;
  }
}
