/*
 * Opens one note for reading and editing. onCreate reads the note id and a Gson-encoded NoteHeader
 * from the intent, builds a NoteModel for that header and loads the note. init then styles the
 * views, fills the fields and wires the listeners, and ends in view mode. setMode switches between
 * view and edit by toggling focusability, the keyboard, the floating edit button and the toolbar
 * icons, then records the mode in CURRENT_MODE, which the toolbar, field taps and back key all
 * check.
 */
package io.bridarel.preview.project.module.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.userinput.UserInputRead;

import java.util.Date;

public class NoteActivity extends BaseActivity {

    /**
     * These fields are package-visible because NoteActivity$$ViewInjector assigns them directly
     * during ButterKnife.inject.
     */
    EditText et_title;
    EditText et_content;
    RelativeLayout rl_toolbar_activity_note;

    View v_line;

    FloatingActionButton fab_edit_note;
    ObservableScrollView osv_note;

    ImageView iv_toolbar_activity_note_left_icon;
    View v_toolbar_line;
    ImageView iv_toolbar_activity_note_right_icon;

    private Note note;
    private NoteHeader noteHeader;
    private NoteModel noteModel;

    protected final int MODE_EDIT = 1;
    protected final int MODE_VIEW = 2;
    /**
     * Stays -1 until init's final setMode call, then holds whatever value was last passed to
     * setMode.
     */
    protected int CURRENT_MODE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        // Must follow setContentView, because the injector looks up the views in the layout just
        // set.
        ButterKnife.inject(this);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 if the extra is missing; the header JSON is needed because its id
        // selects the NoteModel and its colour tints the toolbar line and the edit button.
        int noteId = extras.getInt("noteId");
        String jsonNote = extras.getString("noteHeaderString");
        Gson gson = new Gson();
        noteHeader = gson.fromJson(jsonNote, NoteHeader.class);

        noteModel = new NoteModel(noteHeader.getId());
        note = noteModel.getNote(noteId);

        init();
    }


    protected void init() {
        Typeface contentTypefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        et_title.setTypeface(contentTypefaceMedium);
        et_content.setTypeface(contentTypeface);

        et_title.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        et_content.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));

        v_line.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 12));
        v_toolbar_line.setBackgroundColor(Color.parseColor(noteHeader.getBgColor()));
        rl_toolbar_activity_note.setBackgroundColor(Color.WHITE);
        fab_edit_note.setBackgroundColor(Color.parseColor(noteHeader.getBgColor()));

        // Edit text colors
        et_content.setHintTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));
        et_title.setHintTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));

        // Data
        et_title.setText(note.getTitle());
        et_content.setText(note.getContent());


        // Floating edit button
        fab_edit_note.attachToScrollView(osv_note);
        // Tapping the floating button enters edit mode; attachToScrollView just above ties the
        // button's showing and hiding to scrolling in osv_note.
        fab_edit_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(MODE_EDIT);
            }
        });

        // Toolbar buttons
        iv_toolbar_activity_note_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left icon is a done check in edit mode and a back arrow in view mode,
                // matching the images that setMode sets.
                switch (CURRENT_MODE) {
                    case MODE_EDIT:

                        // Copies both fields into the note and stamps it with the current time
                        // before the local save.
                        note.setContent(et_content.getText().toString());
                        note.setTitle(et_title.getText().toString());
                        note.setLastEditedTimestamp(new Date());

                        noteModel.saveNote(note, null);

                        // Only push the note container to the server if it hasn't been submitted in the last 10 minutes

                        MyLog.quickLog("NoteContainer been submitted 10 mins ago?: " + UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10, noteHeader.getId()));
                        // If note container hasn't been submitted
                        if (!UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10, noteHeader.getId())) {
                            // The server push is skipped when a submission for this header's id
                            // falls within the last 10 minutes; the local save above happens
                            // either way.
                            noteModel.saveNoteContainerToServer(noteHeader.getPmId(), noteHeader.getId());
                        }
                        setMode(MODE_VIEW);

                        break;

                    case MODE_VIEW:

                        onBackPressed();

                        break;
                }
            }
        });

        iv_toolbar_activity_note_right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs confirmation: Yes deletes by the note's id and closes the
                // activity, and No only dismisses the dialog.
                new AlertDialog.Builder(NoteActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Delete Note")
                        .setMessage("Are you sure you want to delete this note?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                noteModel.deleteNote(note.getId());
                                finish();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });





        // Taps on the text fields
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on either field brings back the floating edit button, which may have
                // hidden during scrolling; in view mode a toast also explains how to start
                // editing.
                fab_edit_note.show();

                // Give user prompt to have user know what happens
                if (CURRENT_MODE == MODE_VIEW) {
                    MyLog.quickToast("Note is in read-only mode. Tap the edit button below.");
                }
            }
        });
        et_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fab_edit_note.show();

                // Give user prompt to have user know what happens
                if (CURRENT_MODE == MODE_VIEW) {
                    MyLog.quickToast("Note is in read-only mode. Tap the edit button below.");
                }
            }
        });


        // Default to view mode
        setMode(MODE_VIEW);

    }

    /**
     * Only MODE_EDIT and MODE_VIEW change the views; any other value is just stored in
     * CURRENT_MODE.
     */
    protected void setMode(int mode) {
        if (mode == MODE_EDIT) {


            fab_edit_note.setVisibility(View.GONE);

            // Both flags are turned on so that a touch places the cursor in the fields.
            et_content.setFocusable(true);
            et_title.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
            et_title.setFocusableInTouchMode(true);

            // The keyboard is requested only when focus actually moves to the content field.
            if (et_content.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            // Activity Bar stuff
            iv_toolbar_activity_note_left_icon.setImageResource(R.drawable.ic_done_grey_600_36dp);
            iv_toolbar_activity_note_right_icon.setVisibility(View.GONE);
            v_toolbar_line.setVisibility(View.VISIBLE);


        } else if (mode == MODE_VIEW) {
            fab_edit_note.setVisibility(View.VISIBLE);

            // With focus disabled the fields can't be edited, and a tap fires their click
            // listeners instead.
            et_content.setFocusable(false);
            et_title.setFocusable(false);

            // Activity Bar stuff
            iv_toolbar_activity_note_left_icon.setImageResource(R.drawable.ic_arrow_back_black600_36dp);
            iv_toolbar_activity_note_right_icon.setVisibility(View.VISIBLE);
            v_toolbar_line.setVisibility(View.GONE);

            // Hide keyboard
            et_content.clearFocus();
            et_title.clearFocus();

            // Focus is cleared first, and then the keyboard is hidden through whichever view still
            // holds focus, if any.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        CURRENT_MODE = mode;
    }

    /**
     * Hides the keyboard for any activity; when nothing has focus it creates a new View so that
     * getWindowToken has an object to be called on.
     */
    public static void _hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back returns to view mode without saving: the typed text stays in the
        // fields but is not written to the note. In any other mode the activity handles back
        // normally.
        if (CURRENT_MODE == MODE_EDIT) {
            setMode(MODE_VIEW);
        } else {
            super.onBackPressed();
        }
    }


}
