/*
 * Shows the page named by the "url" extra in an embedded WebView, with an optional toolbar
 * ("show_toolbar") and title ("title"). The WebViewClient updates the shared canGoBack flag after
 * every page and decides where each followed link opens: when the start URL contains the host
 * constant, links to any other host go to an external app. Both the system back and the toolbar
 * back button go through goBack, which uses that flag and the WebView history. The history is
 * saved and restored with the activity state, and the WebView is destroyed along with the
 * activity.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.net.MalformedURLException;
import java.net.URL;

import xyz.dratenix.whatscut.R;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final String GAMEZOP_HOST_NAME = "www.gamezop.com";
    @BindView(R.id.webview)
    WebView myWebView;

    @BindView(R.id.webview_progressBar)
    CircularProgressBar progressBar;
    @BindView(R.id.toolbar_group)
    Group toolBarGroup;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.back_button)
    TextView backButton;
    @BindView(R.id.close_button)
    TextView closeButton;

    private String loadUrl;
    /**
     * True when the last finished page is the start URL; in that case goBack closes the activity
     * instead of stepping back.
     */
    private boolean canGoBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppThemeLight);

        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        loadUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if(title!=null)
        {
            titleTextView.setText(title);
        }

        if(getIntent().getBooleanExtra("show_toolbar",false))
        {
            toolBarGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            toolBarGroup.setVisibility(View.GONE);
        }


        myWebView.setSoundEffectsEnabled(true);
        myWebView.getSettings();
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setGeolocationEnabled(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setAllowContentAccess(true);
        myWebView.getSettings().setDatabaseEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // An alpha of 1 out of 255 leaves the WebView background almost fully transparent.
        myWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDatabaseEnabled(true);

        CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);

        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        WebView.setWebContentsDebuggingEnabled(false);
        myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // With file access off, file: URLs don't load in this WebView.
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.setHapticFeedbackEnabled(false);

        // On recreation the page is not reloaded; onRestoreInstanceState restores the saved
        // history instead.
        if (savedInstanceState == null) {
            myWebView.loadUrl(loadUrl); // load just url
        }
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onPageFinished: base - " + loadUrl);
                Log.d(TAG, "onPageFinished: new - " + url);
                // This is an exact string match, so a redirect or a trailing-slash difference from
                // the start URL counts as a different page and sets canGoBack to false.
                if (loadUrl.equals(url)) {
                    Log.d(TAG, "onPageFinished: same url");
                    canGoBack = true;
                } else {
                    Log.d(TAG, "onPageFinished: not same");
                    canGoBack = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true below stops the WebView's own handling, so every link is loaded
                // explicitly, either in this view or outside it.
                super.shouldOverrideUrlLoading(view, request);
                String redirectedUrl = request.getUrl().toString();
                String currentHostName = "";
                try {
                    // On a malformed URL the host stays empty and so never contains the host
                    // constant, which sends such a link outside when the start URL is on that
                    // host.
                    currentHostName = new URL(redirectedUrl).getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "shouldOverrideUrlLoading: 1 - " + currentHostName);
                Log.d(TAG, "shouldOverrideUrlLoading: 2 - " + redirectedUrl);
                Log.d(TAG, "shouldOverrideUrlLoading: " + currentHostName.contains(GAMEZOP_HOST_NAME));
                // Example: the start URL is on the constant's host and a link points to another
                // site, so the link opens externally. A link on the same host, or any link when
                // the start URL is elsewhere, stays inside.
                if (!currentHostName.contains(GAMEZOP_HOST_NAME) && loadUrl.contains(GAMEZOP_HOST_NAME)) {
                    loadOutsideWebview(view, redirectedUrl);
                } else {
                    view.loadUrl(redirectedUrl);
                }
                return true;
            }
        });

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);




    }

    private void loadOutsideWebview(WebView view, String redirectedUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectedUrl));
        //Check if any browser is available to launch the url
        boolean isIntentSafe = view.getContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (isIntentSafe) {
            //Launch existing browser client
            view.getContext().startActivity(i);
        } else {
            //If no browser is available, load normally inside WebViewer
            view.loadUrl(redirectedUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back-forward history into the same bundle that
        // onRestoreInstanceState reads.
        myWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        myWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myWebView.destroy();
    }

    /**
     * Worked case: start at page A and follow a link to B, so canGoBack is false. Back then
     * returns to A, whose onPageFinished sets canGoBack to true, and the next back closes the
     * activity. With no history, back always closes.
     */
    private void goBack() {
        if (myWebView.canGoBack()) {
            if (canGoBack) {
                Log.d(TAG, "onBackPressed: cangoback boolean");
                finish();
            } else {
                myWebView.goBack();
            }
        } else {
            Log.d(TAG, "onBackPressed: ");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button behaves like system back, while the close button always
        // finishes.
        switch(view.getId())
        {
            case R.id.back_button:
                goBack();
                break;
            case R.id.close_button:
                finish();
                break;
        }
    }
}
