/*
 * Lays out one instructions row at position 0, followed by one card per survey. Each card takes
 * its colors from its SurveyObject, and those colors are swapped when UserInputRead reports the
 * survey as finished. Tapping an unfinished card starts SurveyActivity with the survey and the
 * whole container passed as JSON extras. Rows slide in the first time each higher position is
 * bound, until the fragment calls stopAssigningAnimations.
 */
package io.bridarel.preview.project.module.survey;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.userinput.UserInputRead;

public class SurveySurveyAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	//-----------------------------------------------------------------------------------
    //  Constants
	//-----------------------------------------------------------------------------------
	private static int VIEWTYPE_INSTRUCTIONS = 0;
	private static int VIEWTYPE_SURVEYCARD = 1;

	//-----------------------------------------------------------------------------------
	//	Instance variables
	//-----------------------------------------------------------------------------------
	Fragment fragment;
	
	/**
	 * This is the container passed in by the fragment, and the adapter reads it directly on every
	 * count and bind.
	 */
	SurveyContainerObject surveyContainerObject;
	
	/**
	 * Starts true. Once stopAssigningAnimations sets it false, nothing in this class sets it back.
	 */
	Boolean assignAnimations = true;
	/**
	 * This holds the highest position animated so far. Starting at -1 lets position 0 animate
	 * first.
	 */
	private int lastPosition = -1;
	
	//-----------------------------------------------------------------------------------
	//	Constructor
	//-----------------------------------------------------------------------------------
	public SurveySurveyAdapter(SurveyContainerObject surveyContainerObject, Fragment fragment)
	{
		this.surveyContainerObject = surveyContainerObject;
		this.fragment = fragment;
	}
	
	//-----------------------------------------------------------------------------------
	//	Adapter/ViewHolders
	//-----------------------------------------------------------------------------------
	@Override
	public int getItemCount()
	{
		// The extra item is the instructions row. For example, 3 surveys give 4 items, with cards
		// at positions 1 to 3, and an empty survey list still shows the instructions.
		return surveyContainerObject.getSurveys().size() + 1;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		if(position == 0)
		{
			return VIEWTYPE_INSTRUCTIONS;
		}
		else
		{
			return VIEWTYPE_SURVEYCARD;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		// The final branch inflates the card layout too, so any view type other than the
		// instructions type falls back to a survey card.
		if(viewType == VIEWTYPE_INSTRUCTIONS)
		{
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_survey_instructions_row, viewGroup, false);
			return new SurveyInstructionsViewHolder(v);
		}
		else if(viewType == VIEWTYPE_SURVEYCARD)
		{
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_survey_survey_row, viewGroup, false);
			return new SurveySurveyCardViewHolder(v);
		}
		else
		{
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_survey_survey_row, viewGroup, false);
			return new SurveySurveyCardViewHolder(v);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if(holder instanceof SurveyInstructionsViewHolder)
		{
			SurveyInstructionsViewHolder sivh = (SurveyInstructionsViewHolder) holder;
			
			sivh.tv_instructions.setText(surveyContainerObject.getInstructionsText());
			
			if(assignAnimations)
			{
				setAnimation(sivh.rl_container, position);
			}
		}
		else if(holder instanceof SurveySurveyCardViewHolder)
		{
			// Card positions are shifted by one for the instructions row, so position 1 shows
			// survey index 0.
			final SurveyObject so = (SurveyObject) surveyContainerObject.getSurveys().get(position-1);
			
			SurveySurveyCardViewHolder ssvh = (SurveySurveyCardViewHolder) holder;
			
			// For an unfinished survey an empty color string falls back to defaults: a white card
			// with black text. The isEmpty calls assume the color strings are never null.
			if(!UserInputRead.hasSurveyBeenFinished(so.getId()))
			{
				if(!so.getCardBgColor().isEmpty())
				{
					ssvh.cv_main.setCardBackgroundColor(Color.parseColor(so.getCardBgColor()));
				}
				else
				{
					ssvh.cv_main.setCardBackgroundColor(Color.WHITE);
				}
				
				if(!so.getCardTextColor().isEmpty())
				{
					// Alpha 87 is used for the name and 54 for the description, matching the
					// defaults set in the holder constructor.
					ssvh.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(so.getCardTextColor(), 87)));
					ssvh.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(so.getCardTextColor(), 54)));
				}
				else
				{
					ssvh.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
					ssvh.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
				}
			}
			else
			{
				// Finished surveys are shown with inverted card colors
				if(!so.getCardTextColor().isEmpty())
				{
					// The defaults are swapped as well: a black card with white text.
					ssvh.cv_main.setCardBackgroundColor(Color.parseColor(so.getCardTextColor()));
				}
				else
				{
					ssvh.cv_main.setCardBackgroundColor(Color.BLACK);
				}
				
				if(!so.getCardBgColor().isEmpty())
				{
					ssvh.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(so.getCardBgColor(), 87)));
					ssvh.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(so.getCardBgColor(), 54)));
				}
				else
				{
					ssvh.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#FFFFFF", 87)));
					ssvh.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#FFFFFF", 54)));
				}
			}
			
			ssvh.tv_name.setText(so.getName());
			
			// The finished state is read again here and again on click. Each read reflects
			// UserInputRead at that moment rather than a value cached at bind time.
			if(!UserInputRead.hasSurveyBeenFinished(so.getId()))
			{
				if(!so.getShortDescription().isEmpty())
				{
					ssvh.tv_short_description.setVisibility(View.VISIBLE);
					ssvh.tv_short_description.setText(so.getShortDescription());
				}
				else
				{
					// A recycled holder may have been hidden by an earlier bind, so every branch
					// sets visibility explicitly.
					ssvh.tv_short_description.setVisibility(View.GONE);
				}
			}
			else
			{
				ssvh.tv_short_description.setVisibility(View.VISIBLE);
				// A completed survey always shows this text in place of its own short description.
				ssvh.tv_short_description.setText("You have completed this survey.");
			}
			
			// Both branches set visibility because holders are recycled, and an earlier bind may
			// have hidden or shown the image.
			if(!so.getCardImageUrl().isEmpty())
			{
				ssvh.iv_image.setVisibility(View.VISIBLE);
				MyImageParser.urlToImageView(so.getCardImageUrl(), ssvh.iv_image);
			}
			else
			{
				ssvh.iv_image.setVisibility(View.GONE);
			}
			
			// Each bind replaces the previous listener, so the captured SurveyObject always
			// matches the position currently bound to this card.
			ssvh.cv_main.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(!UserInputRead.hasSurveyBeenFinished(so.getId()))
					{
						Intent intentSurvey = new Intent(fragment.getActivity(), SurveyActivity.class);
						
						try
						{
							// If serialization fails, a toast shows the error but the activity is
							// still started, possibly without these extras.
							ObjectWriter w = new ObjectMapper().writer().withDefaultPrettyPrinter();
							intentSurvey.putExtra("surveyObjectString", w.writeValueAsString(so));
							intentSurvey.putExtra("surveyContainerObjectString", w.writeValueAsString(surveyContainerObject));
						}
						catch(Exception e)
						{
							MyLog.quickToast(e.toString());
						}
						
						fragment.startActivity(intentSurvey);
					}
					else
					{
						MyLog.quickToast("You've already completed this survey!");
					}
				}
			});
			
			if(assignAnimations)
			{
				setAnimation(ssvh.rl_container, position);
			}
		}
	}
	
	public void stopAssigningAnimations()
	{
		assignAnimations = false;
	}
	
	private void setAnimation(View viewToAnimate, int position)
	{
		// Only positions above lastPosition animate, so scrolling back to rows already seen does
		// not replay the slide.
		if(position > lastPosition)
		{
			Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
			// The start delay grows with position: row 0 starts at once and row 3 waits 300 ms, so
			// the first rows on screen cascade in.
			animation.setStartOffset(position*100);
			MaterialInterpolator mi = new MaterialInterpolator();
			animation.setInterpolator(mi);
			viewToAnimate.startAnimation(animation);
			
			lastPosition = position;
		}
	}
	
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
	{
		super.onViewDetachedFromWindow(holder);
		
		// This cancels a slide still running on the instructions row when it leaves the window.
		if(holder instanceof SurveyInstructionsViewHolder)
		{
			((SurveyInstructionsViewHolder) holder).rl_container.clearAnimation();
		}
		else if(holder instanceof SurveySurveyCardViewHolder)
		{
		}
	}
	
	public static class SurveyInstructionsViewHolder
	extends RecyclerView.ViewHolder
	{
		RelativeLayout rl_container;
		TextView tv_instructions;
		
		public SurveyInstructionsViewHolder(View v)
		{
			super(v);
			
			rl_container = (RelativeLayout) v.findViewById(R.id.rl_container);
			tv_instructions = (TextView) v.findViewById(R.id.tv_instructions);
			
			Typeface t = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
			tv_instructions.setTypeface(t);
			// The instructions text is set to black at alpha 24, fixed once per holder.
			tv_instructions.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));
		}
	}
	
	public static class SurveySurveyCardViewHolder
	extends RecyclerView.ViewHolder
	{
		RelativeLayout rl_container;
		ImageView iv_image;
		TextView tv_name;
		TextView tv_short_description;
		CardView cv_main;
		
		public SurveySurveyCardViewHolder(View v)
		{
			super(v);
			
			rl_container = (RelativeLayout) v.findViewById(R.id.rl_container);
			iv_image = (ImageView) v.findViewById(R.id.iv_image);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_short_description = (TextView) v.findViewById(R.id.tv_short_description);
			cv_main = (CardView) v.findViewById(R.id.cv_main);
			
			Typeface tMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
			Typeface tRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_name.setTypeface(tMedium);
			tv_short_description.setTypeface(tRegular);
			
			// These are starting colors only, because onBindViewHolder sets both text colors again
			// on every bind.
			tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
			tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
		}
	}
}
