/*
 * Shows the bundled imprint.html asset in a WebView that is created in code and fills the whole
 * activity, and destroys that WebView in onDestroy so its resources are released.
 */
package de.elrenia.histo.elrenia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class ImprintActivity extends BaseActivity {

    private WebView webView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        setContentView(webView);

        webView.loadUrl("file:///android_asset/imprint.html");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
