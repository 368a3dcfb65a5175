package io.bridarel.preview.project.module;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.bridarel.core.ModuleHeader;

/**
 * Shown in place of a module this app version cannot show.
 */
public class DeadEndFragment extends ModuleFragment {

	public static final String MESSAGE = "This module is not available in this version of the app.";

	public static ModuleFragment newInstance(String param1, String param2)
	{
		return new DeadEndFragment();
	}

	public static ModuleFragment newInstance(ModuleHeader moduleHeader)
	{
		DeadEndFragment fragment = new DeadEndFragment();
		fragment.setArguments(ModuleFragment.newInstance(moduleHeader).getArguments());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(48, 48, 48, 48);
		textView.setText(MESSAGE);

		return textView;
	}
}
