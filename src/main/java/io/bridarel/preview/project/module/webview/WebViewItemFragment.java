/*
 * Shows one web page inside a pager tab. newInstance stores the WebViewItem as Gson JSON in the
 * fragment arguments, and onCreate rebuilds the item from there. onCreateView then binds the
 * WebView and loads the item's link.
 */
package io.bridarel.preview.project.module.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.bridarel.preview.R;

public class WebViewItemFragment extends Fragment {
    public WebViewItem webViewItem;
    WebView wv_main;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set by newInstance; if the fragment was created another way,
        // getArguments returns null.
        String webViewItemString = getArguments().getString("webViewItem");
        Gson gson = new Gson();
        webViewItem = gson.fromJson(webViewItemString, WebViewItem.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view_item, container, false);
        init();
        return rootView;
    }

    private void init() {
        ButterKnife.inject(this, rootView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. The settings are applied before loadUrl so that the first page already gets
        // them.
        wv_main.setWebViewClient(new WebViewClient());
        wv_main.getSettings().setDomStorageEnabled(true);
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.loadUrl(webViewItem.getLink());
    }

    public static WebViewItemFragment newInstance(WebViewItem webViewItem) {
        WebViewItemFragment fragment = new WebViewItemFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String webViewItemString = gson.toJson(webViewItem, WebViewItem.class);
        args.putString("webViewItem", webViewItemString);
        fragment.setArguments(args);
        return fragment;
    }
}
