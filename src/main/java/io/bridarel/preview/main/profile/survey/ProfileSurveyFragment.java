package io.bridarel.preview.main.profile.survey;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base class for survey pages; keeps the host Activity for subclasses.
 */
public class ProfileSurveyFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is null before that point.
        activity = getActivity();
    }

    /**
     * Get whether or not this Fragment would like to use the Activities Primary FAB
     */
    public Boolean useActivityFabContinueButton() {
        // Pages hide the activity's continue button unless a subclass overrides this.
        return false;
    }
}
