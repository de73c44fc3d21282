/*
 * Shows the browser history layout with an up arrow. Up pops the platform fragment back stack if
 * it has entries, else closes the screen. shareUrl hands a chosen URL to the app's launch activity
 * as a plain-text ACTION_SEND intent with FLAG_ACTIVITY_CLEAR_TOP, then finishes with that intent
 * as an OK result.
 */
package com.welnevel.videodownloader.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.browser.UrlSharer;
import com.welnevel.videodownloader.util.IntentUtils;

public class HistoryActivity extends AppCompatActivity implements UrlSharer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_history);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The platform fragment manager is only consulted on Honeycomb and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getFragmentManager().getBackStackEntryCount() > 0)
                    getFragmentManager().popBackStack();
                else
                    finish();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void shareUrl(String url) {
        Intent intent = IntentUtils.getLaunchIntent(this);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        // Setting flags replaces any flags the launch intent already carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setResult(RESULT_OK, intent);
        finish();
    }
}
