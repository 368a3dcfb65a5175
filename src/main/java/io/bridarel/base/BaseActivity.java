/*
 * Base activity that records the running SDK level when created and calls
 * MyNotificationHelper.handleAppOpened on every resume. Subclasses may call loadTransitions for
 * image shared-element transitions and override the empty setWindowColor hook.
 */
package io.bridarel.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeImageTransform;
import android.view.Window;

import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

public class BaseActivity extends AppCompatActivity{

	protected int currentApiVersion;
	protected Toolbar toolbar;

	public static int
		STATE_TRANSLUCENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentApiVersion = Build.VERSION.SDK_INT;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyNotificationHelper.handleAppOpened();
	}

    protected void loadTransitions() {
        Window window = getWindow();
        // Window features must be requested before any content is set, or Android throws, so call
        // this before setContentView. ChangeImageTransform requires API 21.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        window.setSharedElementEnterTransition(new ChangeImageTransform());
        window.setSharedElementExitTransition(new ChangeImageTransform());
    }

	public void setWindowColor(int state) {}
}
