/*
 * Binds each project of a ProjectContainerCore to a card row in a RecyclerView, styling and
 * filling the card from that project's config data map. onBindViewHolder reads colors, title,
 * subtitle, description and image keys from the map, shows or hides each view, and wires a click
 * that stores the project id in MyMemory and opens ProjectActivity. Rows slide up on first
 * appearance in increasing position order until stopAssigningAnimations is called. lastPosition is
 * the state shared between binds that keeps an already animated position from animating again, and
 * detached rows have their animation cleared.
 */
package io.bridarel.preview.projectcontainer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.Map;

public class ProjectSimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the rows; getItemCount and onBindViewHolder both read its project list, so adapter
     * positions index straight into getProjectCores().
     */
    ProjectContainerCore projectContainerCore;
    /**
     * Checked on every bind; once stopAssigningAnimations sets it false, later binds start no
     * animation, while animations already started are not cancelled here.
     */
    Boolean assignAnimations = true;

    ProjectSimpleListAdapter(ProjectContainerCore projectContainerCore) {
        this.projectContainerCore = projectContainerCore;
    }

    /**
     * Inflates one card row without attaching it to parent, since the RecyclerView attaches rows
     * itself; viewType is ignored, so every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_row_project, parent, false);

        ProjectCardViewHolder vh = new ProjectCardViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProjectCardViewHolder cardViewHolder = (ProjectCardViewHolder) holder;
        // The position is below getItemCount, which is the size of this same list, so the get
        // stays in range.
        final ProjectCore projectCore = projectContainerCore.getProjectCores().get(position);
        final Map<String, String> configData = projectCore.getConfigData();

        // Get the card text color and set alpha
        String textColor = configData.get("simple_list_card_text_color");
        // Title and description get alpha argument 87 and the subtitle gets 54, so the subtitle is
        // drawn from the same base color with a different alpha.
        cardViewHolder.tv_title.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
        cardViewHolder.tv_subtitle.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 54));
        cardViewHolder.tv_description.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));

        final String cardBgColor = configData.get("simple_list_card_bg_color");
        // Color.parseColor fails on a missing or unreadable color string, so the bind throws if
        // the project's config has no valid card background color.
        cardViewHolder.cv_main.setCardBackgroundColor(Color.parseColor(cardBgColor));

        // Card Title
        final String title = configData.get("simple_list_card_title");
        // Each view is shown when its value is set and hidden otherwise, so a recycled holder
        // does not keep the visibility and text of the row it last showed.
        if(null != title && !title.isEmpty()) {
            cardViewHolder.tv_title.setVisibility(View.VISIBLE);
            // The value p_name stands for the project's own name: a config title of p_name on a
            // project named Alpha shows Alpha, while any other title is shown as written.
            if(title.equals("p_name")) {
                cardViewHolder.tv_title.setText(projectCore.getName());
            } else {
                cardViewHolder.tv_title.setText(title);
            }
        } else {
            cardViewHolder.tv_title.setVisibility(View.GONE);
        }

        // Card Subtitle
        final String subtitle = configData.get("simple_list_card_subtitle");
        if(null != subtitle && !subtitle.isEmpty()) {
            cardViewHolder.tv_subtitle.setVisibility(View.VISIBLE);
            cardViewHolder.tv_subtitle.setText(subtitle);
        } else {
            cardViewHolder.tv_subtitle.setVisibility(View.GONE);
        }


        // Hide the title container if title and subtitle is hidden
        if(cardViewHolder.tv_title.getVisibility() == View.GONE
                && cardViewHolder.tv_subtitle.getVisibility() == View.GONE) {
            // Both text views have their visibility set above on every bind, so this check also
            // holds for a recycled holder.
            cardViewHolder.ll_titles.setVisibility(View.GONE);
        } else {
            cardViewHolder.ll_titles.setVisibility(View.VISIBLE);
        }

        // Description
        final String description = configData.get("simple_list_card_description");
        if(null != description && !description.isEmpty()) {
            cardViewHolder.tv_description.setVisibility(View.VISIBLE);
            if(description.equals("p_name")) {
                cardViewHolder.tv_description.setText(projectCore.getDescription());
            } else {
                cardViewHolder.tv_description.setText(description);
            }
        } else {
            cardViewHolder.tv_description.setVisibility(View.GONE);
        }

        // Card Icon URL
        final String iconUrl = configData.get("simple_list_card_icon_url");
        // The icon and top image go through MyImageParser.urlToImageView, which accepts a bundled
        // drawable name or a URL; the view is made visible first so the loaded or placeholder
        // image can show.
        if(null != iconUrl && !iconUrl.isEmpty()) {
            cardViewHolder.iv_icon.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(iconUrl, cardViewHolder.iv_icon);
        } else {
            cardViewHolder.iv_icon.setVisibility(View.GONE);
        }


        // Card Top Image
        final String topImageURL = configData.get("simple_list_card_top_image_url");
        if(null != topImageURL && !topImageURL.isEmpty()) {
            cardViewHolder.iv_top_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(topImageURL, cardViewHolder.iv_top_image);
        } else {
            cardViewHolder.iv_top_image.setVisibility(View.GONE);
        }

        // View Click Listener
        cardViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is stored in MyMemory before the activity is started; the intent itself
                // carries only the recreate flag.
                MyMemory.setCurrentProjectId(projectCore.getId());
                Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                // The activity is started from the application context rather than an Activity,
                // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("recreate", true);
                BaseApplication.getAppContext().startActivity(intent);
            }
        });

        // Set animation
        if(assignAnimations) {
            setAnimation(cardViewHolder.rl_root, position);
        }
    }

    @Override
    public int getItemCount() {
        return projectContainerCore.getProjectCores().size();
    }

    /**
     * Takes effect on the next bind; rows that already animated are left as they are.
     */
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on the first bind.
     */
    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions past the highest one seen animate, so scrolling back to rows already
        // shown starts no animation, and a smaller position leaves lastPosition unchanged.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(
                    BaseApplication.getAppContext(), R.anim.anim_slide_up);
            // The delay grows with position: row 0 starts at once and row 3 waits 300 ms, so the
            // first rows cascade in one after another.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        ProjectCardViewHolder vh = (ProjectCardViewHolder) holder;
        // Clearing the animation when a row leaves the window stops a half-run slide from carrying
        // over when the holder is reused for another position.
        vh.rl_root.clearAnimation();
    }

    /**
     * Looks up the row's views and applies the theme typefaces once per inflated row, so each bind
     * only sets colors, text, visibility and images.
     */
    public static class ProjectCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        CardView cv_main;
        TextView tv_title;
        TextView tv_subtitle;
        LinearLayout ll_titles;
        TextView tv_description;
        ImageView iv_icon,
                iv_top_image;

        public ProjectCardViewHolder(View view) {
            super(view);
            // The inflated row itself is the root, so the misc_row_project layout must have a
            // RelativeLayout at its top or this cast throws ClassCastException.
            rl_root = (RelativeLayout) view;
            cv_main = (CardView) view.findViewById(R.id.cv_main);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            ll_titles = (LinearLayout) view.findViewById(R.id.ll_titles);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_top_image = (ImageView) view.findViewById(R.id.iv_top_image);

            // Set typeface
            Typeface headerTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            Typeface subTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_title.setTypeface(headerTypeface);
            tv_subtitle.setTypeface(subTypeface);
            tv_description.setTypeface(contentTypeface);
        }

    }
}
