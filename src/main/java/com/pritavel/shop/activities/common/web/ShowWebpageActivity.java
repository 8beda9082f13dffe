/*
 * Displays a web page inside the app with a title bar, back button and loading bar, chosen by the
 * "from" extra of the launching intent. Both known sources, HOME and PRIVACY_CONFIRM, load the
 * privacy title and URL and differ only in which activity the back button returns to.
 */
package com.pritavel.shop.activities.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.privacy.PrivacyConfirmActivity;

public class ShowWebpageActivity extends AppCompatActivity {

    public static final int defaultMode = 0;
    private String title;
    private String url;
    private Class<?> backTarget;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_webpage);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        // The intent must carry a known "from" value: any other string throws
        // IllegalArgumentException, and a missing extra makes the switch on a null string throw
        // NullPointerException.
        switch (from) {
            case "HOME":
                title = getString(R.string.privacy_title);
                url = getString(R.string.privacy_url);
                backTarget = HomeActivity.class;
                break;
            case "PRIVACY_CONFIRM":
                title = getString(R.string.privacy_title);
                url = getString(R.string.privacy_url);
                backTarget = PrivacyConfirmActivity.class;
                break;
            default:
                throw new IllegalArgumentException();
        }

        // header
        TextView pageTitle = (TextView) findViewById(R.id.show_webpage_title);
        pageTitle.setText(title);

        View backButton = findViewById(R.id.show_webpage_back);
        backButton.setOnClickListener(v -> {
            Intent startIntent = new Intent(ShowWebpageActivity.this, backTarget);
            // CLEAR_TOP returns to an existing instance of the target activity and drops the
            // screens above it instead of stacking another copy.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startIntent);
            finish();
        });

        progressBar = (ProgressBar) findViewById(R.id.show_webpage_progress);

        // bind WebView
        WebView webView = (WebView) findViewById(R.id.show_webpage_content);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; at 100 the bar is hidden rather than filled, and
                // nothing here shows it again.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
    }
}
