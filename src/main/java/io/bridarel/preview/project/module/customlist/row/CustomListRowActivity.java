/*
 * Shows one custom list row full-screen, laid out from string flags in the row's config map, and
 * reports favorite changes back when the row was opened by id. onCreate gets the row and its list
 * either from JSON extras or by downloading a module's custom lists and searching them for the row
 * id. init then builds either a paged article or a card of images, titles, supporting text, links
 * and favorite and interest buttons, each shown or hidden by its own config key. On the JSON path
 * on Lollipop and later, the two animated containers start invisible, a reveal enter transition
 * plays, and the containers then unfold one after the other; finishAfterTransition reverses this
 * before finishing. The field currentSet records which path ran, and onBackPressed uses it to
 * decide whether to return a result.
 */
package io.bridarel.preview.project.module.customlist.row;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListContainer;
import io.bridarel.preview.project.module.customlist.CustomListObject;
import io.bridarel.preview.project.module.customlist.row.article.ArticlePageFragmentAdapter;
import io.bridarel.preview.project.module.customlist.row.article.ArticleProcessor;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.link.MyLinkHelper;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CustomListRowActivity extends BaseActivity
{
	/**
	 * Intent extra key for a Point used as the reveal's epicenter; when the extra is absent the
	 * reveal grows from (0,0), the top-left corner.
	 */
	public static final String EXTRA_EPICENTER = "EXTRA_EPICENTER";

	/**
	 * Result extra keys read by whoever started this activity for a result; both values are
	 * strings and "-1" means unset.
	 */
	public static String KEY_NEW_ITEM_FAVORITE_STATUS = "KEY_NEW_ITEM_FAVORITE_STATUS";
	public static String KEY_CLRHID = "KEY_CLRHID";

	/**
	 * True on the JSON path; the row-id path sets it false, which skips both the hidden start
	 * state and the animated exit.
	 */
	private Boolean transitions = true;

	/**
	 * These fields are assigned by the view injector right after setContentView, so their names
	 * must match its assignments.
	 */
	TextView tv_title_text;
	TextView tv_links_top_header;
	TextView tv_subtitle_text;
	TextView tv_supporting_text;
	TextView tv_supporting_text_header;
	RelativeLayout rl_supporting_text_container;
	ImageView iv_top_image;
	ImageView iv_icon_image;
	LinearLayout ll_titles;
	RelativeLayout rl_titles;
	LinearLayout ll_links;
	RelativeLayout rl_info_container;
	RelativeLayout rl_container;
	ScrollView sv_container;
	RelativeLayout rl_article_container;
	ViewPager vp_article;
	PagerSlidingTabStrip psts_article;
	LinearLayout ll_swipe_indicator_container;
	TextView tv_swipe_indicator;
	ImageView iv_swipe_indicator;
	LinearLayout ll_links_top;

	CustomListRow customListRow;
	CustomListObject customListObject;
	/**
	 * Holds rl_titles at index 0 and rl_info_container at index 1, the views that are hidden,
	 * revealed and retracted.
	 */
	View[] viewsToAnimate;

	/**
	 * 0 until onCreate picks a path, then 1 when the row came as JSON or 2 when it was looked up
	 * by id.
	 */
	int currentSet = 0;
	/**
	 * Stays "-1" until the favorite button is clicked, then holds the new status, "0" or "1".
	 */
	String newItemFavoriteStatus = "-1";
	String clrhId = "-1";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_custom_list_row);
		// Must follow setContentView, because the injector looks its ids up in the content just
		// set.
		ButterKnife.inject(this);

		Bundle extras = getIntent().getExtras();
		String crlString = extras.getString("customListRowString");
		String clString = extras.getString("customListObjectString");

		/**
		 * CustomListRowActivity can be opened in 2 different ways
		 * 1. row and object provided as JSON strings;
		 * 2. module header and row id provided, the row is then looked up in the downloaded lists;
		 */
		if(crlString != null && clString != null) {
			// Both JSON extras must be present; if either one is missing, the id lookup path runs
			// instead.
			currentSet = 1;
			try {
				// create a new mapper
				ObjectMapper mapper = new ObjectMapper();

				// convert JSON string to Object
				customListRow = mapper.readValue(crlString, CustomListRow.class);
				customListObject = mapper.readValue(clString, CustomListObject.class);

			}catch(Exception e){
				Log.e("JSON Parsing Error 2", e.toString());
			}
			// init runs at once here because both objects are already parsed, whereas the download
			// path calls it from the parse callback.
			init();
		}
		else {

			currentSet = 2;
			// Turning transitions off here keeps the views from being hidden further down, since
			// no reveal runs on this path to show them again.
			transitions = false;
			// The mask stays up until the parse callback finishes or the request fails.
			loadingMask(true);

			String moduleHeaderString = extras.getString("moduleHeaderString");
			final String pmclrhId = extras.getString("pmclrhId");

			ModuleHeader header = null;
			try {
				header = new ObjectMapper().readValue(moduleHeaderString, ModuleHeader.class);
			} catch (Exception e) {
				MyLog.quickLog("JSON Map Parsing Error");
			}

			/**
			 * Download Custom Lists and using pmclrhid find the correct object;
			 */
			Map<String, String> postParamsMap = new HashMap<>();
			// The download asks only for the lists of the module whose pmId the header carries.
			postParamsMap.put("pmId", Integer.toString(header.getPmId()));
			new MyRequestHelper()
					.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_LIST))
					.setPostPairs(postParamsMap)
					.request(new MyRequestCallback()
					{
						@Override
						public void onFailure(MyResponse response, IOException exception)
						{
							// On failure the mask is hidden and a toast is shown; init never runs,
							// so the card stays empty.
							MyLog.quickLog("Custom list request failed: " + exception);
							loadingMask(false);
							MyLog.quickToast("Something went wrong.");
						}

						@Override
						public void onSuccess(MyResponse response, String responseBodyString)
						{
							try {
								MyJSONParse.asyncParse(responseBodyString, CustomListContainer.class, new MyJSONParseCallback()
								{
									@Override
									public void onParseFinished(Object object)
									{
										CustomListContainer customListContainer = (CustomListContainer) object;

										Boolean found = false;
										// First match wins: the inner break leaves the row loop
										// and the found check leaves the list loop. A row id
										// repeated in two lists therefore resolves to the earlier
										// list; for example, pmclrhId "42" picks the first row
										// whose getId() is 42.
										for (CustomListObject cltemp : customListContainer.getCustomLists()) {
											for (CustomListRow crltemp : cltemp.getRows()) {
												// pmclrhId must be a decimal integer string, because
												// Integer.parseInt throws NumberFormatException on
												// anything else; it is parsed again on each
												// comparison.
												if (crltemp.getId() == Integer.parseInt(pmclrhId)) {
													customListRow = crltemp;
													customListObject = cltemp;
													found = true;
													break;
												}
											}

											if (found) {
												break;
											}
										}

										// The mask is hidden before init builds the content;
										// a row that no longer exists leaves the screen empty.
										loadingMask(false);

										if (found) {
											init();
										} else {
											MyLog.quickToast("This item could not be found.");
										}

									}
								});
							} catch (Exception e) {
								// Errors thrown while starting the parse are only logged, and the
								// loading mask stays shown.
								MyLog.quickLog(e.toString());
							}
						}
					});
		}


		/**
		 * Hide initially
		 */
		if(transitions && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Both animated containers become INVISIBLE, so the reveal uncovers an empty card and
			// the unfold animators show them afterward.
			setViewsVisibility(false);

			initTransitions();
		}
	}

	/**
	 * Shows or hides the overlay view and its progress bar together; both are looked up by id on
	 * every call.
	 */
	private void loadingMask(Boolean show)
	{
		View loadingMask = findViewById(R.id.v_mask_loading);
		ProgressBar loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);

		loadingMask.setVisibility(show ? View.VISIBLE : View.GONE);
		loadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initTransitions()
	{
		TransitionInflater inflater = TransitionInflater.from(this);
		final Window window = getWindow();
		RevealTransition revealSlideTransition = _createRevealTransition();

		// Only the end callback does work: the titles and info unfold after the reveal completes,
		// so the two animations never overlap.
		revealSlideTransition.addListener(new Transition.TransitionListener()
		{
			@Override
			public void onTransitionStart(Transition transition)
			{
			}

			@Override
			public void onTransitionEnd(Transition transition)
			{
				playOtherEnterAnimations();
			}

			@Override
			public void onTransitionCancel(Transition transition)
			{
			}

			@Override
			public void onTransitionPause(Transition transition)
			{
			}

			@Override
			public void onTransitionResume(Transition transition)
			{
			}
		});
		window.setEnterTransition(revealSlideTransition);
	}

	private void playOtherEnterAnimations()
	{
		// playSequentially starts rl_info_container only after rl_titles has finished unfolding.
		AnimatorSet animatorSet = _sequence(_createUnfoldAnimator(rl_titles), _createUnfoldAnimator(rl_info_container));

		animatorSet.start();
	}

	/**
	 * True when getDateDiff, measured in days, puts the stored last swipe at most 30 days back; a
	 * swipe 31 days ago gives false, so the hint may show.
	 */
	private Boolean hasUserSwipedInLastMonth()
	{
		return MyMiscUtil.getDateDiff(MyMemory.getLastCustomListRowArticleSwipe(), new Date(), TimeUnit.DAYS) <= 30;
	}

	/**
	 * Shows a "Swipe Left" hint only for articles of two or more pages and only for users with no
	 * swipe in the last 30 days.
	 */
	private void showSwipeIndicatorIfNecessary(int pageCount){
		if(!hasUserSwipedInLastMonth() && pageCount > 1) {
			ll_swipe_indicator_container.setBackground(
				MyMiscUtil.getRoundedRectangleWithColor(
					MyMiscUtil.getColorWithAlpha("#000000", 70)));

			tv_swipe_indicator.setText("Swipe Left");
			tv_swipe_indicator.setTextSize(16);
			tv_swipe_indicator.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
			tv_swipe_indicator.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 100));

			Drawable arrowDrawable= getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
			arrowDrawable.setColorFilter(MyMiscUtil.getColorWithAlpha("#FFFFFF", 100), PorterDuff.Mode.SRC_ATOP);
			iv_swipe_indicator.setImageDrawable(arrowDrawable);

			// Timeline: at 3 s the hint fades in over 500 ms, and at 6 s it fades out over 500 ms
			// and is set GONE when that fade ends.
			new Handler()
				.postDelayed(
					new Runnable() {
						@Override
						public void run()
						{
							// Checked again because the user may reach page two during the 3 s
							// wait, which records a swipe.
							if(hasUserSwipedInLastMonth())
								return;

							Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
							fadeInAnimation.setDuration(500);

							ll_swipe_indicator_container.startAnimation(fadeInAnimation);
							ll_swipe_indicator_container.setVisibility(View.VISIBLE);

							new Handler()
								.postDelayed(
									new Runnable() {
										@Override
										public void run()
										{
											Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
											fadeOutAnimation.setDuration(500);
											fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
											{
												@Override
												public void onAnimationStart(Animation animation)
												{

												}

												@Override
												public void onAnimationEnd(Animation animation)
												{
													// GONE is set only once the fade-out completes,
													// because setting it earlier would cut the animation
													// short.
													ll_swipe_indicator_container.setVisibility(View.GONE);
												}

												@Override
												public void onAnimationRepeat(Animation animation)
												{

												}
											});

											ll_swipe_indicator_container.startAnimation(fadeOutAnimation);
										}
									},
									3000
								);
						}
					},
					3000
				);
		}
	}

	/**
	 * ArticleProcessor splits the row's article_content into pages, which feed the pager and its
	 * tab strip, colored from the list. init returns right after this call, so the card views keep
	 * their layout visibility.
	 */
	private void initArticleMode(){

		rl_article_container.setVisibility(View.VISIBLE);

		String articleContent = customListRow.getConfigData().get("article_content");
		ArticlePageFragmentAdapter adapter = new ArticlePageFragmentAdapter(getSupportFragmentManager(), ArticleProcessor.getArticlePages(articleContent));

		vp_article.setAdapter(adapter);
		psts_article.setViewPager(vp_article);
		psts_article.setShouldExpand(true);
		psts_article.setIndicatorHeight(MyMiscUtil.dpToPx(this, 8));
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
		// list's color fields must hold valid colors.
		psts_article.setIndicatorColor(Color.parseColor(customListObject.getIconBgColor()));
		sv_container.setBackgroundColor(Color.parseColor(customListObject.getBgColor()));

		// The page count comes from the adapter built above, so an article that yields a single
		// page never shows the hint.
		showSwipeIndicatorIfNecessary(adapter.getCount());

		psts_article.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// Reaching the second page counts as a swipe, and storing today's date suppresses
				// the hint for the next 30 days.
				if(position == 1) {
					MyMemory.setLastCustomListRowArticleSwipe(new Date());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	/**
	 * The open counter and the open event are recorded before the layout choice, so article rows
	 * are counted too.
	 */
	private void init()
	{
		/**
		 * Increment count on open
		 */
		MyMemory.incrementCustomListRowOpenedCount(customListRow.getId());

		/**
		 * Register activity open
		 */
		UserInputWrite.customListRowActivityOpened(customListObject.getPmId(), customListRow.getId(), "custom list", Integer.toString(customListObject.getId()));

		final Map<String, String> configData = customListRow.getConfigData();
		// && binds tighter than ||, so article mode runs when article_on_expand is "true" in any
		// letter case, or when it is "article_content" and the content is non-empty. For example,
		// "TRUE" with empty content still enters article mode.
		if(configData.get("article_on_expand").toLowerCase().equals("true")
		|| configData.get("article_on_expand").toLowerCase().equals("article_content") && !configData.get("article_content").isEmpty()){

			initArticleMode();

			return;
		}

		// All three title and info containers are shown here; the steps below hide individual
		// parts as the config asks.
		rl_info_container.setVisibility(View.VISIBLE);
		rl_titles.setVisibility(View.VISIBLE);
		ll_titles.setVisibility(View.VISIBLE);

		Typeface tothemedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		Typeface cfhbook = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
		Typeface pifbold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
		Typeface tothelight = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

		tv_title_text.setTypeface(cfhbook);
		tv_subtitle_text.setTypeface(cfhbook);
		tv_supporting_text.setTypeface(cfhbook);
		tv_supporting_text_header.setTypeface(pifbold);
		tv_links_top_header.setTypeface(pifbold);

		// Card mode colors the scroll view with the list's icon background color, while article
		// mode uses its bg color.
		sv_container.setBackgroundColor(Color.parseColor(customListObject.getIconBgColor()));

		//setup image
		String topImageExists = configData.get("top_image_exists");
		String topImageURL = configData.get("top_image_url");

		// The image is loaded whatever visibility the switch below chooses.
		MyImageParser.urlToImageView(topImageURL, iv_top_image);

		// String flags map to numbers so that several flags share a branch. An unknown flag leaves
		// -1 and falls to the default, acting like "top_image_url": the image is visible only when
		// the URL is non-empty. "expanded" maps to 2 and shows the image even with an empty URL.
		int value = -1;
		switch (topImageExists) {
			case "top_image_url":
				value = 3;
				break;
			case "expanded":
				value = 2;
				break;
			case "true":
				value = 1;
				break;
			case "false":
				value = 0;
				break;
		}

		switch (value) {
			case 0:
				iv_top_image.setVisibility(View.GONE);
				break;
			case 1:
			case 2:
				iv_top_image.setVisibility(View.VISIBLE);
				break;
			case 3:
			default:
				if (topImageURL.isEmpty()) {
					iv_top_image.setVisibility(View.GONE);
				} else {
					iv_top_image.setVisibility(View.VISIBLE);
				}
				break;
		}

		String iconImageExists = configData.get("icon_image_exists");
		String iconImageURL = configData.get("icon_image_url");

		MyImageParser.urlToImageView(iconImageURL, iv_icon_image);

		value = -1;
		// For the icon, "preview" and "false" hide it and "expanded" and "true" show it.
		// "icon_image_url" or any other value shows it only when the URL is non-empty.
		switch (iconImageExists) {
			case "icon_image_url":
				value = 4;
				break;
			case "expanded":
				value = 2;
				break;
			case "preview":
				value = 0;
				break;
			case "true":
				value = 3;
				break;
			case "false":
				value = 1;
				break;
		}

		switch (value) {
			case 0:
			case 1:
				iv_icon_image.setVisibility(View.GONE);
				break;
			case 2:
			case 3:
				iv_icon_image.setVisibility(View.VISIBLE);
				break;
			case 4:
			default:
				if (iconImageURL.isEmpty()) {
					iv_icon_image.setVisibility(View.GONE);
				} else {
					iv_icon_image.setVisibility(View.VISIBLE);
				}
				break;
		}

		// With no top image, the content is pushed down by the platform's status_bar_height
		// dimension. getIdentifier returns 0 when that resource is absent, and then no padding is
		// applied.
		if (iv_top_image.getVisibility() == View.GONE) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				int result = getResources().getDimensionPixelSize(resourceId);
				rl_container.setPadding(0, result, 0, 0);
			}
		}

		//setup title text
		String titleTextExists = configData.get("title_text_exists");
		String titleText = configData.get("title_text");

		tv_title_text.setText(Html.fromHtml(titleText));

		value = -1;
		// Same scheme as the image: "false" hides, "true" shows even empty text, and "title_text"
		// or any other value shows only non-empty text.
		switch (titleTextExists) {
			case "title_text":
				value = 2;
				break;
			case "true":
				value = 1;
				break;
			case "false":
				value = 0;
				break;
		}

		switch (value) {
			case 0:
				tv_title_text.setVisibility(View.GONE);
				break;
			case 1:
				tv_title_text.setVisibility(View.VISIBLE);
				break;
			case 2:
			default:
				if (titleText.isEmpty()) {
					tv_title_text.setVisibility(View.GONE);
				} else {
					tv_title_text.setVisibility(View.VISIBLE);
				}
				break;
		}

		// setup subtitle text
		String subTitleTextExists = configData.get("subtitle_text_exists");
		String subTitleText = configData.get("subtitle_text");

		tv_subtitle_text.setText(Html.fromHtml(subTitleText));

		value = -1;
		switch (subTitleTextExists) {
			case "subtitle_text":
				value = 2;
				break;
			case "true":
				value = 1;
				break;
			case "false":
				value = 0;
				break;
		}

		switch (value) {
			case 0:
				tv_subtitle_text.setVisibility(View.GONE);
				break;
			case 1:
				tv_subtitle_text.setVisibility(View.VISIBLE);
				break;
			case 2:
			default:
				if (subTitleText.isEmpty()) {
					tv_subtitle_text.setVisibility(View.GONE);
				} else {
					tv_subtitle_text.setVisibility(View.VISIBLE);
				}
				break;
		}

		// The title block collapses only when both the title and the subtitle are gone.
		if (tv_subtitle_text.getVisibility() == View.GONE && tv_title_text.getVisibility() == View.GONE) {
			ll_titles.setVisibility(View.GONE);
		}

		rl_titles.setBackgroundColor(Color.parseColor(customListObject.getBgColor()));
		tv_title_text.setTextColor(Color.parseColor("#FFFFFF"));
		tv_subtitle_text.setTextColor(Color.parseColor("#FFFFFF"));

		// setup supporting text
		String supportingTextExists = configData.get("supporting_text_exists");
		String supportingText = configData.get("supporting_text");

		tv_supporting_text.setText(Html.fromHtml(supportingText));

		value = -1;
		// Same mapping as the top image: "false" hides, "true" and "expanded" always show, and any
		// other value depends on the text being non-empty.
		switch (supportingTextExists) {
			case "supporting_text":
				value = 3;
				break;
			case "expanded":
				value = 2;
				break;
			case "true":
				value = 1;
				break;
			case "false":
				value = 0;
				break;
		}

		switch (value) {
			case 0:
				tv_supporting_text.setVisibility(View.GONE);
				break;
			case 1:
			case 2:
				tv_supporting_text.setVisibility(View.VISIBLE);
				break;
			case 3:
			default:
				if (supportingText.isEmpty()) {
					tv_supporting_text.setVisibility(View.GONE);
				} else {
					tv_supporting_text.setVisibility(View.VISIBLE);
				}
				break;
		}

		// setup supporting text header
		String supportingTextHeaderText = configData.get("supporting_text_header_text");
		String supportingTextHeaderExists = configData.get("supporting_text_header_exists");

		tv_supporting_text_header.setText(supportingTextHeaderText);

		// Any value other than "false" makes the header copy the supporting text's visibility, so
		// the header never shows without the text.
		if (supportingTextHeaderExists.equals("false")) {
			tv_supporting_text_header.setVisibility(View.GONE);
		} else {
			tv_supporting_text_header.setVisibility(tv_supporting_text.getVisibility());
		}


		// setup links
		Boolean tlhl = false;
		String topLinksHeaderText = configData.get("links_top_header_text");

		tv_links_top_header.setText(topLinksHeaderText);

		// The top header counts as present unless its text is "false" or empty; the flag is
		// applied only after the top links container has been filled.
		if(topLinksHeaderText.equals("false") || topLinksHeaderText.isEmpty()){
			tlhl = false;
		} else {
			tlhl = true;
		}

		ArrayList<CustomListRowLink> crll = new ArrayList<>();
		// Links 1 to 3 are added in order when their flag is "true" or "expanded"; a link with any
		// other flag is skipped.
		if(configData.get("link_exists_1").equals("true") || configData.get("link_exists_1").equals("expanded"))
			crll.add(new CustomListRowLink(1, configData));
		if(configData.get("link_exists_2").equals("true") || configData.get("link_exists_2").equals("expanded"))
			crll.add(new CustomListRowLink(2, configData));
		if(configData.get("link_exists_3").equals("true") || configData.get("link_exists_3").equals("expanded"))
			crll.add(new CustomListRowLink(3, configData));

		/**
		 * NORMAL LINKS
		 */
		for(final CustomListRowLink crl : crll){

			// The view is inflated with no parent, so when it is added it takes the container's
			// default layout params.
			View customListRowLinkView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
			TextView tv_link_text = (TextView) customListRowLinkView.findViewById(R.id.tv_link_text);
			ImageView iv_link_img = (ImageView) customListRowLinkView.findViewById(R.id.iv_link_img);

			/**
			 * Configure
			 */
			tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
			tv_link_text.setAllCaps(true);

			// Text color: "parent" gives the list's bg color, "default" gives the dark default,
			// and any other value is parsed as a color.
			if(crl.getTextColor().equals("parent"))
				tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
			else if(crl.getTextColor().equals("default"))
				tv_link_text.setTextColor(Color.parseColor("#D9000000"));
			else
				tv_link_text.setTextColor(Color.parseColor(crl.getTextColor()));

			tv_link_text.setText(Html.fromHtml(crl.getText()));
			// The link image shows only when its URL is non-empty.
			if(!crl.getImageUrl().isEmpty()){
				iv_link_img.setVisibility(View.VISIBLE);
				MyImageParser.urlToImageView(crl.getImageUrl(), iv_link_img);
			}
			else
				iv_link_img.setVisibility(View.GONE);

			/**
			 * Apply click listener to perform desired function
			 */
			customListRowLinkView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MyLinkHelper.goToLink(crl.getUrl());
				}
			});

			/**
			 * Add view to container
			 */
			if(crl.getPosition().equals("top"))
				ll_links_top.addView(customListRowLinkView);
			else
				ll_links.addView(customListRowLinkView);

		}

		/**
		 * FAVORITE BUTTON
		 */

		String favorite_button_exists = configData.get("favorite_button_exists");
		String favorite_button_text = configData.get("favorite_button_text");

		final String favorite_button_text_color_inactive = configData.get("favorite_button_text_color_inactive");
		final String favorite_button_text_color_active = configData.get("favorite_button_text_color_active");

		final String favorite_button_image_url_active = configData.get("favorite_button_image_url_active");
		final String favorite_button_image_url_inactive = configData.get("favorite_button_image_url_inactive");

		String favorite_button_position_on_expand = configData.get("favorite_button_position_on_expand");

		View favoriteButtonLayout = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
		final TextView tv_link_text = (TextView) favoriteButtonLayout.findViewById(R.id.tv_link_text);
		final ImageView iv_link_img = (ImageView) favoriteButtonLayout.findViewById(R.id.iv_link_img);

		/**
		 * Configure
		 */
		tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
		tv_link_text.setAllCaps(true);
		tv_link_text.setText(favorite_button_text);
		// Starts in the inactive style; when the stored status is 1, the active color and image
		// replace it just below.
		tv_link_text.setTextColor(_getButtonColor(favorite_button_text_color_inactive));


		if (!favorite_button_image_url_inactive.isEmpty()) {
			iv_link_img.setVisibility(View.VISIBLE);
			MyImageParser.urlToImageView(favorite_button_image_url_inactive, iv_link_img);
		} else {
			iv_link_img.setVisibility(View.GONE);
		}

		/**
		 * Initial style of button based on user's preferences
		 */
		Boolean isFavorite = UserInputRead.customListRowFavoriteStatus(customListRow.getId()) == 1;
		if (isFavorite) {
			tv_link_text.setTextColor(Color.parseColor(favorite_button_text_color_active));
			MyImageParser.urlToImageView(favorite_button_image_url_active, iv_link_img);
		}

		/**
		 * Apply click listener to perform desired function
		 */
		favoriteButtonLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The status is read fresh on each click, so the toggle follows the stored value:
				// 0 becomes 1, and any other value becomes 0.
				int customListRowFavoriteStatus = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
				int customListRowNewFavoriteStatus = customListRowFavoriteStatus == 0 ? 1 : 0;

				UserInputWrite.customListFavorite(customListObject.getPmId(), customListRow.getId(), customListRowNewFavoriteStatus);

				// Kept so that finishAndSendResults can report the latest toggle to the caller on
				// the row-id path.
				newItemFavoriteStatus = Integer.toString(customListRowNewFavoriteStatus);

				if(customListRowFavoriteStatus == 0){
					// set active theme
					tv_link_text.setTextColor(Color.parseColor(favorite_button_text_color_active));
					MyImageParser.urlToImageView(favorite_button_image_url_active, iv_link_img);
				}
				else{
					// set inactive theme
					if(favorite_button_text_color_inactive.equals("parent"))
						tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
					else if(favorite_button_text_color_inactive.equals("default"))
						tv_link_text.setTextColor(Color.parseColor("#D9000000"));
					else
						tv_link_text.setTextColor(Color.parseColor(favorite_button_text_color_inactive));

					MyImageParser.urlToImageView(favorite_button_image_url_inactive, iv_link_img);
				}
			}
		});

		/*
		 * Add view to container
		 */
		if (favorite_button_exists.equals("expanded")) {
			if(favorite_button_position_on_expand.equals("top"))
				ll_links_top.addView(favoriteButtonLayout);
			else if(favorite_button_exists.equals("bottom"))
				ll_links.addView(favoriteButtonLayout);
			else
				ll_links.addView(favoriteButtonLayout);
		}

		/**
		 * INTERESTED BUTTON
		 */

		String interested_button_exists = configData.get("interest_button_exists");
		String interested_button_text = configData.get("interest_button_text");

		final String interested_button_text_color_inactive = configData.get("interest_button_text_color_inactive");
		final String interested_button_text_color_active = configData.get("interest_button_text_color_active");

		final String interested_button_image_url_active = configData.get("interest_button_image_url_active");
		final String interested_button_image_url_inactive = configData.get("interest_button_image_url_inactive");

		String interested_button_position_on_expand = configData.get("interest_button_position_on_expand");

		String interested_button_linked_in_required = configData.get("interest_button_linked_in_required");
		String interested_button_modal_message = configData.get("interest_button_modal_message");
		String interested_button_modal_title = configData.get("interest_button_modal_title");
		String interested_button_show_modal_times = configData.get("interest_button_show_modal_times");
		String interested_button_modal_header_image_url = configData.get("interest_button_modal_header_image_url");

		View interestedButtonLayout = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
		final TextView tv_interested_button_link_text = (TextView) interestedButtonLayout.findViewById(R.id.tv_link_text);
		final ImageView iv_interested_button_link_img = (ImageView) interestedButtonLayout.findViewById(R.id.iv_link_img);

		/**
		 * Configure
		 */
		tv_interested_button_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
		tv_interested_button_link_text.setAllCaps(true);
		tv_interested_button_link_text.setText(interested_button_text);
		tv_interested_button_link_text.setTextColor(_getButtonColor(interested_button_text_color_inactive));


		if (!interested_button_image_url_inactive.isEmpty()) {
			iv_interested_button_link_img.setVisibility(View.VISIBLE);
			MyImageParser.urlToImageView(interested_button_image_url_inactive, iv_interested_button_link_img);
		} else {
			iv_interested_button_link_img.setVisibility(View.GONE);
		}

		/**
		 * Initial style of button based on user's preferences
		 */
		Boolean isInterested = UserInputRead.customListRowInterestedStatus(customListRow.getId()) == 1;
		if (isInterested) {
			tv_interested_button_link_text.setTextColor(Color.parseColor(interested_button_text_color_active));
			MyImageParser.urlToImageView(interested_button_image_url_active, iv_interested_button_link_img);
		}

		/**
		 * Apply click listener to perform desired function
		 */
		interestedButtonLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int customListRowInterestedStatus = UserInputRead.customListRowInterestedStatus(customListRow.getId());
				int customListRowNewInterestedStatus = customListRowInterestedStatus == 0 ? 1 : 0;

				UserInputWrite.customListRowInterested(customListObject.getPmId(), customListRow.getId(), customListRowNewInterestedStatus);

				if(customListRowInterestedStatus == 0){
					// set active theme
					tv_interested_button_link_text.setTextColor(Color.parseColor(interested_button_text_color_active));
					MyImageParser.urlToImageView(interested_button_image_url_active, iv_interested_button_link_img);
				}
				else{
					// set inactive theme
					if(interested_button_text_color_inactive.equals("parent"))
						tv_interested_button_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
					else if(interested_button_text_color_inactive.equals("default"))
						tv_interested_button_link_text.setTextColor(Color.parseColor("#D9000000"));
					else
						tv_interested_button_link_text.setTextColor(Color.parseColor(interested_button_text_color_inactive));

					MyImageParser.urlToImageView(interested_button_image_url_inactive, iv_interested_button_link_img);
				}
			}
		});

		/*
		 * Add view to container
		 */
		if (interested_button_exists.equals("expanded")) {
			if(interested_button_position_on_expand.equals("top"))
				ll_links_top.addView(interestedButtonLayout);
			else if(interested_button_exists.equals("bottom"))
				ll_links.addView(interestedButtonLayout);
			else
				ll_links.addView(interestedButtonLayout);
		}

		/*
	     * Set Container visibility
   	     */
		if(ll_links.getChildCount() > 0){
			ll_links.setVisibility(View.VISIBLE);
		}
		else{
			ll_links.setVisibility(View.GONE);
		}

		if(ll_links_top.getChildCount() > 0){
			ll_links_top.setVisibility(View.VISIBLE);

			// When the header flag is false, the header's visibility is left as the layout sets
			// it.
			if(tlhl)
				tv_links_top_header.setVisibility(View.VISIBLE);
		}
		else{
			ll_links_top.setVisibility(View.GONE);
			tv_links_top_header.setVisibility(View.GONE);
		}

		// Visible bottom links remove the supporting container's bottom padding, and visible top
		// links remove its top padding.
		if(ll_links.getVisibility() == View.VISIBLE){
			rl_supporting_text_container.setPadding(
					rl_supporting_text_container.getPaddingLeft(),
					rl_supporting_text_container.getPaddingTop(),
					rl_supporting_text_container.getPaddingRight(),
					0);
		}

		if(ll_links_top.getVisibility() == View.VISIBLE){
			rl_supporting_text_container.setPadding(
					rl_supporting_text_container.getPaddingLeft(),
					0,
					rl_supporting_text_container.getPaddingRight(),
					rl_supporting_text_container.getPaddingBottom());
		}
	}

	/**
	 * Inactive button colour: "parent" is the list's bg color and "default" the links' black at
	 * 85% alpha, as for the normal links; anything else must parse as a color.
	 */
	private int _getButtonColor(String color)
	{
		if(color.equals("parent"))
			return Color.parseColor(customListObject.getBgColor());
		else if(color.equals("default"))
			return Color.parseColor("#D9000000");
		// Any value other than "parent" or "default" must parse as a color, for example "#FF0000".
		return Color.parseColor(color);
	}

	/**
	 * Animates the "bottom" property from top to top+height, so the view grows downward from zero
	 * height; with top 100 and height 300, bottom runs from 100 to 400. Both ends are read when
	 * the animator is built, so the view must already be laid out.
	 */
	private Animator _createUnfoldAnimator(ViewGroup target) {
		ObjectAnimator animator = ObjectAnimator
				.ofInt(target, "bottom", target.getTop(), target.getTop() + target.getHeight());
		animator.addListener(new SetVisibleAnimatorListener(target));
		return animator;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private RevealTransition _createRevealTransition() {
		Intent intent = getIntent();
		Point epicenter = intent.getParcelableExtra(EXTRA_EPICENTER);
		if (epicenter == null) {
			epicenter = new Point(0, 0);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int radius = Math.max(metrics.widthPixels, metrics.heightPixels);
		RevealTransition revealSlideTransition = new RevealTransition(
				epicenter, 0, radius, 500L);
		revealSlideTransition.addTarget(R.id.rl_root_container);
		revealSlideTransition.addTarget(android.R.id.statusBarBackground);
		return revealSlideTransition;
	}

	private AnimatorSet _sequence(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(animators);
		return animatorSet;
	}

	/**
	 * Plays every given animator at the same time.
	 */
	private Animator _together(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		return animatorSet;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void toggleTransitViews(Transition.TransitionListener listener)
	{
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		TransitionInflater inflater = TransitionInflater.from(this);

		// wasVisible is true when rl_titles is INVISIBLE. In that case the enter transition runs
		// and the views are shown; otherwise the return transition runs and they are hidden.
		final boolean wasVisible = viewsToAnimate[0].getVisibility() == View.INVISIBLE;

		Transition transition = inflater.inflateTransition(wasVisible ?
			R.transition.transition_enter_activity_custom_list_row :
			R.transition.transition_return_activity_custom_list_row);

		if(listener != null)
			transition.addListener(listener);

		getContentTransitionManager();
		// beginDelayedTransition captures the current state, so the visibility change has to come
		// after it to be animated.
		TransitionManager.beginDelayedTransition(root, transition);

		setViewsVisibility(wasVisible);
	}

	/**
	 * INVISIBLE rather than GONE keeps the views' space in the layout, so the surrounding card
	 * does not shift while they are hidden.
	 */
	private void setViewsVisibility(boolean visible)
	{
		final int visibility = visible ? View.VISIBLE : View.INVISIBLE;

		for (View view : viewsToAnimate)
		{
			view.setVisibility(visibility);
		}
	}

	/**
	 * Shows its target when the animation starts, undoing the INVISIBLE state set before the enter
	 * transition; its other callbacks do nothing.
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
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	@Override
	public void finishAfterTransition()
	{
		// With transitions on, the views retract first and the activity finishes only when that
		// transition ends; otherwise it finishes at once.
		if(transitions) {
			toggleTransitViews(new Transition.TransitionListener()
			{
				@Override
				public void onTransitionStart(Transition transition)
				{

				}

				@Override
				public void onTransitionEnd(Transition transition)
				{
					//Handle the retract completion
					superFinishAfterTransition();
				}

				@Override
				public void onTransitionCancel(Transition transition)
				{

				}

				@Override
				public void onTransitionPause(Transition transition)
				{

				}

				@Override
				public void onTransitionResume(Transition transition)
				{

				}
			});
		}

		else {
			super.finishAfterTransition();
		}
	}

	/**
	 * The listener calls this helper to reach the base implementation; calling
	 * finishAfterTransition there would reach this override and retract again.
	 */
	private void superFinishAfterTransition(){
		super.finishAfterTransition();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_custom_list_row, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{

		/**
		 * If opened with a row id, return the favorite status to the caller
		 */
		if(currentSet == 2){
			// Only the row-id path returns a result; the JSON path uses the default back behavior.
			this.finishAndSendResults();
		}
		else
			super.onBackPressed();
	}

	private void finishAndSendResults(){

		// The favorite status is "-1" unless the button was clicked on this screen, and the id
		// stays "-1" while the row has not loaded.
		if (customListRow != null) clrhId = Integer.toString(customListRow.getId());
		Intent returnIntent = new Intent();
		returnIntent.putExtra(KEY_NEW_ITEM_FAVORITE_STATUS, newItemFavoriteStatus);
		returnIntent.putExtra(KEY_CLRHID, clrhId);

		// Always RESULT_OK, carrying both strings even when nothing was changed on this screen.
		setResult(Activity.RESULT_OK, returnIntent);

		this.finish();
	}
}
