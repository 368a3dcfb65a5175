/*
 * Base fragment for project modules. The module header travels as a JSON string in the arguments:
 * Jackson writes it in newInstance and reads it back in onCreate. onAttach requires the host
 * activity to be both a ModuleFragmentListener and a ProjectActivity, and clears that activity's
 * toolbar.
 */
package io.bridarel.preview.project.module;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseFragment;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;

public class ModuleFragment extends BaseFragment {

	public String EXTRA_EPICENTER = "epicenter_circular_reveal";
	protected ProjectActivity projectActivity;

	protected ModuleHeader moduleHeader;
	protected ModuleFragmentListener mListener;

	public static ModuleFragment newInstance(ModuleHeader moduleHeader)
	{
		ModuleFragment fragment = new ModuleFragment();

		Bundle args = new Bundle();

		try
		{

			ObjectMapper objectMapper = new ObjectMapper();

			// A serialization failure is only logged, and the arguments then hold no header
			// string.
			String moduleHeaderString = objectMapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
			args.putString("moduleHeaderString", moduleHeaderString);
		}
		catch (Exception e)
		{
			Log.e("JSON Parsing Error", e.toString());
		}

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Placeholder view, shown by subclasses that do not override onCreateView.
		TextView textView = new TextView(getActivity());
		textView.setText("Vanilla Module Fragment. Try overriding onCreateView().");

		return textView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When the string is absent or fails to parse, moduleHeader stays null.
		if (getArguments() != null)
		{
			String moduleHeaderString = getArguments().getString("moduleHeaderString");

			if (moduleHeaderString != null)
			{
				try
				{
					ObjectMapper objectMapper = new ObjectMapper();
					moduleHeader = objectMapper.readValue(moduleHeaderString, ModuleHeader.class);
				}
				catch (Exception e)
				{
					Log.e("JSON Parsing Error 2", e.toString());
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// resetToolbar reads the host through getActivity() rather than the projectActivity field,
		// which is only assigned further down.
		resetToolbar();

		try
		{
			mListener = (ModuleFragmentListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement ModuleFragmentListener");
		}

		try
		{
			projectActivity = (ProjectActivity) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " ModuleFragments can only be hosted in ProjectActivity");
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Only the listener is cleared; projectActivity keeps its reference.
		mListener = null;
	}

	protected void resetToolbar()
	{
		ProjectActivity projectActivity = (ProjectActivity) getActivity();
		projectActivity.setToolbar(null);
	}
}
