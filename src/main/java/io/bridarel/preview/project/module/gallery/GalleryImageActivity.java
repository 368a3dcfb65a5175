/*
 * Shows one gallery image on a black screen with its name, description and up to three configured
 * links. When a gallery object is supplied, it also shows a grid of related images. onCreate
 * decodes both objects from JSON intent extras. init then binds the views and fills them, and
 * initRelatedImagesGridView resolves the related ids against the gallery object's image list. On
 * API 21 and above, when an epicenter extra is present, the window enters through a reveal
 * transition, after which the text block and bottom container unfold one after the other. On
 * finish, a transition hides those views before the activity closes, and transitionsOn carries
 * that choice from onCreate to finishAfterTransition.
 */
package io.bridarel.preview.project.module.gallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.custom.MyAsymmetricGridView;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.link.MyLinkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GalleryImageActivity extends BaseActivity {

	/**
	 * Intent extra key for a Point parcelable used as the reveal's epicentre. Its presence is also
	 * one of the two conditions for turning transitions on.
	 */
	public static final String EXTRA_EPICENTER = "EXTRA_EPICENTER";
	
	GalleryImage galleryImage;
	GalleryObject galleryObject;
	/**
	 * Set to true only in onCreate, when the reveal is installed. finishAfterTransition reads it
	 * to decide how to close.
	 */
	Boolean transitionsOn = false;
	
	@InjectView(R.id.rl_container) RelativeLayout rl_container;
	@InjectView(R.id.rl_top_container) RelativeLayout rl_top_container;
	@InjectView(R.id.rl_bottom_container) RelativeLayout rl_bottom_container;
	
	@InjectView(R.id.iv_gallery_item) ImageView iv_gallery_image;
	@InjectView(R.id.ll_text) LinearLayout ll_text;	
	@InjectView(R.id.tv_name) TextView tv_name;
	@InjectView(R.id.tv_description) TextView tv_description;
	@InjectView(R.id.tv_description_header) TextView tv_description_header;
	@InjectView(R.id.tv_related_images_header) TextView tv_related_images_header;
	
	@InjectView(R.id.rl_related_images_container) RelativeLayout rl_related_images_container;
	
	@InjectView(R.id.ll_links) LinearLayout ll_links;
	@InjectView(R.id.rl_links_container) RelativeLayout rl_links_container;
	@InjectView(R.id.tv_links_header) TextView tv_links_header;
	
	/**
	 * Holds ll_text first, then rl_bottom_container. toggleTransitViews reads element 0 to tell
	 * whether the views are currently hidden, so this order matters.
	 */
	@InjectViews({R.id.ll_text, R.id.rl_bottom_container}) View[] viewsToAnimate;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_image);
		
		
		/**
		 * get gallery data
		 * -----------------------------------------------------------------------------------------------------------
		 */
	   	Bundle extras = getIntent().getExtras();
    	// These keys must match the ones GalleryRelatedImageAdapter writes when it opens another
    	// image.
    	String gi_string = extras.getString("galleryImageString");
    	String go_string = extras.getString("galleryObjectString");
    	try{    		
    		ObjectMapper mapper = new ObjectMapper();
        	galleryImage = mapper.readValue(gi_string, GalleryImage.class);
    		
        	// the gallery object is optional; without it no related images are shown
        	if(go_string == null)
        		galleryObject = null;
        	else
        		galleryObject = mapper.readValue(go_string, GalleryObject.class);	
    	}
    	catch(Exception ex){
    		Log.e("JSON Parsing Error 2", ex.toString());
    	}
	   	
	   	
		// init calls ButterKnife.inject, so it must run before initRelatedImagesGridView, which
		// uses the injected tv_related_images_header and rl_related_images_container.
		init();
		if(galleryObject != null)
			initRelatedImagesGridView();
		
		
		/**
    	 * transition animations if sdk >= lollipop
    	 * -----------------------------------------------------------------------------------------------------------
    	 */
    	if(Build.VERSION.SDK_INT >= 21 && getIntent().getParcelableExtra(EXTRA_EPICENTER) != null){
    		transitionsOn = true;
    		// On a fresh start text and bottom views start INVISIBLE so that only the reveal shows
    		// at first; they are unfolded when it ends. A recreated activity keeps them visible.
    		if(savedInstanceState == null)
    			setViewsVisibility(false);
    		// Installed from onCreate so the window's enter transition is already set when the
    		// activity's entry plays.
    		initTransitions();
    	}
	}
	
	
	/**
	 * Sets up Transitions. Replaces the default window enter transition with the RevealTransition.
	 **/
	private void initTransitions() {
		 		
		TransitionInflater inflater = TransitionInflater.from( this );
		Window window = getWindow();
		Transition transition = _createRevealTransition();
		// When the reveal finishes, the hidden text and bottom views are unfolded. The other
		// callbacks do nothing.
		transition.addListener(new Transition.TransitionListener() {
			@Override
			public void onTransitionEnd(Transition transition) {
				playOtherEnterAnimations();
			}
			@Override
			public void onTransitionCancel(Transition transition) { }
			@Override
			public void onTransitionPause(Transition transition) { }
			@Override
			public void onTransitionResume(Transition transition) { }
			@Override
			public void onTransitionStart(Transition transition) { }
		});
		window.setEnterTransition(transition);
	}

	
	/**
	 * Unfolds the text block and then the bottom container, one after the other.
	 */
	private void playOtherEnterAnimations() {
		// The text block unfolds completely before the bottom container starts. Each animator
		// takes its view's top and height when it is created, that is, at the end of the reveal,
		// when layout has run.
		_sequence(
				_createUnfoldAnimator(ll_text),
				_createUnfoldAnimator(rl_bottom_container)
			)
			.start();
	}
	
	
	private void init() {

		// Binds every @InjectView and @InjectViews field. All view access below depends on this
		// call.
		ButterKnife.inject(this);

		/**
		 * set typefaces
		 * -----------------------------------------------------------------------------------------------------------
		 */
		Typeface contentTypefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
		Typeface primaryHeaderTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
		Typeface contentTypefaceLight = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

		tv_name.setTypeface(contentTypefaceMedium);
		tv_description.setTypeface(contentTypeface);
		tv_description_header.setTypeface(primaryHeaderTypeface);
		tv_related_images_header.setTypeface(primaryHeaderTypeface);
		tv_links_header.setTypeface(primaryHeaderTypeface);
		
		
        /**
         * set Background color for activity_gallery_image
         * -----------------------------------------------------------------------------------------------------------
         */
		rl_container.setBackgroundColor(Color.BLACK);
		
		
        /**
         * init values in layout
         * -----------------------------------------------------------------------------------------------------------
         */
		tv_name.setText(galleryImage.getName());
		
		// Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a colour name, and throws
		// IllegalArgumentException on anything else. Without a gallery object, ll_text keeps the
		// background from its layout.
		if(galleryObject != null)
			ll_text.setBackgroundColor(Color.parseColor(galleryObject.getBgColor()));
		
		tv_description_header.setAllCaps(true);
		// An empty description hides the view with GONE so it takes no space. Otherwise the text
		// is rendered as HTML.
		if(!galleryImage.getDescription().isEmpty())
			tv_description.setText(Html.fromHtml(galleryImage.getDescription()));
		else
			tv_description.setVisibility(View.GONE);
		MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);
		
		// links
		tv_links_header.setAllCaps(true);
	    final Map<String, String> cv = galleryImage.getConfigValues();
	     
        final ArrayList<GalleryLink> gis = new ArrayList<GalleryLink>();
		// Links 1 to 3 are checked in order, and a link is added only when its flag is the string
		// "true". For example, if only flags 1 and 3 are "true", gis holds links 1 and 3 and their
		// rows are added in that order.
		if(cv.get("link_exists_1").equals("true")){
			GalleryLink gi = new GalleryLink(1, cv);
			gis.add(gi);
		}		
		if(cv.get("link_exists_2").equals("true")){
			GalleryLink gi = new GalleryLink(2, cv);
			gis.add(gi);
		}
		if(cv.get("link_exists_3").equals("true")){
			GalleryLink gi = new GalleryLink(3, cv);
			gis.add(gi);
		}
		
		
		for(final GalleryLink gi : gis){
			
			// create view
			View view = LayoutInflater
					.from(BaseApplication.getAppContext())
					.inflate(R.layout.misc_gallery_link, null, false);
			
			TextView tv_link_text = (TextView) view.findViewById(R.id.tv_link_text);
			ImageView iv_link_img = (ImageView) view.findViewById(R.id.iv_link_img);
			
			// set typefaces
			tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
			
			// set texts
			tv_link_text.setAllCaps(true);
        	// The value "default" selects black with alpha 87 from MyMiscUtil. Any other value
        	// must be a colour string that Color.parseColor accepts.
        	String textColor = gi.getTextColor();
        	if(textColor.equals("default")) 
        		tv_link_text.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        	else tv_link_text.setTextColor(Color.parseColor(textColor));
        	
        	tv_link_text.setText(Html.fromHtml(gi.getText()));
        	
        	// set image
        	if(!gi.getImageUrl().isEmpty()){
	        	iv_link_img.setVisibility(View.VISIBLE);
				MyImageParser.urlToImageView(gi.getImageUrl(), iv_link_img);
        	}
			else
				iv_link_img.setVisibility(View.GONE);
			
			
			// set on click listener
			view.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	MyLinkHelper.goToLink(gi.getUrl());
			    }
			});
			
        	ll_links.addView(view);
		}
	    
	    // Both containers are shown only when at least one link row was added. With no rows they
	    // keep the visibility from the layout.
	    if(ll_links.getChildCount() > 0)
	    	rl_links_container.setVisibility(View.VISIBLE);
	    
	    if(ll_links.getChildCount() != 0)
	    	ll_links.setVisibility(View.VISIBLE);


	}
	
	private void initRelatedImagesGridView() {

		// Splits on commas together with any whitespace around them. For example, "4, 7 ,x" gives
		// "4", "7" and "x", and "x" is then skipped by the isNumeric check.
		List<String> relatedPmgiIds = Arrays.asList(galleryImage.getRelatedPmgiIds().split("\\s*,\\s*"));
		
		ArrayList<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
		
		/* for each related pmgi string id, check on galleryObject galleryImages list
		 * and object that matches, add to galleryImages list */
		for(String relatedPmgiIdStr : relatedPmgiIds){
			if(MyMiscUtil.isNumeric(relatedPmgiIdStr)){
				int relatedPmgiIdInt = Integer.parseInt(relatedPmgiIdStr);
				// The whole image list is scanned for every numeric id, and every image with a
				// matching id is added. The result follows the order of the id list, and an id
				// that appears twice adds its image twice.
				for(GalleryImage gi : galleryObject.getImages()){
					if(gi.getId() == relatedPmgiIdInt)
						galleryImages.add(gi);
				}
			}
		}
		
		tv_related_images_header.setAllCaps(true);
		
		// With no matches, the related container keeps the visibility from its layout and no
		// adapter is set.
		if(!galleryImages.isEmpty()){
			
			// visible container
			rl_related_images_container.setVisibility(View.VISIBLE);
			
			// asymmetric gridview init
			MyAsymmetricGridView listView = (MyAsymmetricGridView) findViewById(R.id.agv_gallery_images);
			listView.setRequestedColumnCount(2);
			// The spacing is 3 dp, converted to pixels for this device.
			listView.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));
			listView.setClipToPadding(false);
			
	        listView.setAllowReordering(true);
	
	        // Adapter chain: GalleryRelatedImageAdapter builds the cells,
	        // CustomScaleInAnimationAdapter wraps it and is given the grid through setAbsListView,
	        // and AsymmetricGridViewAdapter wraps that for the grid itself.
	        GalleryRelatedImageAdapter adapter = new GalleryRelatedImageAdapter(this, galleryImages, galleryObject);
	        CustomScaleInAnimationAdapter animAdapter = new CustomScaleInAnimationAdapter(adapter);
	        animAdapter.setAbsListView(listView);
	        listView.setAdapter(
	        		new AsymmetricGridViewAdapter(
		        			BaseApplication.getAppContext(),
		        			listView, 
		        			animAdapter
		        		)
	        	);

		}
		
	}
		
	/**
	 * Unfold animator. Reveals the view by changing the bottom property from the top property.
	 */
	private Animator _createUnfoldAnimator(ViewGroup rl_top_container) {
		// Animates the view's int "bottom" property from its top edge to its full bottom, so the
		// view grows from zero height. For example, top 200 and height 300 move bottom from 200 to
		// 500. Both values are read when the animator is built.
		ObjectAnimator anim = ObjectAnimator.ofInt(rl_top_container, "bottom", 
				new int[] { rl_top_container.getTop(), rl_top_container.getTop() + rl_top_container.getHeight()});
		// Makes the target visible when the unfold starts.
		anim.addListener(new SetVisibleAnimatorListener(rl_top_container));
		return anim;
	}
	
	
    /**
     * Creates a RevealTransition instance.
     */
    private RevealTransition _createRevealTransition() {    	
    	// from where the initial circle starts
        Point epicentre = (Point) getIntent().getParcelableExtra(EXTRA_EPICENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Takes the larger display dimension in pixels. For example, a 1080 x 1920 display gives
        // 1920.
        int finalRadius = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        RevealTransition transition = new RevealTransition(epicentre, 0, finalRadius, 500);
        // Only the content container and the system status bar background are targeted by the
        // reveal.
        transition.addTarget(R.id.rl_container);
        transition.addTarget(android.R.id.statusBarBackground);
        return transition;
    }
    
	/**
	 * Utility method which creates an {@link AnimatorSet} with the provided animators playing sequentially.
	 */
	private AnimatorSet _sequence(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		// Each animator starts when the previous one ends.
		animatorSet.playSequentially(animators);
		return animatorSet;
	}
	
	private Animator _together(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		return animatorSet;
	}
	
	
	/**
	 * Sets up the Transition for reveal and un-reveal of the Views.
	 *
	 * @param listener A TransitionListener called on transition events; optional.
	 */
	private void toggleTransitViews(Transition.TransitionListener listener) {
		ViewGroup contentRoot = (ViewGroup) getWindow().getDecorView();
		// If the first view is INVISIBLE, the enter transition runs and the views are shown.
		// Otherwise the return transition runs and they are hidden. For example, after the entry
		// unfold ll_text is VISIBLE, so finishing picks the return transition.
		boolean makeVisible = viewsToAnimate[0].getVisibility() == View.INVISIBLE;

		TransitionInflater inflater = TransitionInflater.from( this );
		Transition transition = makeVisible
				? inflater.inflateTransition(R.transition.transition_enter_activity_gallery_image)
				: inflater.inflateTransition(R.transition.transition_return_activity_gallery_image); 
		
		if(listener != null)
			transition.addListener(listener);
	    
	    getContentTransitionManager();
	    
	    // beginDelayedTransition records the current state of the scene, and the visibility change
	    // made right after it is then animated. Reversing these two calls would leave nothing to
	    // animate.
	    TransitionManager.beginDelayedTransition(contentRoot, transition);
	    setViewsVisibility(makeVisible);
	 }
	
	// set visibility of views
	private void setViewsVisibility(boolean makeVisible) {
		// INVISIBLE rather than GONE keeps the views' space in the layout, so nothing around them
		// moves.
		for (View view : viewsToAnimate)
			view.setVisibility(makeVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	
	@Override
	public void finishAfterTransition() {
	    // With transitions on, the views are hidden by a transition first, and the activity only
	    // finishes when that transition ends.
	    if(transitionsOn) {
	    	toggleTransitViews(new Transition.TransitionListener() {
	            @Override public void onTransitionStart(Transition transition) { }
	            @Override public void onTransitionResume(Transition transition) { }
	            @Override public void onTransitionPause(Transition transition) { }
	            @Override public void onTransitionCancel(Transition transition) { }
	            @Override public void onTransitionEnd(Transition transition) {
	                // Call the superclass directly once the views are hidden
	                superFinishAfterTransition();
	            }
	        });
	    } else {
	        super.finishAfterTransition();
	    }
	}
	
	/**
	 * Calls the superclass finishAfterTransition. Calling this class's override from the listener
	 * instead would run toggleTransitViews again.
	 */
	private void superFinishAfterTransition() {
		super.finishAfterTransition();
	}
	
	/**
	 * Only onAnimationStart acts: it makes the target visible. The other callbacks are empty.
	 */
	class SetVisibleAnimatorListener implements Animator.AnimatorListener {
		private final View target;
		
		SetVisibleAnimatorListener(View target) {
			this.target = target;
		}
		
		@Override
		public void onAnimationStart(Animator animation) {
			target.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onAnimationEnd(Animator animation) { }
		
		@Override public void onAnimationCancel(Animator animation) { }
		@Override public void onAnimationRepeat(Animator animation) { }
	}

	
	/*
	 * 
	 * 			D E F A U L T   M E T H O D S
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_custom_list_row, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here without any further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
}
