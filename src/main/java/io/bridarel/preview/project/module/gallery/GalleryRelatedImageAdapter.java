/*
 * Supplies the cells of the related-images grid. Each cell shows a related image's name, optional
 * description and picture, and tapping the picture opens another GalleryImageActivity for that
 * image. getView reuses a recycled cell when one is offered, finding its child views again by id,
 * and binds the current item every time. The click handler serializes the image and the gallery
 * object to JSON under the extra keys that GalleryImageActivity.onCreate reads, so the new screen
 * can rebuild its related images from the same gallery object. No epicenter extra is set, so the
 * opened screen skips the reveal transition.
 */
package io.bridarel.preview.project.module.gallery;

import android.content.Intent;
import android.util.Log;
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

import java.util.ArrayList;

public class GalleryRelatedImageAdapter extends ArrayAdapter<GalleryImage> {

	private final LayoutInflater layoutInflater;
	private GalleryImageActivity galleryImageActivity;
	private ArrayList<GalleryImage> galleryImages;
	private GalleryObject galleryObject;
	
	public GalleryRelatedImageAdapter(GalleryImageActivity galleryImageActivity, ArrayList<GalleryImage> galleryImages, GalleryObject galleryObject) {
		// The resource id is 0 because getView inflates the cells itself. The same list is handed
		// to ArrayAdapter, which serves getItem.
		super(galleryImageActivity, 0, galleryImages);
		this.galleryImageActivity = galleryImageActivity;
		this.galleryImages = galleryImages;
		this.galleryObject = galleryObject;
		layoutInflater = LayoutInflater.from(galleryImageActivity);
	}
	
	 @Override
     public View getView(int position, View convertView, ViewGroup parent) {
         // Get the data item for this position
		 final GalleryImage galleryImage = getItem(position);
         
		 RelativeLayout rl_item;
		 TextView tv_name;
		 TextView tv_description;
		 ImageView iv_gallery_item;
		 
         // Check if an existing view is being reused, otherwise inflate the view
         if (convertView == null) {
        	 
        	 // The parent is passed so the cell gets layout params from it, and attachToRoot is
        	 // false because the list view adds the cell itself.
        	 rl_item = (RelativeLayout) layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);
        	 
        	 tv_name = (TextView) rl_item.findViewById(R.id.tv_name);
        	 tv_description = (TextView) rl_item.findViewById(R.id.tv_description);
        	 iv_gallery_item = (ImageView) rl_item.findViewById(R.id.iv_gallery_item);
        	 
        	 // set typefaces
        	 tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        	 // Typefaces are set only when a cell is first inflated; recycled cells keep them.
        	 tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));
         }
         else {        	 
             rl_item = (RelativeLayout) convertView;
             
        	 // A recycled cell holds no cached references, so its children are looked up by id
        	 // again.
        	 tv_name = (TextView) rl_item.findViewById(R.id.tv_name);
        	 tv_description = (TextView) rl_item.findViewById(R.id.tv_description);
        	 iv_gallery_item = (ImageView) rl_item.findViewById(R.id.iv_gallery_item);
         }
         
     	// set name
     	tv_name.setText(galleryImage.getName());
     	
     	// set description
     	if(!galleryImage.getDescription().isEmpty()) {
     		// VISIBLE is set explicitly because a recycled cell may still be GONE from an earlier
     		// item with no description.
     		tv_description.setVisibility(View.VISIBLE);
     		// The description is set as plain text here, while the activity renders it as HTML.
     		tv_description.setText(galleryImage.getDescription());
     	}
     	else
     		tv_description.setVisibility(View.GONE);       
     	
     	// set image
     	MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_item);
     	iv_gallery_item.setOnClickListener(new View.OnClickListener() {

 	            @Override
 	            public void onClick(View v) {
 	            	
 	        		Intent intent = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
 	        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	        		
 	        		// serialize and add data to intent
 	        		try {
 		                ObjectMapper mapper = new ObjectMapper();
 		                // The JSON is written indented. ObjectMapper.readValue on the receiving
 		                // side accepts either form.
 		                ObjectWriter writer = mapper.writer().withDefaultPrettyPrinter();
 						intent.putExtra("galleryImageString", writer.writeValueAsString(galleryImage));
 						// The adapter is only created when a gallery object exists, so this extra
 						// always carries an object here.
 						intent.putExtra("galleryObjectString", writer.writeValueAsString(galleryObject));
 					} catch (Exception e) {
 						// A serialization failure is only logged. The activity is still started,
 						// with whichever extras had been added.
 						Log.e("JSON Parsing Error 1", e.toString());
 					}
 	        		
 	        		galleryImageActivity.startActivity(intent);
 	            }
 	        });
         
         return rl_item;
     }
	

}
