/*
 * Supplies one pager page per FAQ category of the module, each a FaqQuestionsFragment. When a page
 * becomes the primary one, it restyles the shared MaterialViewPager header. The header image comes
 * from a bundled drawable when the category's image name matches one, and otherwise from a URL.
 * The category colour tints the corner logo and the header. oldPosition limits this restyling to
 * once per page change.
 */
package io.bridarel.preview.project.module.faq;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.internet.MyUrlConfig;

public class FaqFragmentAdapter extends FragmentStatePagerAdapter {

    FaqModule faqModule;

    MaterialViewPager materialViewPager;

    /**
     * -1 matches no page, so the first primary page is always styled.
     */
    int oldPosition = -1;

    public FaqFragmentAdapter(FragmentManager fm, MaterialViewPager materialViewPager, FaqModule faqModule) {
        super(fm);
        this.faqModule = faqModule;
        this.materialViewPager = materialViewPager;
    }

    @Override
    public Fragment getItem(int position) {

        return FaqQuestionsFragment.newInstance(faqModule.getFaqObject().getCategories().get(position));

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);


        // Get current category
        FaqCategory fc = faqModule.getFaqObject().getCategories().get(position);

        // setPrimaryItem can be called repeatedly for the same page, and repeat calls for the page
        // already styled return here.
        if (position == oldPosition) {
            return;
        }
        oldPosition = position;


        String url = fc.getBgImage();
        String bgColor = fc.getBgColor();

        int bgColorInt = -1;

        // Color.parseColor accepts forms such as "#3F51B5" and throws IllegalArgumentException on
        // an unknown string.
        if (!bgColor.isEmpty()) {
            bgColorInt = Color.parseColor(bgColor);
        }

        boolean hasImage = true;

        // A nonzero id means the name matches a bundled drawable, which is preferred over loading
        // a URL.
        int localImageId = MyImageParser.loadLocalImageResource(url);
        if (localImageId != 0) {

            Drawable preIconDrawable = BaseApplication.getAppContext().getResources().getDrawable(localImageId);
            // The second argument is the fade duration in milliseconds.
            materialViewPager.setImageDrawable(preIconDrawable, 400);

        } else if (!url.isEmpty()) {
            // Relative image paths are resolved against the project asset root
            if (!url.startsWith("http")) {
                // The root URL and the relative path are joined with no separator added, so
                // "img/bg.png" is appended to the root exactly as written.
                url = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + url;
            }


            materialViewPager.setImageUrl(url, 400);

        } else {
            hasImage = false;
        }

        ImageView ivCornerLogo = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
        MyImageParser.urlToImageView("ic_question_answer_white_36dp", ivCornerLogo);

        if (bgColorInt != -1) {
            FrameLayout flLogo = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(bgColorInt);
            // View.setBackground exists from API 16, so on older devices the logo background is
            // left unchanged.
            if (Build.VERSION.SDK_INT > 15) {
                flLogo.setBackground(oval);
            }
        }

        // An empty colour string, allowed as for the logo above, leaves the header's colour as it
        // is.
        if (bgColor.isEmpty()) {
            return;
        }
        int slidingTabColor = Color.parseColor(bgColor);

        // With an image, the header colour fades in over 400 ms; with no image, it is applied at
        // once.
        if (hasImage) {
            materialViewPager.setColor(slidingTabColor, 400);
        } else {
            materialViewPager.setColor(slidingTabColor, 0);
        }
    };


    @Override
    public int getCount() {
        return faqModule.getFaqObject().getCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return faqModule.getFaqObject().getCategories().get(position).getName();
    }
}
