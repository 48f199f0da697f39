/*
 * Displays a page in a WebView under a toolbar titled with the caller's page title, with menu
 * items that step the text zoom. start() packs the title and URL into intent extras that onCreate
 * reads back. onCreate also loads the saved text zoom, applies it to the WebView and loads the
 * URL. textZoomPercent is shared state: the menu handlers change it, onPause writes it to the
 * preferences file named after the package, and the next onCreate reads it back. onResume logs the
 * screen under the activity title joined to the page title.
 */
package app.pg.libscalechordprogression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.pg.circleoffifths.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import e.ButtonClickListener;

import app.ui.AppHolder;
import ui.PageWebViewClient;

import actionbar.ActionBarHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityWebView extends AppCompatActivity {
    private static final String LOG_TAG = "ActivityWebView";
    public static final String KEY_TITLE = "app.pg.libscalechordprogression.ActivityWebView.extra.KEY_TITLE";
    public static final String KEY_URL_TO_OPEN = "app.pg.libscalechordprogression.ActivityWebView.extra.KEY_URL_TO_OPEN";
    public WebView webView;
    public LinearProgressIndicator progressIndicator;
    /**
     * Text zoom as a percentage of normal size. It is overwritten from preferences in onCreate and
     * changed in steps of 10 by the menu.
     */
    public int textZoomPercent = 100;
    public String pageTitle = "";

    public static void start(Activity caller, String pageTitle, String urlToOpen) {
        try {
            Intent intent = new Intent(caller, ActivityWebView.class);

            intent.putExtra(KEY_TITLE, pageTitle);
            intent.putExtra(KEY_URL_TO_OPEN, urlToOpen);

            caller.startActivityForResult(intent, 0 /* requestCode */);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urlToOpen;

        setContentView(R.layout.activity_web_view);


        progressIndicator = findViewById(R.id.progressIndicator);

        {
            Intent intent = getIntent();

            pageTitle = intent.getStringExtra(KEY_TITLE);
            urlToOpen = intent.getStringExtra(KEY_URL_TO_OPEN);
        }

        // read zoom control percent from shared preference
        {
            // This preferences file and key must match the ones written in onPause, or the zoom
            // would not carry over between visits. 100 is used when nothing has been saved yet.
            SharedPreferences sharedPref = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

            final String KEY = "mWebViewTextZoomPercentage";
            final int DEFAULT_VAL_TEXT_ZOOM = 100;

            textZoomPercent = sharedPref.getInt(KEY, DEFAULT_VAL_TEXT_ZOOM);
        }


        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ButtonClickListener(7, this));

            try {
                ActionBar actionBar = getSupportActionBar();

                if (null != actionBar)
                    actionBar.setTitle(pageTitle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        {
            webView = findViewById(R.id.webView);

            // JavaScript stays disabled, and built-in pinch zoom is on with the on-screen zoom
            // buttons hidden, while text size is stepped from the toolbar menu.
            webView.setWebViewClient(new PageWebViewClient(0, this));

            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(false);

            webView.getSettings().setTextZoom(textZoomPercent);

            // setAlgorithmicDarkeningAllowed exists only from API 33 (Tiramisu), so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WebSettings settings = webView.getSettings();
                settings.setAlgorithmicDarkeningAllowed(true);
            }

            webView.loadUrl(urlToOpen);
        }

        BackPressHandler callback = new BackPressHandler(4,this,true);
        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        {
            AppHolder.getInstance().notifyEvent(AppHolder.NAV_HOME);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        Log.d(LOG_TAG, "onCreateOptionsMenu() - called");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_web_view_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean isButtonActionDone = false;

        Log.d(LOG_TAG, "onOptionsItemSelected() - called");

        final int buttonID = item.getItemId();
        Log.d(LOG_TAG, "onOptionsItemSelected: MenuItem: " + buttonID);


        // Zoom in adds 10 with no upper limit, for example 100 to 110. Zoom out subtracts 10 only
        // while the value is above 10, so from 10 it stays at 10 and the percentage never drops to
        // 0.
        if (buttonID == R.id.action_zoom_in) {
            isButtonActionDone = true;

            textZoomPercent += 10;

            webView.getSettings().setTextZoom(textZoomPercent);
        } else if (buttonID == R.id.action_zoom_out) {
            isButtonActionDone = true;

            if (textZoomPercent > 10)
                textZoomPercent -= 10;

            webView.getSettings().setTextZoom(textZoomPercent);
        }

        // Unhandled items fall through to the superclass so default menu handling still applies.
        if (isButtonActionDone)
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // write zoom control percent to shared preference
        {
            // Saved on every pause so the zoom chosen here is restored by the next onCreate.
            // apply() writes asynchronously and does not block the pause.
            SharedPreferences sharedPref = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            final String KEY = "mWebViewTextZoomPercentage";

            editor.putInt(KEY, textZoomPercent);
            editor.apply();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        {
            final String resumeString = getResources().getString(R.string.activity_web_view_title) + "-" + pageTitle;
            ActionBarHelper.logScreen(this, resumeString, this.getClass().getName());
        }
    }
}
