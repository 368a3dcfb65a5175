/*
 * Binds the four views of a recipient row to the matching fields of a RecipientAdapter row holder,
 * and clears them again. The holder's constructor calls ButterKnife.inject(this, v), which runs
 * inject. inject finds each view by resource id in source through the finder and casts it to the
 * field's type. A view that is missing stops the binding there, rather than leaving a field null.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class RecipientAdapter$RecipiantRowViewHolder$$ViewInjector<T extends RecipientAdapter.RecipiantRowViewHolder>
		implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
		target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
		view = finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
		target.cuiv_image = finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
		view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'tv_profile_name'");
		target.tv_profile_name = finder.castView(view, R.id.tv_profile_name, "field 'tv_profile_name'");
		view = finder.findRequiredView(source, R.id.cb_recipient, "field 'cb_recipient'");
		target.cb_recipient = finder.castView(view, R.id.cb_recipient, "field 'cb_recipient'");
	}

	/**
	 * Nulls the same four fields that inject fills, so the holder no longer refers to the row
	 * views.
	 */
	@Override public void reset(T target) {
		target.rl_root = null;
		target.cuiv_image = null;
		target.tv_profile_name = null;
		target.cb_recipient = null;
	}
}
