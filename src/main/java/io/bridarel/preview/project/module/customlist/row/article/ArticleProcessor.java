/*
 * Splits article markup into pages: each apage element becomes an ArticlePage holding that
 * element's own HTML and its data attributes.
 */
package io.bridarel.preview.project.module.customlist.row.article;

import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePage;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleProcessor {
    public static ArrayList<ArticlePage> getArticlePages(String content) {
        ArrayList<ArticlePage> articlePages = new ArrayList<ArticlePage>();
        Document document = Jsoup.parse(content);
        // Elements come back in document order, so the pages keep the article's order. Content
        // with no apage element gives an empty list.
        Elements pageElements = document.getElementsByTag("apage");

        for(Element pageElement:pageElements) {
            // toString includes the apage tag itself, so each page's content can be parsed again
            // on its own.
            String html = pageElement.toString();
            ArticlePage articlePage = new ArticlePage();
            articlePage.setContent(html);
            // The data-* attributes become page properties, such as color and textcolor (jsoup
            // lower-cases the names).
            articlePage.setProperties(pageElement.dataset());
            articlePages.add(articlePage);
        }

        return articlePages;
    }
}
