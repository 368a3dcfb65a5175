/*
 * Shows a round avatar for a conversation or user: either a tinted group or user icon on a colored
 * circle, or the first profile image loaded from a URL. Callers set the URLs, colors, force-icon
 * flag and channel, then call init. init binds the child views and shows exactly one of the two
 * containers, hiding the other with GONE. reinitWith does the setting and the init call in that
 * order. The constructors only inflate the layout, so the view fields stay null until init runs.
 */
package io.bridarel.preview.project.module.conversation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;

public class ConversationUserImageView extends RelativeLayout {
    /**
     * This flag is boxed and is unboxed in init only when every URL check before it is false, so a
     * null value fails there but not when the array is empty or the first URL is blank.
     */
    Boolean forceIcon;
    RelativeLayout rl_root;
    RelativeLayout rl_image_container;
    RelativeLayout rl_icon_container;
    RoundedImageView riv_image;
    ImageView iv_icon;
    String[] profileImageUrls;
    int bgColor;
    int iconColor;
    ConversationChannel channel;

    /**
     * The setters run before init because init reads each of these fields; calling init on a fresh
     * view without them fails on the null URL array.
     */
    public void reinitWith(String[] profileImageUrls, int bgColor, int iconColor, Boolean forceIcon, ConversationChannel channel) {
        setChannel(channel);
        setProfileImageUrls(profileImageUrls);
        setBgColor(bgColor);
        setIconColor(iconColor);
        setForceIcon(forceIcon);
        init();
    }

    public void init() {
        // Binding here rather than in the constructors means each call looks up the same child
        // views again; it must come before any use of the view fields below.
        ButterKnife.inject(this);

        // A non-null channel falls back to the group icon. With no channel, two or more URLs also
        // mean the group icon: ["a","b"] shows it even when forceIcon is false, while ["a"] with
        // forceIcon false loads "a".
        if (channel != null) {
            if (profileImageUrls.length == 0 || profileImageUrls[0] == null || profileImageUrls[0].isEmpty() || forceIcon) {
                rl_icon_container.setVisibility(View.VISIBLE);
                rl_image_container.setVisibility(View.GONE);
                // mutate gives this drawable its own state, so the color filter does not tint
                // other uses of the same resource.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_group_black_512x512).mutate();
                drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                iv_icon.setImageDrawable(drawable);
                rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
            }
            else {
                rl_image_container.setVisibility(View.VISIBLE);
                rl_icon_container.setVisibility(View.GONE);
                // Only the first URL is loaded; any further entries are not read here.
                MyImageParser.urlToImageView(profileImageUrls[0], riv_image);
            }

        }
        else {
            if (profileImageUrls.length >= 2) {
                rl_icon_container.setVisibility(View.VISIBLE);
                rl_image_container.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_group_black_512x512).mutate();
                drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                iv_icon.setImageDrawable(drawable);
                rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
            }
            else if (profileImageUrls.length == 0 || profileImageUrls[0] == null || profileImageUrls[0].isEmpty() || forceIcon) {
                rl_icon_container.setVisibility(View.VISIBLE);
                rl_image_container.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_user_black_512x512).mutate();
                drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                iv_icon.setImageDrawable(drawable);
                rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
            }
            else {
                rl_image_container.setVisibility(View.VISIBLE);
                rl_icon_container.setVisibility(View.GONE);
                MyImageParser.urlToImageView(profileImageUrls[0], riv_image);
            }
        }
    }

    public ConversationUserImageView(Context context) {
        super(context);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public ConversationUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public ConversationUserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public String[] getProfileImageUrls() {
        return profileImageUrls;
    }

    public void setProfileImageUrls(String[] profileImageUrls) {
        this.profileImageUrls = profileImageUrls;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public Boolean getForceIcon() {
        return forceIcon;
    }

    public void setForceIcon(Boolean forceIcon) {
        this.forceIcon = forceIcon;
    }

    public ConversationChannel getChannel() {
        return channel;
    }

    public void setChannel(ConversationChannel channel) {
        this.channel = channel;
    }
}
