/*
 * Shows a fixed web address full screen in a WebView and keeps every link inside that view. If the
 * main page fails to load, a local fallback page replaces it. The back key steps through the
 * view's history before it falls through to the activity's default handling.
 */
package com.galrodex.lazybat.rockmoode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RockMoOde extends AppCompatActivity {

    private WebView moodeview;
    /**
     * Start address, loaded once in onCreate after the client is attached.
     */
    String url = "http://audio-host.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rock_mo_ode);
        getSupportActionBar().hide();


        moodeview=findViewById(R.id.RockMoOde);

        moodeview.getSettings().setAllowContentAccess(true);
        moodeview.getSettings().setJavaScriptEnabled(true);
        moodeview.getSettings().setDatabaseEnabled(true);
        moodeview.getSettings().setAppCacheEnabled(true);
        moodeview.getSettings().setDomStorageEnabled(true);

        moodeview.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        moodeview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        moodeview.setHorizontalScrollBarEnabled(false);
        moodeview.setVerticalScrollBarEnabled(false);


        // Attached before the first loadUrl so that the first load's failures already reach
        // onReceivedError.
        moodeview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the address into the same view and returning true keeps navigation
                // inside this WebView rather than passing it on to another handler.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Replaces the page when it fails to load. Its link is absolute, so it still
                // resolves even though the page is loaded with a null base URL.
                String webData = "<html><meta name='viewport' content='initial-scale=1.0, maximum-scale=1.0, viewport-fit=cover'><body style='background-color:#e5e5e5;'><h1>Not found device !<a href='http://audio-host.example/custom.html'>Manual input ip</a></h1></body></html>";
                // Only main-frame failures swap the page; a failed image or script leaves the
                // current page in place.
                if (request.isForMainFrame()) view.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null);
            }
        });
        moodeview.loadUrl(url);
    }



    /**
     * 按键监听，实现点击回退按钮，回退webview界面，而不是退出Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history left, the key goes to the default handler, so back then follows the
        // activity's normal behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && moodeview.canGoBack()) {// 表示按返回键
            moodeview.goBack(); // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
