/*
 * Binds the five views of the conversation list screen into a ConversationListFragment by resource
 * id: inject finds, casts and stores each view, and reset sets the fields back to null. The
 * fragment calls ButterKnife.inject from onViewCreated before its init code uses them.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class ConversationListFragment$$ViewInjector<T extends ConversationListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every view is required: a missing id raises an error naming the quoted field, and the cast
    // must match the field type, so cpb_loading must be a CircularProgressBar and rv_conversations
    // a RecyclerView in the layout.
    view = finder.findRequiredView(source, R.id.rv_conversations, "field 'rv_conversations'");
    target.rv_conversations = finder.castView(view, R.id.rv_conversations, "field 'rv_conversations'");
    view = finder.findRequiredView(source, R.id.rl_loading_container, "field 'rl_loading_container'");
    target.rl_loading_container = finder.castView(view, R.id.rl_loading_container, "field 'rl_loading_container'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = finder.findRequiredView(source, R.id.rl_empty_indicator, "field 'rl_empty_indicator'");
    target.rl_empty_indicator = finder.castView(view, R.id.rl_empty_indicator, "field 'rl_empty_indicator'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * After this the fragment's null checks on rv_conversations and rl_loading_container make
   * startLoading and stopLoading do nothing.
   */
  @Override public void reset(T target) {
    target.rv_conversations = null;
    target.rl_loading_container = null;
    target.cpb_loading = null;
    target.rl_empty_indicator = null;
    target.tv_empty = null;
  }
}
