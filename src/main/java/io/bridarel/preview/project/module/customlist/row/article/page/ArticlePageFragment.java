/*
 * Renders one article page. onCreate rebuilds the ArticlePage from the JSON arguments written by
 * newInstance, and onCreateView binds the two containers and runs init. init sets the page and
 * text colours from the page's data properties. It then walks the parsed content in document
 * order, turns each ah1, ah2, ap, aimg and aa element into a view with getViewForTag, and adds it
 * with margins from getParams. textColor is shared state read by getViewForTag, so init sets it
 * before building any view.
 */
package io.bridarel.preview.project.module.customlist.row.article.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;

import java.util.Arrays;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticlePageFragment extends BaseFragment {

    @InjectView(R.id.rl_root_container) RelativeLayout rl_root_container;
    @InjectView(R.id.ll_inner_container) LinearLayout ll_inner_container;

    /**
     * Set in onCreate from the arguments; it stays null if the key is missing or parsing fails.
     */
    ArticlePage articlePage;
    View rootView;
    /**
     * Default text colour. init replaces it with the page's textcolor property, and getViewForTag
     * reads it for every text view.
     */
    String textColor = "#000000";

    protected void init() {
        // Cleared only when the first view added is an image. That lets the image reach the top
        // edge instead of being padded below the status bar.
        Boolean isFirstTag = true;

        rl_root_container.setBackgroundColor(Color.parseColor("#ecf0f1"));

        if(articlePage.getProperties().get("color") != null && !articlePage.getProperties().get("color").isEmpty()) {
            String decodedPageBackgroundColor = articlePage.getProperties().get("color");
            // Drops the first and last characters before Color.parseColor, so a quoted value
            // "#2c3e50" becomes #2c3e50. parseColor throws on any string it cannot read.
            decodedPageBackgroundColor = decodedPageBackgroundColor.substring(1, decodedPageBackgroundColor.length()-1);
            rl_root_container.setBackgroundColor(Color.parseColor(decodedPageBackgroundColor));
        }

        if(articlePage.getProperties().get("textcolor") != null && !articlePage.getProperties().get("textcolor").isEmpty()) {
            // Trimmed the same way as the background colour; getViewForTag passes the result to
            // getColorWithAlpha.
            textColor = articlePage.getProperties().get("textcolor");
            textColor = textColor.substring(1, textColor.length()-1);
        }

        // Any other tag, including apage, html and body, is skipped. The elements nested inside it
        // are still visited, because getAllElements lists every descendant.
        String[] allowedTags = new String[]{"ah1", "ah2", "ap", "aimg", "aa"};

        // Lower-cased tag of the last view added. It is empty before the first view, which
        // getParams treats as the start of the page.
        String previousTag = "";
        int elementsAdded = 0;

        Document document = Jsoup.parse(articlePage.getContent());
        Elements allElements = document.getAllElements();
        for(Element element:allElements) {
            if(!Arrays.asList(allowedTags).contains(element.tag().toString().toLowerCase())) {
                continue;
            }

            String tagName = element.tag().toString();
            // html() returns the inner markup, so inline tags survive into Html.fromHtml for the
            // text views.
            String content = element.html();
            Map<String, String> attributes = element.dataset();

            View view = getViewForTag(tagName, content, attributes);
            // A skipped element neither counts toward elementsAdded nor changes previousTag.
            if(view == null) {
                continue;
            }

            if(elementsAdded == 0 && view instanceof ImageView) {
                isFirstTag = false;
            }

            elementsAdded += 1;

            ll_inner_container.addView(view, getParams(element.tagName().toLowerCase(), view, previousTag));

            previousTag = element.tagName().toLowerCase();
        }

        // Keep content below the status bar unless the page starts with an image
        if(isFirstTag) {
            // The status bar height comes from the platform dimension status_bar_height, looked up
            // by name. An id of 0 means it was not found, and then no padding is added.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int px = getResources().getDimensionPixelSize(resourceId);
                ll_inner_container.setPadding(0, px, 0, 0);
            }
        }
    }

    /**
     * Builds layout params from the pair of previous and current tag. Images and links span the
     * full width and text wraps its content; text gets 24 dp side margins, images and links none.
     * Worked cases: ap after ah1 gets an 8 dp top margin, ah1 after ap gets 16 dp, aimg after aimg
     * gets 0, and a first element that is text or a link gets 16 dp.
     */
    public LinearLayout.LayoutParams getParams(String currentTag, View currentView, String previousTag) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(currentTag.equals("aimg") || currentTag.equals("aa")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        int leftMargin = 0;
        // This default is in raw pixels, not dp. It stays for pairs no branch below covers, such
        // as an image as the first element, aa after text or after an image, or any tag after aa.
        int topMargin = 8;
        int bottomMargin = 0;
        int rightMargin = 0;

        if(previousTag.equals("apage") || previousTag.isEmpty()) {
            if(currentTag.equals("ah1") || currentTag.equals("ah2") || currentTag.equals("ap") || currentTag.equals("aa")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 16f);
            }
        } else if(previousTag.equals("aimg")) {

            if(currentTag.equals("ah1") || currentTag.equals("ah2") || currentTag.equals("ap")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 16f);
            } else if(currentTag.equals("aimg")) {
                topMargin = 0;
            }

        } else if(previousTag.equals("ah1") || previousTag.equals("ah2") || previousTag.equals("ap")) {

            if(currentTag.equals("ah1")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 8f);
                topMargin = MyMiscUtil.dpToPx(getActivity(), 16f);
            } else if(currentTag.equals("ah2")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 8f);
            } else if(currentTag.equals("ap")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 8f);
            } else if(currentTag.equals("aimg")) {
                topMargin = MyMiscUtil.dpToPx(getActivity(), 16f);
            }

        }

        if(currentTag.equals("ah1") || currentTag.equals("ah2") || currentTag.equals("ap")) {
            leftMargin = MyMiscUtil.dpToPx(getActivity(), 24f);
            rightMargin = MyMiscUtil.dpToPx(getActivity(), 24f);
        } else if(currentTag.equals("aimg")) {
            leftMargin = 0;
            rightMargin = 0;
        } else if(currentTag.equals("aa")) {
            leftMargin = 0;
            rightMargin = 0;
        }

        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        return params;
    }

    /**
     * Maps one allowed tag to a new view: ah1, ah2 and ap become styled TextViews, aimg becomes an
     * ImageView loaded from its data-src, and aa becomes an inflated link row. Any other tag gives
     * null.
     */
    public View getViewForTag(String tag, String textContent, Map<String, String> attributes) {
        if(tag.equals("ah1")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(textContent));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            textView.setTextSize(24f);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD));
            return textView;
        } else if(tag.equals("ah2")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(textContent));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 54));
            textView.setTextSize(16f);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            return textView;
        } else if(tag.equals("ap")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(textContent));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            textView.setTextSize(16f);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            return textView;
        } else if(tag.equals("aimg")) {
            ImageView iv = new ImageView(getActivity());
            // With no data-src, the empty URL is still handed to the image loader.
            String imageUrl = "";
            if(attributes.get("src") != null) {
                imageUrl = attributes.get("src");
            }
            MyImageParser.urlToImageView(imageUrl, iv);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The black background shows wherever no image is drawn.
            iv.setBackgroundColor(0xFF000000);
            return iv;
        } else if(tag.equals("aa")) {
            // Inflated with no parent, so the layout's own root params are not applied, and
            // getParams supplies the ones used when the row is added.
            final View rl = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);

            TextView linkText = (TextView) rl.findViewById(R.id.tv_link_text);
            linkText.setText(Html.fromHtml(textContent));
            linkText.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            linkText.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            linkText.setAllCaps(true);

            ImageView linkImage = (ImageView) rl.findViewById(R.id.iv_link_img);

            String imageUrl = "";
            if(attributes.get("img") != null) {
                imageUrl = attributes.get("img");
            }

            // With no data-img the icon is set to GONE, so it takes no space in the row.
            if(!imageUrl.isEmpty()) {
                linkImage.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(imageUrl, linkImage);
            } else {
                linkImage.setVisibility(View.GONE);
            }

            // Without data-href the row gets no click listener. With it, double quotes around the
            // link are trimmed once, when the row is built.
            if(attributes.get("href") != null) {
                final String link = MyMiscUtil.trimDoubleQuotes(attributes.get("href"));
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLinkHelper.goToLink(link);
                    }
                });
            }

            return rl;
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_article_page, container, false);
        // Injection must come before init, because init uses both containers.
        ButterKnife.inject(this, rootView);

        init();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave articlePage null, and a parse error is only
        // logged.
        if(getArguments() != null) {
            String articlePageString = getArguments().getString("articlePageString");
            if(articlePageString != null) {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    articlePage = objectMapper.readValue(articlePageString, ArticlePage.class);
                } catch (Exception e) {
                    Log.e("JSON Parsing Error", e.toString());
                }
            }
        }
    }


    /**
     * Serialises the page with Jackson into the arguments so it can be rebuilt when the fragment
     * is recreated. If writing fails, the error is logged and the bundle lacks the key, which
     * onCreate then skips.
     */
    public static ArticlePageFragment newInstance(ArticlePage articlePage) {
        ArticlePageFragment fragment = new ArticlePageFragment();

        Bundle bundle = new Bundle();

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            ObjectWriter objectWriter = objectMapper.writer().withDefaultPrettyPrinter();
            String json = objectWriter.writeValueAsString(articlePage);
            bundle.putString("articlePageString", json);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(bundle);

        return fragment;
    }
}
