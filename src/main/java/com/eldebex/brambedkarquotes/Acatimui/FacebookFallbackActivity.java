package com.eldebex.brambedkarquotes.Acatimui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldebex.brambedkarquotes.c.AppUtils;

/** Shows the Facebook page in a WebView when no installed app opens the link. */
public class FacebookFallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppUtils.facebookUrl);
    }
}
