/*
 * Shows the list of surveys for one module. newInstance stores the ModuleHeader as pretty-printed
 * JSON in the fragment arguments. onCreateView inflates the layout and runs init, which starts the
 * loading indicator, titles the toolbar and posts the module's pmId to the GET_SURVEY URL. The
 * response body is parsed off the request path into a SurveyContainerObject and wrapped in a
 * SurveyModule. start then colors the toolbar and attaches a SurveySurveyAdapter to the recycler
 * view. The ssa field stays null until that parse finishes, so onResume checks it before
 * refreshing.
 */
package io.bridarel.preview.project.module.survey;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class SurveyFragment
extends ModuleFragment
{	
	//-----------------------------------------------------------------------------------
    //  Initialization
    //-----------------------------------------------------------------------------------
	public static SurveyFragment newInstance(ModuleHeader mh)
	{
		SurveyFragment fragment = new SurveyFragment();	
		Bundle args = new Bundle();
		
		try
		{
			// If Jackson cannot serialize the header, the error is only logged, and the fragment
			// is still returned with arguments that lack the moduleHeaderString key.
			ObjectWriter w = new ObjectMapper().writer().withDefaultPrettyPrinter();
			args.putString("moduleHeaderString", w.writeValueAsString(mh));
		}
		catch(Exception e)
		{
			Log.e("JSON Parsing Error 1", e.toString());
		}
		
		fragment.setArguments(args);
		return fragment;
	}
	
	Bundle savedInstanceState = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// rootView must be assigned before init runs, because setInitialScreen, start and
		// setToolbarColors all look up views in it.
		rootView = inflater.inflate(R.layout.fragment_survey, container, false);		
		this.savedInstanceState = savedInstanceState;
		init();
		
		return rootView;
	}		
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// ssa is null until the survey data has been parsed. Rebinding makes the adapter re-read
		// each survey's finished state, so cards pick up a completion that happened while the
		// fragment was paused.
		if(ssa != null)
		{
			ssa.notifyDataSetChanged();
		}
	}
	
	//-----------------------------------------------------------------------------------
    //	Instance variables
	//-----------------------------------------------------------------------------------
	private View rootView;
	private SurveyModule module;
	SurveySurveyAdapter ssa = null;
	
	//-----------------------------------------------------------------------------------
	// Init
	//-----------------------------------------------------------------------------------
	private void init()
	{
		setInitialScreen();
		sendRequest();
	}
	
	private void setInitialScreen()
	{
		// Every outcome of the request and parse callbacks below stops this indicator, except a
		// parse result that arrives once the fragment is no longer added.
		projectActivity.startLoading(0);
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_survey);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setTitle(moduleHeader.getName());
		
		projectActivity.setToolbar(toolbar);
	}
	
	private void sendRequest()
	{
		Map<String, String> postPairs = new HashMap<String, String>();
		// The module id goes over as a decimal string in the POST pairs, for example pmId 42 is
		// sent as "42".
		postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
		
		MyRequestHelper rh = new MyRequestHelper()
		.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_SURVEY))
		.setPostPairs(postPairs);
		
		rh.request(new MyRequestCallback()
		{
			@Override
			public void onSuccess(MyResponse response, String body)
			{
				try
				{
					// The catch below only covers starting the parse. Anything thrown inside
					// onParseFinished is not handled here.
					MyJSONParse.asyncParse(body, SurveyContainerObject.class, new MyJSONParseCallback()
					{
						@Override
						public void onParseFinished(Object object)
						{
							// A fragment the user has left has no screen to fill.
							if(!isAdded())
							{
								return;
							}
							SurveyContainerObject sco = (SurveyContainerObject) object;
							
							module = new SurveyModule();
							module.setHeader(moduleHeader);
							module.setSurveyContainerObject(sco);
							
							// The list is built before the loading indicator is removed, so the
							// indicator does not disappear over an empty screen.
							start(module);
							projectActivity.stopLoading();
						}
					});
				}
				catch(Exception e)
				{
					projectActivity.stopLoading("Something went wrong.");
				}
			}
			
			@Override
			public void onFailure(MyResponse response, IOException e)
			{
				projectActivity.stopLoading("Something went wrong.");
			}
		});
	}
	
	private void start(SurveyModule module)
	{
		// Color.parseColor throws IllegalArgumentException on a malformed string. A value such as
		// "#3F51B5" or "#FF3F51B5" is accepted; background comes first, then text.
		setToolbarColors(Color.parseColor(module.getSurveyContainerObject().getBgColor()), Color.parseColor(module.getSurveyContainerObject().getTextColor()));
		
		RecyclerView rv_list_surveys = (RecyclerView) rootView.findViewById(R.id.rv_list_surveys);
		rv_list_surveys.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv_list_surveys.setHasFixedSize(true);
		
		ssa = new SurveySurveyAdapter(module.getSurveyContainerObject(), this);
		rv_list_surveys.setAdapter(ssa);
		
		rv_list_surveys.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				
				// Any scroll, however small, turns off entrance animations for the rest of this
				// adapter's life, so rows bound later appear without sliding in.
				ssa.stopAssigningAnimations();
			}
		});
	}
	
	private void setToolbarColors(int bgColor, int textColor)
	{
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_survey);
		toolbar.setTitleTextColor(textColor);
		
		ColorDrawable colorDrawable = new ColorDrawable(bgColor);
		ColorDrawable tempDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		
		Drawable[] arrayDrawable = new Drawable[]{colorDrawable, tempDrawable};
		
		// The solid color sits under a transparent layer. The same LayerDrawable instance is given
		// to both the action bar and the toolbar.
		LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
		projectActivity.getSupportActionBar().setBackgroundDrawable(layerDrawable);
		toolbar.setBackgroundDrawable(layerDrawable);
	}
}
