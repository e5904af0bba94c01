package com.er.universal.remote.control.all.tv.RemoteActivities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.er.universal.remote.control.all.tv.R;

/**
 * Shows a web page, the privacy policy or the terms, in a WebView: the url_link extra names the
 * page and act_title the heading. Links stay inside the view; back goes back through the pages
 * before it closes the screen.
 */
public class ENDPrivacyPolicy extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_privacy_policy);

        TextView title = findViewById(R.id.policy_title);
        ProgressBar progress = findViewById(R.id.policy_progress);
        webView = findViewById(R.id.policy_web_view);
        findViewById(R.id.policy_back).setOnClickListener(v -> finish());

        String heading = getIntent().getStringExtra("act_title");
        title.setText(heading != null ? heading : getString(R.string.policy_default_title));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url_link");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
