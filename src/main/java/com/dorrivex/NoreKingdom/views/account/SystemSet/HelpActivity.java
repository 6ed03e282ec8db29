/*
 * Help screen that shows a fixed web page inside a WebView. The viewport settings scale the page
 * to the screen width, and the WebViewClient keeps clicked links inside the same view.
 */
package com.dorrivex.NoreKingdom.views.account.SystemSet;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.R;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity {

	/**
	 * The page address loaded at the end of initView.
	 */
	public static final String url = "http://kefu.example";
	@ViewInject(R.id.webContent)
	private WebView webContent;

	@Override
	protected int getContentView() {
		return R.layout.help_activity;
	}

	@Override
	protected int getTopView() {
		return R.id.user_helptop;
	}

	@Override
	protected String[] getTopContent() {
		return new String[]{"", "使用帮助", ""};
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

		WebSettings webSettings = webContent.getSettings();
		// 自适应屏幕
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题

		// Returning false makes the WebView load clicked links itself instead of handing them to
		// another app.
		webContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView中打开链接
				return false;
			}
		});

		// Loads only after the settings and client are set, so the first page already uses them.
		webContent.loadUrl(url);
	}

}
