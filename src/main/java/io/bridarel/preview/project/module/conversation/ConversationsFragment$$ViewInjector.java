/*
 * Binds the conversation screen's views into a ConversationsFragment and releases them again.
 * inject looks up each of twelve view ids under source through the ButterKnife Finder and stores
 * the result in the target field of the same name, casting it to that field's type. reset sets the
 * same twelve fields back to null. inject must run after the layout holding these ids exists, and
 * reset after which the target should no longer touch its views.
 */
package io.bridarel.preview.project.module.conversation;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

/**
 * Auto-generated file. Do not modify.
 */
public class ConversationsFragment$$ViewInjector<T extends io.bridarel.preview.project.module.conversation.ConversationsFragment>
        implements ButterKnife.Injector<T> {




    /**
     * Each field takes two steps, a required lookup and then a cast, and the description string
     * names the field in the error that ButterKnife raises when the id is missing or the view has
     * the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = finder.findRequiredView(source, R.id.psts_conversations, "field 'psts_conversations'");
        target.psts_conversations = finder.castView(view, R.id.psts_conversations, "field 'psts_conversations'");
        view = finder.findRequiredView(source, R.id.vp_conversations, "field 'vp_conversations'");
        target.vp_conversations = finder.castView(view, R.id.vp_conversations, "field 'vp_conversations'");
        view = finder.findRequiredView(source, R.id.rl_toolbar_conversations, "field 'rl_toolbar_conversations'");
        target.rl_toolbar_conversations = finder.castView(view, R.id.rl_toolbar_conversations, "field 'rl_toolbar_conversations'");
        view = finder.findRequiredView(source, R.id.v_line_toolbar_conversations_bottom, "field 'v_line_toolbar_conversations_bottom'");
        // The two divider fields are declared as plain View, so the found view is stored without a
        // cast.
        target.v_line_toolbar_conversations_bottom = view;
        view = finder.findRequiredView(source, R.id.v_divider_toolbar_conversations_left, "field 'v_divider_toolbar_conversations_left'");
        target.v_divider_toolbar_conversations_left = view;
        view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
        target.iv_toolbar_logo = finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
        view = finder.findRequiredView(source, R.id.fab_new_message, "field 'fab_new_message'");
        target.fab_new_message = finder.castView(view, R.id.fab_new_message, "field 'fab_new_message'");
        view = finder.findRequiredView(source, R.id.fab_refresh, "field 'fab_refresh'");
        target.fab_refresh = finder.castView(view, R.id.fab_refresh, "field 'fab_refresh'");
        view = finder.findRequiredView(source, R.id.fab_channels, "field 'fab_channels'");
        target.fab_channels = finder.castView(view, R.id.fab_channels, "field 'fab_channels'");
        view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
        target.rl_toolbar_logo = finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
        view = finder.findRequiredView(source, R.id.toolbar_conversations, "field 'toolbar_conversations'");
        target.toolbar_conversations = finder.castView(view, R.id.toolbar_conversations, "field 'toolbar_conversations'");
    }

    /**
     * Clears each field that inject set, so the target holds no references to views that have been
     * torn down.
     */
    @Override public void reset(T target) {
        target.rl_root = null;
        target.psts_conversations = null;
        target.vp_conversations = null;
        target.rl_toolbar_conversations = null;
        target.v_line_toolbar_conversations_bottom = null;
        target.v_divider_toolbar_conversations_left = null;
        target.iv_toolbar_logo = null;
        target.fab_new_message = null;
        target.fab_refresh = null;
        target.fab_channels = null;
        target.rl_toolbar_logo = null;
        target.toolbar_conversations = null;
    }
}
