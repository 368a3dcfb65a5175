/*
 * Pages through a list of ArticlePage objects, such as the one ArticleProcessor builds, with one
 * ArticlePageFragment per page, each created from a JSON copy of its page.
 */
package io.bridarel.preview.project.module.customlist.row.article;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePage;
import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePageFragment;

import java.util.ArrayList;

public class ArticlePageFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<ArticlePage> articlePages = new ArrayList<ArticlePage>();

    public ArticlePageFragmentAdapter(FragmentManager fragmentManager, ArrayList<ArticlePage> articlePages) {
        super(fragmentManager);
        // Keeps the caller's list object, so getCount follows any change the caller later makes to
        // it.
        this.articlePages = articlePages;
    }

    @Override
    public ArticlePageFragment getItem(int position) {
        return ArticlePageFragment.newInstance(articlePages.get(position));
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return articlePages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same placeholder title of underscores; no page data is used for it.
        return "_____";
    }

}
