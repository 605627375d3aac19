/*
 * Shows one web page full screen: onCreate builds a WebView, makes it the whole content view and
 * loads the URL passed in the intent's "url" extra.
 */
package cn.com.jalrenia.diamondpaint.mi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Links open in this WebView, not in another browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
