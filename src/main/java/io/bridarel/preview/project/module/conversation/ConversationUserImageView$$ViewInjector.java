/*
 * Fills the view fields of a ConversationUserImageView from its inflated layout, and clears them
 * again. inject looks up each of the five views by resource id as a required view and casts it to
 * the field's declared type. reset sets the same five fields back to null, so the target must be
 * injected again before those fields are used.
 */
package io.bridarel.preview.project.module.conversation;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * The bound on T lets inject and reset write the package-level fields of the image view directly.
 */
public class ConversationUserImageView$$ViewInjector<T extends io.bridarel.preview.project.module.conversation.ConversationUserImageView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.rl_icon_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_icon_container, "field 'rl_icon_container'"), R.id.rl_icon_container, "field 'rl_icon_container'");
        target.rl_image_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_image_container, "field 'rl_image_container'"), R.id.rl_image_container, "field 'rl_image_container'");
        target.riv_image = finder.castView((View) finder.findRequiredView(source, R.id.riv_image, "field 'riv_image'"), R.id.riv_image, "field 'riv_image'");
        target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
        target.rl_root = finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'"), R.id.rl_root, "field 'rl_root'");
    }

    @Override
    public void reset(T target) {
        target.rl_icon_container = null;
        target.rl_image_container = null;
        target.riv_image = null;
        target.iv_icon = null;
        target.rl_root = null;
    }
}
