/*
 * Shows the web page whose address arrives in the launching Intent's "url" extra inside a
 * full-screen WebView, with JavaScript and zoom enabled; tapping the top bar's left view closes
 * the screen.
 */
package com.dorrivex.NoreKingdom.views.account.WebURL;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;

public class WebUrlActivity extends BaseActivity {
	@ViewInject(R.id.webview)
	WebView webview;
	@Override
	protected int getContentView() {
		return R.layout.weburl_activity;
	}

	@Override
	protected int getTopView() {
		return R.id.web_top;
	}

	@Override
	protected String[] getTopContent() {
		// All three top-bar texts are empty, so the bar shows no title and no labels.
		return new String[] { "", "", "" };
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == mTopleft) {
					finish();
				}
			}
		};
	}
    @Override
    protected void initView(Bundle savedInstanceState) {
    	super.initView(savedInstanceState);
    	// A missing "url" extra gives null here, and that value goes on to loadUrl unchanged.
    	String uri=getIntent().getStringExtra("url");
    	setShowWebView(uri);
    }
	private void setShowWebView(String url) {
		// Setting a plain WebViewClient makes clicked links open inside this WebView rather than
		// in another app.
		WebViewClient client = new WebViewClient();
		WebChromeClient chromeClient = new WebChromeClient();
		webview.setWebChromeClient(chromeClient);
		webview.setWebViewClient(client);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.loadUrl(url);
	}
}
