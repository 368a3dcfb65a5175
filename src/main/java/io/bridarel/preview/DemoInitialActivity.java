/*
 * Runs a passcode entry screen for demo projects. The code is typed in met_code_input, checked
 * locally for length and passed to the inherited sendRequest. The floating button and the keyboard
 * submit action both go through _validateCode. On success, the progress circle around the button
 * plays its final animation. When that animation ends, onFABProgressAnimationEnd hands off to
 * proceedWithProjectContainer. On failure, the circle is hidden and the message is shown in red in
 * tv_feedback. onCreate must set the layout before init, because the injection inside init looks
 * the views up in it.
 */
package io.bridarel.preview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.beltavex.FABProgressCircle;
import com.github.beltavex.listeners.FABProgressListener;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.util.MySwitches;
import io.bridarel.util.MyTheme;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseInitialActivity performs the request and reports back through requestSuccess and
 * requestFailed. FABProgressListener lets the progress circle signal when its final animation is
 * over.
 */
public class DemoInitialActivity
        extends BaseInitialActivity
        implements FABProgressListener
 {

    /* ---VIEWS--- */
    TextView tv_instructions;
    MaterialEditText met_code_input;
    FloatingActionButton fab_continue;
    TextView tv_feedback;
    TextView tv_confirm;
    TextView tv_project_name;
    FABProgressCircle fpc_continue;


    /**
     * Wires views, typefaces, texts and listeners. In a development environment it may also fire a
     * request straight away.
     */
    private void init() {
        ButterKnife.inject(this);
        MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_input = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

        // Apply typefaces
        tv_instructions.setTypeface(tf_medium);
        tv_feedback.setTypeface(tf_medium);

        met_code_input.setTypeface(tf_input);

        // Set initial content
        tv_instructions.setText("Enter your BRIDAREL demo passcode below.");
        tv_feedback.setText("Click the below button to proceed.");

        // Set FAB listener
        fab_continue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _validateCode();
                    }
                }
        );
        // Registers this activity, so onFABProgressAnimationEnd is called after the
        // beginFinalAnimation started in requestSuccess.
        fpc_continue.attachListener(this);

        // EditText listener
        met_code_input.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Hide keyboard before validating
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(met_code_input.getWindowToken(), 0);
                    _validateCode();
                    // Returning true marks the editor action as handled.
                    return true;
            }
        });
        // Labels the keyboard's action key "Submit", using KEYCODE_ENTER as its action id.
        met_code_input.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);


        // If devmode and demoactivity auto open ID is not blank, go ahead and (for convenience) send request
        if (MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT && MySwitches.autoOpenIdOrCodeFromDemoInitialActivity != null && !MySwitches.autoOpenIdOrCodeFromDemoInitialActivity.isEmpty()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("idOrCode", MySwitches.autoOpenIdOrCodeFromDemoInitialActivity);
            sendRequest(params);
        }
    }
    @Override
    public void requestSuccess(String successMessage) {
        // Starts the circle's final animation. Navigation happens later, in
        // onFABProgressAnimationEnd, not here.
        fpc_continue.beginFinalAnimation();
        _feedbackMessage(successMessage, Color.parseColor("#4CAF50"));
    }
    @Override
    public void requestFailed(String successMessage, int failureCode) {
        fpc_continue.hide();
        // The pattern removes one double quote at the start and one at the end. For example, the
        // text "Invalid code" wrapped in quotes is shown as Invalid code.
        _feedbackMessage(successMessage.replaceAll("^\"|\"$", ""), Color.parseColor("#f44336"));
    }
    @Override
    public void onFABProgressAnimationEnd() {
        // Proceed to destination
        proceedWithProjectContainer();
    }
    /**
     * Passes text of 5 or more characters to _sendRequest and rejects anything shorter. For
     * example, "abcd" (4) shows the red hint, while "abcde" (5) is sent. The text is not trimmed,
     * so spaces count toward the length.
     */
    private void _validateCode() {
        // Validation
        if (met_code_input.getText().toString().length() < 5) {
            _feedbackMessage("Passcodes must be at least 5 characters.", Color.parseColor("#f44336"));
        } else {
            _sendRequest();
        }
    }
    private void _sendRequest() {
        // Shows the progress circle before sending, so requestFailed's hide and requestSuccess's
        // final animation have a visible circle to act on.
        fpc_continue.show();
        String idOrCode = met_code_input.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("idOrCode", idOrCode);
        sendRequest(params);
    }
    /**
     * Both the validation hint and the request results report through this method, using the
     * colour chosen by the caller.
     */
    private void _feedbackMessage(String message, int color) {
        tv_feedback.setText(message);
        tv_feedback.setTextColor(color);
    }




   /**
    * setContentView has to come before init. The injection inside init finds the views in this
    * layout.
    */
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_initial);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_demo_initial, menu);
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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
