/*
 * Walks the profile survey page by page on a NonSwipeableViewPager, moving forward through the
 * continue button. Tests enter it either through the demo passcode "members" or through the banner
 * of project 15. _start builds the activity and caches survey and pager, which every other helper
 * reads. _page finds the fragment the pager shows, _view and _click act inside it, and _next
 * clicks continue and waits for the page index. The picture steps feed the activity a picked image
 * and check what the backend recorded in backend.uploads.
 */
package io.bridarel.preview.main.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTestCase;
import io.bridarel.preview.DemoInitialActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyFileManager;
import io.bridarel.util.MyMemory;
import io.bridarel.util.external.NonSwipeableViewPager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile survey: forced by a container before its project opens, or opened from the project's
 * drawer banner while mandatory details are missing.
 */
public class ProfileSurveyTest extends AppTestCase {

    /**
     * Both fields are set by _start, and the helpers depend on them, so each test must start the
     * survey first.
     */
    private ProfileSurveyActivity survey;
    private NonSwipeableViewPager pager;

    @Test
    public void forcedProfileSurveyRunsBeforeTheProjectOpens() throws Exception {
        _openMembersSurvey();
        // Page 0 lists the details the survey will ask for, each followed by its description.
        assertEquals(Arrays.asList("Create your Profile", "We'll be asking you for the following things:",
                "Full Name", "How others will see you.", "Profile Picture", "A picture of you.", "Role", "What brings you here."),
                visibleTexts(_page().getView()));
        _next(1);

        // The full name goes through the backend's validator
        MaterialEditText name = _view(R.id.met_text);
        // "x1" fails the name validator; the refusal arrives later as helper text, and the pager
        // stays on page 1.
        name.setText("x1");
        _click(R.id.fab_continue);
        idleUntil(() -> name.getHelperText() != null);
        assertEquals("Please enter your full name.", name.getHelperText());
        assertEquals(1, pager.getCurrentItem());
        name.setText("Grace Hopper");
        _next(2);

        String path = _uploadPicture();
        _next(3);

        // One role is needed
        _click(R.id.fab_continue);
        assertEquals("Please select an option before proceeding.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pager.getCurrentItem());
        RecyclerView answers = _view(R.id.rv_answers);
        // Answer 1 is the role that the backend later holds as "Speaker" in detail 2.
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_inner_container).performClick();
        _next(4);

        assertEquals("Thank you", visibleTexts(_page().getView()).get(0));
        _click(R.id.fab_done);
        // Pressing done sends the profile; the wait ends once an activity start is queued, after
        // which the project screen is expected.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ProjectActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(survey.isFinishing());

        // The backend keeps the answers, and the app the profile it answered
        JsonNode details = backend.userById(MyMemory.getAuthenticatedUser().getUserObject().getId())
                .path("userObject").path("profileObject").path("profileDetails");
        assertEquals("Grace Hopper", details.get(0).path("value").asText());
        assertEquals("public://" + path, details.get(1).path("value").asText());
        assertEquals("Speaker", details.get(2).path("value").asText());
        // Called with null arguments, this asserts that the app now counts every mandatory detail
        // as complete.
        assertTrue(ProfileModel.areAllMandatoryDetailsComplete(null, null));
    }

    @Test
    public void imageStepNeedsAPictureAndSurvivesAFailedUpload() throws Exception {
        _openMembersSurvey();
        _next(1);
        ((MaterialEditText) _view(R.id.met_text)).setText("Grace Hopper");
        _next(2);

        // Continuing without a picture shows a toast and keeps the pager on page 2.
        _click(R.id.fab_continue);
        assertEquals("You must take or choose an image before proceeding.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());

        // With HTTP stopped, the upload of the picked image fails; the restart in finally keeps a
        // failed wait from leaving the backend down for other tests.
        backend.stopHttp();
        try {
            _pickPicture();
            idleUntil(() -> "Failed to upload image.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.restartHttp();
        }
        assertEquals(View.VISIBLE, _view(R.id.rl_upload_image_button).getVisibility());

        _uploadPicture();
        // Removing the uploaded picture brings back the upload button, so continue again stays on
        // page 2.
        _click(R.id.rl_remove_picture);
        assertEquals(View.VISIBLE, _view(R.id.rl_upload_image_button).getVisibility());
        _click(R.id.fab_continue);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void drawerBannerOpensTheSurveyAndTheEmailIsValidated() {
        ProjectActivity project = openProject(15);
        ProfileEditTest.banner(project).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ProfileSurveyActivity.class.getName(), intent.getComponent().getClassName());
        _start(intent);
        _next(1);
        ((MaterialEditText) _view(R.id.met_text)).setText("Grace Hopper");
        _next(2);

        MaterialEditText email = _view(R.id.met_text);
        email.setText("grace@example");
        _click(R.id.fab_continue);
        idleUntil(() -> email.getHelperText() != null);
        assertEquals("Please enter a valid email address.", email.getHelperText());
        email.setText("grace@example.org");
        _next(3);
        assertEquals("Add a profile picture", visibleTexts(_page().getView()).get(0));
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    /** The "members" container forces a profile: its passcode leads a new user to the survey */
    private void _openMembersSurvey() {
        DemoInitialActivity demo = Robolectric.buildActivity(DemoInitialActivity.class).setup().get();
        ((EditText) demo.findViewById(R.id.met_code_input)).setText("members");
        demo.findViewById(R.id.fab_continue).performClick();
        // The demo screen resolves the passcode through the backend, so the test polls until an
        // activity start is queued, and nextStartedActivity then takes that intent.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStartedActivity();
        assertEquals(ProfileSurveyActivity.class.getName(), intent.getComponent().getClassName());
        _start(intent);
    }

    private void _start(Intent intent) {
        survey = Robolectric.buildActivity(ProfileSurveyActivity.class, intent).setup().get();
        pager = survey.findViewById(R.id.nsvp_main);
        // A short idle after setup gives the first page time to come up before it is looked up.
        idleFor(300);
    }

    /** Continues on the page shown and waits for the given page */
    private void _next(int page) {
        _click(R.id.fab_continue);
        // Waits on the page index rather than a fixed time, since some pages check their answer
        // with the backend before moving on.
        idleUntil(() -> pager.getCurrentItem() == page);
        idleFor(300);
    }

    /** Plays the picker: "Choose a picture", then the chosen image comes back */
    private void _pickPicture() {
        _click(R.id.rl_upload_image_button);
        // Item 1 of the picker dialog is the choose-a-picture entry; performItemClick with its
        // view fires the dialog's listener as a tap would.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(survey).getNextStartedActivityForResult();
        nextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // Registers three bytes as the content behind the URI so that the app can open the picked
        // image through its ContentResolver.
        shadowOf(survey.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers RESULT_OK with the URI as the picker would, which leads the app to save the
        // image and upload it.
        shadowOf(survey).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Picks and uploads a picture; answers the path the backend gave it */
    private String _uploadPicture() throws IOException {
        // Snapshot of the upload keys, so the one new path can be isolated afterwards; exactly one
        // new upload is expected.
        Set<String> before = new HashSet<>(backend.uploads.keySet());
        _pickPicture();
        idleUntil(() -> _view(R.id.riv_uploaded_image).getVisibility() == View.VISIBLE);
        Set<String> added = new HashSet<>(backend.uploads.keySet());
        added.removeAll(before);
        assertEquals(1, added.size());
        String path = added.iterator().next();
        assertTrue(path.startsWith("core/profile/"));
        // What was sent is the picture the app saved
        byte[] saved = Files.readAllBytes(new File(MyFileManager.getExternalDirFile(), "profile_picture.png").toPath());
        assertTrue(saved.length > 0);
        assertArrayEquals(saved, backend.uploads.get(path));
        return path;
    }

    private void _click(int id) {
        _view(id).performClick();
    }

    private <T extends View> T _view(int id) {
        return _page().getView().findViewById(id);
    }

    /** The page shown: the pager marks it as the one the user sees */
    private Fragment _page() {
        for (Fragment fragment : survey.getSupportFragmentManager().getFragments()) {
            // A ViewPager marks only its current page as visible to the user, which tells the
            // shown fragment apart from neighbours kept alive beside it.
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        // Fails with a message instead of returning null when no page is current.
        throw new AssertionError("No page is shown");
    }
}
