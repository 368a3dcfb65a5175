/*
 * Binds the views of NoteActivity's layout to its fields and clears them again. inject looks up
 * each id in the source, requires that it exists, casts it to the field's type and assigns it
 * straight into the target's package-visible fields. reset sets the same nine fields back to null.
 * ButterKnife.inject in NoteActivity runs this class, so any field added there needs a matching
 * lookup here and a matching line in reset.
 */
package io.bridarel.preview.project.module.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

import io.bridarel.preview.R;

public class NoteActivity$$ViewInjector<T extends NoteActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that quotes the description string when the id is
        // absent, so a layout missing one of these ids breaks injection instead of leaving a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = (EditText) finder.castView(view, R.id.et_title, "field 'et_title'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
        view = (View) finder.findRequiredView(source, R.id.rl_toolbar_activity_note, "field 'rl_toolbar_activity_note'");
        target.rl_toolbar_activity_note = (RelativeLayout) finder.castView(view, R.id.rl_toolbar_activity_note, "field 'rl_toolbar_activity_note'");
        view = (View) finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
        // v_line and v_toolbar_line are plain View fields, so they need no cast.
        target.v_line = view;
        view = (View) finder.findRequiredView(source, R.id.fab_edit_note, "field 'fab_edit_note'");
        target.fab_edit_note = (FloatingActionButton) finder.castView(view, R.id.fab_edit_note, "field 'fab_edit_note'");
        view = (View) finder.findRequiredView(source, R.id.osv_note, "field 'osv_note'");
        target.osv_note = (ObservableScrollView) finder.castView(view, R.id.osv_note, "field 'osv_note'");
        view = (View) finder.findRequiredView(source, R.id.iv_toolbar_activity_note_left_icon, "field 'iv_toolbar_activity_note_left_icon'");
        target.iv_toolbar_activity_note_left_icon = (ImageView) finder.castView(view, R.id.iv_toolbar_activity_note_left_icon, "field 'iv_toolbar_activity_note_left_icon'");
        view = (View) finder.findRequiredView(source, R.id.v_toolbar_line, "field 'v_toolbar_line'");
        target.v_toolbar_line = view;
        view = (View) finder.findRequiredView(source, R.id.iv_toolbar_activity_note_right_icon, "field 'iv_toolbar_activity_note_right_icon'");
        target.iv_toolbar_activity_note_right_icon = (ImageView) finder.castView(view, R.id.iv_toolbar_activity_note_right_icon, "field 'iv_toolbar_activity_note_right_icon'");
    }

    @Override
    public void reset(T target) {
        // Drops the view references so the target no longer holds on to the layout's views.
        target.et_title = null;
        target.et_content = null;
        target.rl_toolbar_activity_note = null;
        target.v_line = null;
        target.fab_edit_note = null;
        target.osv_note = null;
        target.iv_toolbar_activity_note_left_icon = null;
        target.v_toolbar_line = null;
        target.iv_toolbar_activity_note_right_icon = null;
    }
}
