/*
 * Shows a full-screen title and message under a colored toolbar inside a ProjectActivity.
 * newInstance stores five strings as arguments, and onCreate reads them back into fields.
 * onCreateView then applies them after the views are bound.
 */
package io.bridarel.preview.project.module;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class LockFragment extends ModuleFragment {

	@InjectView(R.id.tv_title)
	TextView tv_title;

	@InjectView(R.id.tv_message)
	TextView tv_message;

	@InjectView(R.id.toolbar_lock)
	Toolbar toolbar_lock;

	@InjectView(R.id.rl_root)
	RelativeLayout rl_root;

	String toolbarTitle;
	String title;
	String message;
	String textColorString;
	String bgColorString;

	/**
	 * Binding has to come first, since the injected view fields stay null until ButterKnife.inject
	 * runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_lock, container, false);
		ButterKnife.inject(this, view);

		// Color.parseColor throws for a string it cannot parse, so both color arguments have to be
		// set and valid.
		toolbar_lock.setBackgroundColor(Color.parseColor(bgColorString));
		toolbar_lock.setTitleTextColor(Color.parseColor(textColorString));
		toolbar_lock.setTitle(toolbarTitle);
		// projectActivity is assigned in ModuleFragment.onAttach, which runs before onCreateView.
		projectActivity.setToolbar(toolbar_lock);

		rl_root.setBackgroundColor(Color.parseColor(bgColorString));

		Typeface titleTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		tv_title.setTypeface(titleTypeface);
		tv_title.setText(title);
		tv_title.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));

		Typeface messageTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
		tv_message.setTypeface(messageTypeface);
		tv_message.setText(message);
		tv_message.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getArguments() != null)
		{
			toolbarTitle = getArguments().getString("toolbarTitle");
			title = getArguments().getString("title");
			message = getArguments().getString("message");
			textColorString = getArguments().getString("textColorString");
			bgColorString = getArguments().getString("bgColorString");
		}
	}

	/**
	 * The parameter order differs from the bundle keys: bgColor comes before textColor here. The
	 * key strings have to match those read in onCreate.
	 */
	public static LockFragment newInstance(String title, String message, String toolbarTitle, String bgColor, String textColor)
	{
		LockFragment fragment = new LockFragment();
		Bundle args = new Bundle();

		args.putString("title", title);
		args.putString("message", message);
		args.putString("toolbarTitle", toolbarTitle);
		args.putString("textColorString", textColor);
		args.putString("bgColorString", bgColor);

		fragment.setArguments(args);
		return fragment;
	}
}
