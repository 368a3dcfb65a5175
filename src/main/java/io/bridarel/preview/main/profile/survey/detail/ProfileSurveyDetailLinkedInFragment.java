/*
 * Shows one profile survey step where the user signs in to LinkedIn, and stores the resulting
 * access token as the answer of a ProfileDetail. onCreateView inflates the layout, binds the views
 * and calls init. init sets the header texts and calls _initThematic, which colours the views,
 * wires the click handlers and picks the starting button face. The button dispatches on
 * currentState: only from the initial state does it open a WebView login, trade the auth code for
 * a token and save it into profileDetail. The continue button hands profileDetail to the inherited
 * commitProfileDetail.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyLinkedInHelper;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class ProfileSurveyDetailLinkedInFragment extends ProfileSurveyDetailFragment
{
    /**
     * Both colours are parsed from the profile system's config in _initThematic and stay unset
     * until it runs.
     */
    int accentColor;
    int textColor;

    @InjectView(R.id.tv_header)
    TextView tv_header;
    @InjectView(R.id.tv_subheader)
    TextView tv_subheader;
    @InjectView(R.id.fab_continue)
    FloatingActionButton fab_continue;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;
    /**
     * This container is the clickable button. The three child layouts below are its faces, and
     * setLinkedInButtonState makes exactly one of them visible for a known state.
     */
    @InjectView(R.id.rl_linkedin_button_container)
    RelativeLayout rl_linkedin_button_container;
    @InjectView(R.id.rl_linkedin_button_sign_in)
    RelativeLayout rl_linkedin_button_sign_in;
        @InjectView(R.id.iv_linkedin_signin)
        ImageView iv_linkedin_signin;
        @InjectView(R.id.tv_linkedin_signin)
        TextView tv_linkedin_signin;
    @InjectView(R.id.rl_linkedin_button_sign_in_complete)
    RelativeLayout rl_linkedin_button_sign_in_complete;
        @InjectView(R.id.iv_linkedin_sign_in_complete)
        ImageView iv_linkedin_sign_in_complete;
    @InjectView(R.id.rl_linkedin_button_loading)
    RelativeLayout rl_linkedin_button_loading;
        @InjectView(R.id.cpb_loading_linkedin)
        CircularProgressBar cpb_loading_linkedin;

    /**
     * Hosts the LinkedIn login page; the close button next to it is shown and hidden together with
     * it.
     */
    @InjectView(R.id.wv_linkedin_sign_in)
    WebView wv_linkedin_sign_in;
    @InjectView(R.id.rl_wv_linkedin_sign_in_container)
    RelativeLayout rl_wv_linkedin_sign_in_container;
    @InjectView(R.id.ib_wv_close)
    ImageButton ib_wv_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_linkedin, container, false);
        // Binding must come before init, because init and _initThematic dereference the bound
        // fields immediately.
        ButterKnife.inject(this, rootView);

        init();

        return rootView;
    }
    private void init()
    {
        // A stored non-empty value means a token was saved earlier; null and "" both count as not
        // completed.
        Boolean completed = (profileDetail.getValue() != null && !profileDetail.getValue().isEmpty());

        _initThematic();

        // arg1 is the header, replaced by arg7 in edit mode.
        tv_header.setText(profileDetail.getArg1());

        if (getMode() == KEY_EDIT_MODE)
            tv_header.setText(profileDetail.getArg7());

        // The subheader can be set up to twice, and the last non-empty text wins. Example: arg2
        // "A", arg8 "B", not completed gives "B"; with arg8 empty it stays "A".
        if (!profileDetail.getArg2().isEmpty())
        {
            tv_subheader.setVisibility(View.VISIBLE);
            tv_subheader.setText(profileDetail.getArg2());
        }

        if (completed)
        {
            if (!profileDetail.getArg9().isEmpty())
            {
                tv_subheader.setVisibility(View.VISIBLE);
                tv_subheader.setText(profileDetail.getArg9());
            }
        }
        else
        {
            if (!profileDetail.getArg8().isEmpty())
            {
                tv_subheader.setVisibility(View.VISIBLE);
                tv_subheader.setText(profileDetail.getArg8());
            }
        }

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                attemptToGoToNextPage();
            }
        });

        // The button label is a fixed string and is not taken from profileDetail.
        iv_linkedin_signin.setImageResource(R.drawable.ic_linkedin_white);
        iv_linkedin_sign_in_complete.setImageResource(R.drawable.ic_check_white_24dp);
        tv_linkedin_signin.setText("Sign in to LinkedIn");
    }
    protected void _initThematic()
    {
        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");

        // The literal "default" falls back to the app's secondary colour; any other value must be
        // a string Color.parseColor accepts, or parsing throws.
        if (accentColorString.equalsIgnoreCase("default"))
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);

        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));

        fab_continue.setColorNormal(accentColor);
        // The pressed and ripple shades are both derived from the accent colour, using offsets of
        // opposite sign.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10));

        if (getMode() == KEY_EDIT_MODE)
            fab_continue.setImageResource(R.drawable.ic_done);

        // The container's top padding is the status bar height. The other three sides copy the
        // WebView's own padding.
        rl_wv_linkedin_sign_in_container.setPadding(
                wv_linkedin_sign_in.getPaddingLeft(),
                MyMiscUtil.getStatusBarHeight(),
                wv_linkedin_sign_in.getPaddingRight(),
                wv_linkedin_sign_in.getPaddingBottom());

        tv_linkedin_signin.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        int linkedInFontColor = MyMiscUtil.getColorWithAlpha("#FFFFFF", 87);

        tv_linkedin_signin.setTextColor(linkedInFontColor);
        // The LinkedIn button background is a fixed colour, independent of the configured theme.
        rl_linkedin_button_container.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor("#0077B5")));

        rl_linkedin_button_container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onLinkedInButtonClick();
            }
        });
        // Closing hides the login views and returns the button to the sign-in face, so the user
        // can start over.
        ib_wv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                wv_linkedin_sign_in.setVisibility(View.GONE);
                ib_wv_close.setVisibility(View.GONE);
                setLinkedInButtonState(STATE_INITIAL);
            }
        });

        // Uses the same non-empty test as init, so a previously saved token opens directly on the
        // complete face.
        if (profileDetail.getValue() != null && !profileDetail.getValue().isEmpty())
            setLinkedInButtonState(STATE_COMPLETE);
        else
            setLinkedInButtonState(STATE_INITIAL);
    }

    /**
     * Stays 0 until _initThematic sets a state; no case in onLinkedInButtonClick matches 0, so
     * clicks do nothing before then.
     */
    protected int currentState = 0;
    protected final int STATE_INITIAL = 1;
    protected final int STATE_LOADING = 2;
    protected final int STATE_COMPLETE = 3;
    /**
     * Hides all three faces first and then shows one. An unknown state value leaves the button
     * with no face visible.
     */
    protected void setLinkedInButtonState(int state)
    {
        currentState = state;

        rl_linkedin_button_sign_in.setVisibility(View.INVISIBLE);
        rl_linkedin_button_loading.setVisibility(View.INVISIBLE);
        rl_linkedin_button_sign_in_complete.setVisibility(View.INVISIBLE);

        switch (state)
        {
            case STATE_INITIAL:
                rl_linkedin_button_sign_in.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                rl_linkedin_button_loading.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                rl_linkedin_button_sign_in_complete.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Clicks in the loading or complete state are ignored. This blocks a second request while one
     * is pending and keeps a saved token from being replaced here.
     */
    protected void onLinkedInButtonClick()
    {
        switch (currentState)
        {
            case STATE_INITIAL:
                wv_linkedin_sign_in.setVisibility(View.VISIBLE);
                // Overview mode together with a wide viewport scales the login page to fit the
                // WebView's width.
                wv_linkedin_sign_in.getSettings().setLoadWithOverviewMode(true);
                wv_linkedin_sign_in.getSettings().setUseWideViewPort(true);
                ib_wv_close.setVisibility(View.VISIBLE);
                MyLog.quickToast("Opening external LinkedIn login.");

                MyLinkedInHelper.launchRequest(wv_linkedin_sign_in, new MyGenericCallback()
                {
                    @Override
                    public void onCallback(Object obj)
                    {
                        wv_linkedin_sign_in.setVisibility(View.GONE);

                        // The callback passes either an auth code or the string "Failed". On
                        // "Failed", only the WebView is hidden, and the button state is left
                        // unchanged.
                        String authCode = (String) obj;
                        if (authCode.compareTo("Failed") != 0)
                        {
                            setLinkedInButtonState(STATE_LOADING);

                            // The task runs with the auth code, and its callback receives a
                            // Boolean telling whether an access token was obtained.
                            new MyLinkedInHelper.LinkedInAccessTokenRequestTask(new MyGenericCallback()
                            {
                                @Override
                                public void onCallback(Object obj)
                                {
                                    boolean succeeded = ((Boolean) obj);
                                    if (succeeded)
                                    {
                                        setLinkedInButtonState(STATE_COMPLETE);
                                        // Reads the token from MyMemory before clearing it there.
                                        // Swapping these two lines would store "" as the answer.
                                        profileDetail.setValue(MyMemory.getLinkedInAccessToken());
                                        MyMemory.setLinkedInAccessToken("");
                                    }
                                    else
                                    {
                                        MyLog.quickToast("Something went wrong. Please try again.");
                                        setLinkedInButtonState(STATE_INITIAL);
                                    }

                                    // Runs after both success and failure, so the login views end
                                    // up hidden either way.
                                    ib_wv_close.setVisibility(View.GONE);
                                    wv_linkedin_sign_in.setVisibility(View.GONE);
                                }
                            }).execute(authCode);
                        }
                    }
                });
                break;
            case STATE_LOADING:
                break;
            case STATE_COMPLETE:
                break;
        }
    }

    private void attemptToGoToNextPage()
    {
        // A null value becomes "", so skipping the sign-in commits an empty answer rather than
        // null.
        if (profileDetail.getValue() == null)
            profileDetail.setValue("");

        commitProfileDetail(profileDetail);
    }

    /**
     * Serializes both objects to pretty-printed JSON under the keys "profileSystemString" and
     * "profileDetailString". If serialization throws, the error is only logged and the fragment is
     * still returned, possibly without those keys.
     */
    public static ProfileSurveyDetailLinkedInFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail)
    {
        ProfileSurveyDetailLinkedInFragment fragment = new ProfileSurveyDetailLinkedInFragment();
        Bundle args = new Bundle();
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter w = mapper.writer().withDefaultPrettyPrinter();
            args.putString("profileSystemString", w.writeValueAsString(profileSystem));
            args.putString("profileDetailString", w.writeValueAsString(profileDetail));
        }
        catch (Exception e)
        {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }
}
