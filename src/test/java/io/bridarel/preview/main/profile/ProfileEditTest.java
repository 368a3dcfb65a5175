/*
 * Covers the profile editor reached from the project's drawer banner. _openEditor first completes
 * the survey for project 15 so that the banner leads to ProfileEditActivity, and stores that
 * activity in the edit field that the helpers share. _row scrolls the editor's list to one detail,
 * and a click opens its editing fragment in fl_fragment_container. _submit presses continue and
 * waits for that container to hide, and _stored reads the value the backend kept for the signed-in
 * user, so each test checks both the screen and the backend.
 */
package io.bridarel.preview.main.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTestCase;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile editing: reached from the project's drawer banner once the profile is complete; a
 * changed detail is checked and sent on its own.
 */
public class ProfileEditTest extends AppTestCase {

    // Rows of the data file's profile system (container 1)
    private static final int NAME = 0, EMAIL = 1, USERNAME = 4, PASSWORD = 5, INTERESTS = 6, LINKEDIN = 7;

    /**
     * Set by _openEditor; every helper below reads rows and the editor fragment through it, so
     * each test must call _openEditor first.
     */
    private ProfileEditActivity edit;

    @Test
    public void bannerOpensTheEditorAndAChangedNameIsValidatedAndSubmitted() {
        _openEditor();
        List<String> texts = visibleTexts(edit);
        assertEquals("Edit your Profile", texts.get(0));
        assertTrue(texts.containsAll(List.of("Full Name", "Grace Hopper", "Email", "grace@example.org")));

        // The email row cannot be edited: tapping it only shows a toast, and the fragment
        // container stays GONE.
        _row(EMAIL).performClick();
        assertEquals("You can't edit this!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.fl_fragment_container).getVisibility());

        _row(NAME).performClick();
        idleFor(500);
        assertEquals("Change your name", visibleTexts(_editor()).get(0));
        MaterialEditText name = _editor().findViewById(R.id.met_text);
        assertEquals("Grace Hopper", name.getText().toString());

        // A refused name says why and lets the user try again
        name.setText("Grace 3");
        _editor().findViewById(R.id.fab_continue).performClick();
        // The helper text is set once the validator's reply arrives; the fixed idle that follows
        // lets the screen finish updating before the message is compared.
        idleUntil(() -> name.getHelperText() != null);
        idleFor(500);
        assertEquals("Please enter your full name.", name.getHelperText());
        // showedToast searches every toast shown so far, so this proves that no success message
        // appeared for the refused name.
        assertFalse(ShadowToast.showedToast("Successfully updated."));
        assertEquals(View.VISIBLE, _editor().findViewById(R.id.fab_continue).getVisibility());

        name.setText("Grace Brewster Hopper");
        _submit();
        assertTrue(ShadowToast.showedToast("Successfully updated."));
        assertTrue(visibleTexts(edit).contains("Grace Brewster Hopper"));
        assertEquals("Grace Brewster Hopper", _stored(NAME));
    }

    @Test
    public void aUsernameAnotherUserHasIsRefused() {
        _openEditor();
        _row(USERNAME).performClick();
        idleFor(500);
        MaterialEditText username = _editor().findViewById(R.id.met_text);
        // The test treats "Ada" as a username another user already holds; the refusal comes back
        // later, hence the wait on the helper text.
        username.setText("Ada");
        _editor().findViewById(R.id.fab_continue).performClick();
        idleUntil(() -> username.getHelperText() != null);
        assertEquals("This username is already taken.", username.getHelperText());

        username.setText("grace_h");
        _submit();
        assertEquals("grace_h", _stored(USERNAME));
    }

    @Test
    public void aPasswordNeedsMatchingFieldsAndTheBackendsRule() {
        _openEditor();
        // The password row shows "Hidden" instead of its value, both before and after a change.
        assertEquals("Hidden", _valueText(PASSWORD));
        _row(PASSWORD).performClick();
        idleFor(500);
        MaterialEditText password = _editor().findViewById(R.id.met_text);
        MaterialEditText confirm = _editor().findViewById(R.id.met_text_confirm);
        password.setText("secret12");
        confirm.setText("secret13");
        _editor().findViewById(R.id.fab_continue).performClick();
        // This is checked right after the click, with no wait, so the mismatch is reported before
        // anything has to come back.
        assertEquals("Fields do not match!", confirm.getHelperText());

        // "secretsx" matches its confirmation but has no digit, so the backend's rule refuses it;
        // "secret12" then has eight characters with both a letter and a digit.
        password.setText("secretsx");
        confirm.setText("secretsx");
        _editor().findViewById(R.id.fab_continue).performClick();
        idleUntil(() -> "Passwords need at least 8 characters, with a letter and a digit.".equals(confirm.getHelperText()));

        password.setText("secret12");
        confirm.setText("secret12");
        _submit();
        assertEquals("secret12", _stored(PASSWORD));
        assertEquals("Hidden", _valueText(PASSWORD));
    }

    @Test
    public void checkboxAnswersAreJoinedWithEscapedSemicolonsAndPreselectedAgain() {
        _openEditor();
        assertEquals("Not set", _valueText(INTERESTS));
        _row(INTERESTS).performClick();
        idleFor(500);
        RecyclerView answers = _editor().findViewById(R.id.rv_answers);
        // Answers 2 and 0 are picked, in that order, by tapping each item's inner container.
        answers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_inner_container).performClick();
        answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_inner_container).performClick();
        _submit();
        // Picked answers are joined with ";", and a ";" inside an answer is escaped as "\;", so
        // "Research\; Science" is one answer and "Design" another; the row shows the text
        // unescaped.
        assertEquals("Research\\; Science;Design", _stored(INTERESTS));
        assertEquals("Research; Science;Design", _valueText(INTERESTS));

        _row(INTERESTS).performClick();
        idleFor(500);
        RecyclerView again = _editor().findViewById(R.id.rv_answers);
        // Reopening the editor must preselect the stored answers: positions 0 and 2 are checked
        // and 1 is not.
        boolean[] checked = new boolean[3];
        for (int i = 0; i < 3; i++) {
            checked[i] = ((CheckBox) again.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_checkbox)).isChecked();
        }
        assertTrue(checked[0] && !checked[1] && checked[2]);
    }

    @Test
    public void linkedInSignInGivesTheAccessToken() throws Exception {
        _openEditor();
        assertEquals("Not Logged In", _valueText(LINKEDIN));
        _row(LINKEDIN).performClick();
        idleFor(500);
        assertTrue(visibleTexts(_editor()).contains("Not connected yet."));

        // The WebView's part: it loads LinkedIn's page, which signs in and redirects back
        String redirect = _signIn();
        WebView webView = _editor().findViewById(R.id.wv_linkedin_sign_in);
        // true means the client handled the redirect itself rather than letting the WebView load
        // it.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        idleUntil(() -> _editor().findViewById(R.id.rl_linkedin_button_sign_in_complete).getVisibility() == View.VISIBLE);
        assertEquals("", MyMemory.getLinkedInAccessToken());
        _submit();
        assertFalse(_stored(LINKEDIN).isEmpty());
        assertEquals("Logged In", _valueText(LINKEDIN));

        // Closing the sign-in lets the user sign in again; a code already exchanged is refused
        _row(LINKEDIN).performClick();
        idleFor(500);
        _editor().findViewById(R.id.ib_wv_close).performClick();
        // Extracts the code parameter from the first redirect: the regex keeps the characters
        // after "code=" up to the next "&" or the end.
        String used = redirect.replaceAll(".*code=([^&]*).*", "$1");
        // A fresh sign-in is started and its redirect is rewritten to carry the old code, so the
        // exchange is tried with a code that was already used.
        String replayed = _signIn().replaceAll("code=[^&]*", "code=" + used);
        webView = _editor().findViewById(R.id.wv_linkedin_sign_in);
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, replayed);
        idleUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the sign-in button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, _editor().findViewById(R.id.rl_linkedin_button_sign_in).getVisibility());
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    /** The banner at the top of the project's drawer */
    static View banner(ProjectActivity project) {
        // The banner is the view two levels above its name text, so this depends on how the drawer
        // header's layout is nested.
        return (View) project.findViewById(R.id.tv_banner_name).getParent().getParent();
    }

    /**
     * Opens the project, completes the survey the banner leads to (answers given to the survey
     * activity page by page), then opens the editor from the banner.
     */
    private void _openEditor() {
        // On project 15 the first banner click leads to the survey, as asserted below, because no
        // profile is filled in yet.
        ProjectActivity project = openProject(15);
        banner(project).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ProfileSurveyActivity.class.getName(), intent.getComponent().getClassName());
        ProfileSurveyActivity survey = Robolectric.buildActivity(ProfileSurveyActivity.class, intent).setup().get();
        // Holds one value per profile detail, in order; it needs at least as many entries as there
        // are details, or values[i] throws, and entries past the fourth are left empty.
        String[] values = {"Grace Hopper", "grace@example.org", "ic_user_black_512x512", "Speaker", "", "", "", ""};
        List<ProfileDetail> details = MyMemory.getProjectContainerCore().getProfileSystem().getProfileDetails();
        for (int i = 0; i < details.size(); i++) {
            details.get(i).setValue(values[i]);
            // Each detail's value is set before it is committed, so the survey moves through its
            // pages without any input on screen.
            survey.commitAndMoveToNextPage(details.get(i));
        }
        survey.attemptSurveySubmission();
        // Submission finishes later, so the test waits until an activity start is queued and then
        // discards it, so that the next banner click's intent is the one read.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStartedActivity();

        // Now that the profile is complete, the same banner opens the editor instead.
        banner(project).performClick();
        intent = nextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), intent.getComponent().getClassName());
        edit = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        idleFor(300);
    }

    private View _row(int position) {
        RecyclerView rows = edit.findViewById(R.id.rv_profile_edit);
        // Scrolling first makes the RecyclerView bind a holder for rows off screen;
        // findViewHolderForAdapterPosition returns null for unbound positions, hence the wait.
        rows.scrollToPosition(position);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String _valueText(int position) {
        // The first visible text inside the value container, such as "Hidden" or "Not set".
        return visibleTexts(_row(position).findViewById(R.id.rl_profile_detail_value_container)).get(0);
    }

    private View _editor() {
        // Host of the editing fragment; it is GONE while no detail is being edited.
        return edit.findViewById(R.id.fl_fragment_container);
    }

    /** Done on the open editor: waits until the detail is sent and the editor closed */
    private void _submit() {
        _editor().findViewById(R.id.fab_continue).performClick();
        idleUntil(() -> _editor().getVisibility() == View.GONE);
    }

    /**
     * Walks the backend's JSON for the authenticated user down to
     * userObject.profileObject.profileDetails[position].value, where position matches the row
     * constants above.
     */
    private String _stored(int position) {
        return backend.userById(MyMemory.getAuthenticatedUser().getUserObject().getId()).path("userObject")
                .path("profileObject").path("profileDetails").get(position).path("value").asText();
    }

    /** Follows the page the WebView was given to its redirect back to the app */
    private String _signIn() throws Exception {
        _editor().findViewById(R.id.rl_linkedin_button_container).performClick();
        WebView webView = _editor().findViewById(R.id.wv_linkedin_sign_in);
        assertEquals(View.VISIBLE, webView.getVisibility());
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header, the URL back into the
        // app, can be read.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }
}
