/*
 * Binds the seven views of the demo passcode screen to the package-private fields of
 * DemoInitialActivity, and clears them again. inject goes through the fields in a fixed order. For
 * each one it asks the ButterKnife finder for the view with that resource id inside source, casts
 * it to the field's declared type and assigns it. The description string names the field for the
 * finder's messages. reset sets the same seven fields back to null. The target layout must already
 * be in place when inject runs.
 */
package io.bridarel.preview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.beltavex.FABProgressCircle;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * T is bounded by DemoInitialActivity, so the injector can write that activity's package-private
 * view fields directly.
 */
public class DemoInitialActivity$$ViewInjector<T extends DemoInitialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field needs a lookup and then a cast. The shared local view only carries the found view
    // from one step to the next.
    view = finder.findRequiredView(source, R.id.tv_instructions, "field 'tv_instructions'");
    target.tv_instructions = (TextView) finder.castView(view, R.id.tv_instructions, "field 'tv_instructions'");
    view = finder.findRequiredView(source, R.id.met_code_input, "field 'met_code_input'");
    target.met_code_input = (MaterialEditText) finder.castView(view, R.id.met_code_input, "field 'met_code_input'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback'");
    target.tv_feedback = (TextView) finder.castView(view, R.id.tv_feedback, "field 'tv_feedback'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = (TextView) finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.fpc_continue, "field 'fpc_continue'");
    target.fpc_continue = (FABProgressCircle) finder.castView(view, R.id.fpc_continue, "field 'fpc_continue'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = (FloatingActionButton) finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity keeps no references to the
   * views after an unbind.
   */
  @Override public void reset(T target) {
    target.tv_instructions = null;
    target.met_code_input = null;
    target.tv_feedback = null;
    target.tv_confirm = null;
    target.tv_project_name = null;
    target.fpc_continue = null;
    target.fab_continue = null;
  }
}
