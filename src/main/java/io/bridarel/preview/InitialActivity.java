/*
 * Runs the branded startup screen. It fills its texts, images and background from resources, then
 * at once requests the project container whose id is stored in resources. onCreate injects the
 * views and calls init. init applies typefaces, calls _setInitialContent and then
 * startSendingRequest. That reaches the inherited sendRequest(Map), and BaseInitialActivity
 * answers through requestSuccess or requestFailed. Both answers call _setButton, which grows the
 * one shared floating button b_action back in. The button is either a continue button or a refresh
 * button. Continue may first ask for a local password before proceedWithProjectContainer. Refresh
 * shrinks the button away and sends the request again. The button is kept non-clickable while
 * either animation runs.
 */
package io.bridarel.preview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyTheme;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The network request and the navigation to the project container come from BaseInitialActivity.
 * This class only drives the UI around them.
 */
public class InitialActivity extends BaseInitialActivity {

    /* ---VIEWS--- */
    // Static views
    ImageView iv_backdrop;
    ImageView iv_brand;
    TextView tv_brand_title;
    TextView tv_blurb;
    TextView tv_loading_messages;
    CircularProgressBar cpb_loading;
    FloatingActionButton b_action;
    RelativeLayout rl_root;

    // Keys
    private String KEY_BUTTON_CONTINUE = "KEY_BUTTON_CONTINUE";
    private String KEY_BUTTON_REFRESH = "KEY_BUTTON_REFRESH";

    /* ---LIFECYCLE--- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        // Injection must follow setContentView, or the finder cannot locate the views.
        ButterKnife.inject(this);

        // init ends by calling startSendingRequest, so creating the activity always starts a
        // network call.
        init();
        // Note that upon creation, network call is made
    }

    /* ---INITIALIZATION AND DATA--- */
    public void init() {
        // Theme
        Typeface tf_heading = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        // Apply TypeFaces
        tv_brand_title.setTypeface(tf_heading);
        tv_loading_messages.setTypeface(tf_light);
        tv_blurb.setTypeface(tf_light);

        // Set text and show views
        _setInitialContent();

        // Start sending the request
        startSendingRequest();
    }


    /**
     * The brand title, the blurb and the brand image are made visible only when their string
     * resources are non-empty. Otherwise they keep the visibility the layout gave them.
     */
    private void _setInitialContent() {
        tv_loading_messages.setText(this.getApplicationContext().getResources().getString(R.string.loading_message));

        tv_brand_title.setText(this.getApplicationContext().getResources().getString(R.string.brand_name));
        tv_blurb.setText(this.getApplicationContext().getResources().getString(R.string.brand_blurb));
        if (tv_brand_title.getText().equals("")) {
            // DO NOTHING
        } else {
            tv_brand_title.setVisibility(View.VISIBLE);
        }

        if (tv_blurb.getText().equals("")) {
            // DO NOTHING
        } else {
            tv_blurb.setVisibility(View.VISIBLE);
        }

        String brand_image_name = this.getApplicationContext().getResources().getString(R.string.brand_image_name);
        if (brand_image_name.isEmpty()) {
            // DO NOTHING
        } else {
            // Resolves the resource name from strings into a drawable id through MyImageParser.
            int imageResourceId = MyImageParser.loadLocalImageResource(brand_image_name);
            iv_brand.setImageResource(imageResourceId);
            iv_brand.setVisibility(View.VISIBLE);
        }

        // The background of rl_root is either an image or a colour, depending on background_type
        String background_type = this.getApplicationContext().getResources().getString(R.string.background_type);
        // If an image, get the image and set as the rl_root background
        if (background_type.equals("image")) {
            int imageResourceId = MyImageParser.loadLocalImageResource(this.getApplicationContext().getResources().getString(R.string.background_image_name));
            rl_root.setBackgroundResource(imageResourceId);
        } else if (background_type.equals("color")) {
            rl_root.setBackgroundColor(this.getApplicationContext().getResources().getColor(R.color.background_color));
        }
    }


    /* ---NETWORK FETCH AND DATA LOAD--- */
    public void startSendingRequest() {
        // Shrink button out if fab currently visible
        if (b_action.isVisible()) {
            Animation b_animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_shrink_to_center);
            b_action.setClickable(false);
            b_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    b_action.setVisibility(View.INVISIBLE);
                    b_action.setClickable(true);
                    // Calls the private no-argument overload below, not the inherited
                    // sendRequest(Map).
                    sendRequest();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            b_action.startAnimation(b_animation);
        } else {
            sendRequest();
        }
    }

    /**
     * Builds the only parameter, idOrCode, from the project_container_id string. It then delegates
     * to the inherited sendRequest(Map), whose outcome comes back through requestSuccess or
     * requestFailed.
     */
    private void sendRequest() {
        // Build params
        Map<String, String> params = new HashMap<String, String>();
        params.put("idOrCode", this.getApplicationContext().getResources().getString(R.string.project_container_id));

        // Send request
        // NOTE: BaseInitialActivity handles network request, followed by this activity receiving messages
        sendRequest(params);
    }
    @Override
    public void requestSuccess(String successMessage) {
        // Replaces the loading text with the success message, then offers the continue button.
        tv_loading_messages.setText(this.getApplicationContext().getResources().getString(R.string.loading_success_message));

        // Add option of button to "continue"
        _setButton(KEY_BUTTON_CONTINUE);
    }
    @Override
    public void requestFailed(String failMessage, int failCode) {
        // failCode 1 shows the general loading failure text. Code 2, and every other code, show
        // the JSON failure text. For example, code 3 falls to default and gets the same message as
        // code 2.
        switch (failCode) {
            case 1 :
                tv_loading_messages.setText(this.getApplicationContext().getResources().getString(R.string.loading_failure_message));
               break;
            case 2 :
                tv_loading_messages.setText(this.getApplicationContext().getResources().getString(R.string.loading_json_failure_message));
                break;
             default:
                tv_loading_messages.setText(this.getApplicationContext().getResources().getString(R.string.loading_json_failure_message));
                break;
        }
        // Add button to refresh
        _setButton(KEY_BUTTON_REFRESH);
    }
    /**
     * Shows the button and grows it in. Clicks stay disabled until the animation ends. Each call
     * sets the colours, icon and click listener again, so the listener from the previous result is
     * replaced.
     */
    private void _setButton(final String button_type) {
        b_action.setVisibility(View.VISIBLE);
        Animation b_animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_grow_from_center);
        b_action.setClickable(false);
        b_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                b_action.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        b_action.startAnimation(b_animation);


        // Assign button colours and icons based on button type
        if (button_type.equals(KEY_BUTTON_CONTINUE)) {
            b_action.setColorNormalResId(R.color.initial_activity_button_normal_color);
            b_action.setColorPressedResId(R.color.initial_activity_button_pressed_color);
            b_action.setColorRippleResId(R.color.initial_activity_button_ripple_color);
            b_action.setImageResource(R.drawable.ic_arrow_forward_white_36dp);
            b_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local password from resources; if none is set, proceed directly
                    final String local_password = getApplicationContext().getResources().getString(R.string.local_password);
                    if (!local_password.isEmpty()) {
                        // If have not already entered password correctly in past WITH THIS password, needs to be entered
                        if (!(Arrays.asList(MyMemory.getLocalPasswordsCorrectlyEntered().split(",")).contains(local_password))) {
                            // Show user input dialog
                            new MaterialDialog.Builder(InitialActivity.this)
                                    .title("Enter Password")
                                    .content("Please enter the password to proceed.")
                                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                                    .input("Password", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // Only an exact match counts. The password is
                                            // remembered before proceeding, so the next launch
                                            // with the same password skips the dialog. A wrong
                                            // entry only shows a toast.
                                            if (input.toString().equals(local_password)) {
                                                MyMemory.addLocalPasswordCorrectlyEntered(input.toString());
                                                // Correct
                                                _proceed();
                                            } else {
                                                // Wrong
                                                MyLog.quickToast("Password was not correct. Please try again.");
                                            }
                                        }
                                    })
                                    .show();
                            // Do not proceed while waiting for user to complete
                        } else { _proceed(); }
                    } else { _proceed(); }
                }
            });
        } else {
            // Every type other than continue gets the refresh colours and icon.
            b_action.setColorNormalResId(R.color.initial_activity_refresh_button_normal_color);
            b_action.setColorPressedResId(R.color.initial_activity_refresh_button_pressed_color);
            b_action.setColorRippleResId(R.color.initial_activity_refresh_button_ripple_color);
            b_action.setImageResource(R.drawable.ic_refresh_white_36dp);
            b_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through startSendingRequest, so the button shrinks away before the
                    // retry request is sent.
                    startSendingRequest();
                }
            });
        }
    }
    /**
     * The single exit to the project container. The direct path and the password-checked path both
     * use it.
     */
    private void _proceed() {
        // Go
        proceedWithProjectContainer();
    }

    /* ---MENU--- */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_initial, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without taking any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
