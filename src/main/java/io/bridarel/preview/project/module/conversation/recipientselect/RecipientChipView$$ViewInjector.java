/*
 * Binds the chip's name text view and root layout to the fields of a RecipientChipView by resource
 * id, and nulls them in reset. RecipientChipView.init triggers inject through
 * ButterKnife.inject(this) after it inflates the layout. A missing view stops the binding.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class RecipientChipView$$ViewInjector<T extends RecipientChipView> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_recipient_name, "field 'tv_recipient_name'");
		target.tv_recipient_name = finder.castView(view, R.id.tv_recipient_name, "field 'tv_recipient_name'");
		view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
		target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
	}

	@Override public void reset(T target) {
		target.tv_recipient_name = null;
		target.rl_root = null;
	}
}
