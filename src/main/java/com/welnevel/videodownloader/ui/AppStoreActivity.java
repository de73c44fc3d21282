/*
 * Lets the user pick which installed store app opens a package's market page, or opens that page
 * directly. The package name comes from the launching intent. Depending on the build's store
 * setting, the activity closes, opens the market page itself, or collects store entries and shows
 * them in a grid, launching a lone entry straight away. Choosing an entry, through the grid click
 * bound by ButterKnife, starts its intent and closes the activity. The static helpers build and
 * start the launching intent with the PACKAGE extra.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.AppConstants;
import com.welnevel.videodownloader.StoreType;
import com.welnevel.videodownloader.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AppStoreActivity extends Activity {
    @Bind(R.id.gridview)
    protected GridView mGrid;
    @Bind(R.id.title)
    protected TextView mTitle;
    /**
     * Holds StoreEntry objects in grid order; onClick indexes it by the clicked position.
     */
    private ArrayList storeEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstore);
        // Binding must follow setContentView so that loadStores can use mTitle and mGrid.
        ButterKnife.bind(this);
        loadStores();
    }

    protected void loadStores() {
        // The PACKAGE extra takes precedence. Otherwise the last path segment of the intent's data
        // URI is taken as the package, so a data URI ending in /com.example.app gives
        // com.example.app. With neither, the activity closes.
        String pkg = getIntent().getStringExtra("PACKAGE");
        final Uri data = getIntent().getData();
        if (pkg == null && data != null) {
            pkg = data.getLastPathSegment();
        }
        storeEntries = new ArrayList();
        final PackageManager packageManager = getPackageManager();
        final String packageName = getPackageName();
        if (pkg == null) {
            finish();
            return;
        }
        switch (AppConstants.STORE) {
            case UNKNOWN:
                finish();
                break;
            case GOOGLE_PLAY:
                mTitle.setText(getString(R.string.continue_with));
                for (StoreType type : StoreType.values()) {
                    final Intent intent = IntentUtils.createMarketIntentFor(this, type, pkg);
                    if (intent != null) {
                        ActivityInfo info = intent.resolveActivityInfo(packageManager, PackageManager.GET_META_DATA);
                        // Skips store types whose intent no app can handle, and any that would
                        // resolve back to this app itself.
                        if (!(info == null || packageName.equals(info.packageName))) {
                            final Drawable icon = info.loadIcon(packageManager);
                            final String name = (String) info.loadLabel(packageManager);
                            storeEntries.add(new StoreEntry(intent, name, icon));
                        }
                    }
                }
                // Two or more stores are offered in the grid, a single one is launched at once as
                // if clicked, and none closes the activity.
                if (storeEntries.size() > 1) {
                    mGrid.setAdapter(new StoreAdapter(this, storeEntries));
                    return;
                } else if (storeEntries.size() == 1) {
                    onClick(0);
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                // For any other store setting, the market page opens directly with no choice
                // offered.
                IntentUtils.openMarketPage(this, pkg);
                finish();
                break;
        }
    }

    @OnItemClick(R.id.gridview)
    public void onClick(int position) {
        // The picked entry is launched through IntentUtils.startActivitySafely, and the activity
        // finishes right after, whichever entry it was.
        IntentUtils.startActivitySafely(this, ((StoreEntry) storeEntries.get(position)).intent);

        finish();
    }

    public static Intent createIntent(Context context, String packageName) {
        return createIntent(context, packageName, 0);
    }

    public static Intent createIntent(Context context, String packageName, int flag) {
        Intent intent = new Intent(context, AppStoreActivity.class);
        intent.putExtra("PACKAGE", packageName);
        // A flag of 0 leaves the intent's flags unset, which is what the overloads without a flag
        // rely on.
        if (flag != 0) {
            intent.setFlags(flag);
        }
        return intent;
    }

    public static void start(Context context, String packageName, int flag) {
        context.startActivity(createIntent(context, packageName, flag));
    }

    public static void start(Context context, String packageName) {
        start(context, packageName, 0);
    }

    /**
     * A store app that can open the package's market page: the intent opening it there, the
     * app's label and icon.
     */
    static class StoreEntry {
        final Intent intent;
        final String name;
        final Drawable icon;

        StoreEntry(Intent intent, String name, Drawable icon) {
            this.intent = intent;
            this.name = name;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Shows each store entry as its icon above its name.
     */
    static class StoreAdapter extends ArrayAdapter<StoreEntry> {
        StoreAdapter(Context context, List<StoreEntry> entries) {
            super(context, android.R.layout.simple_list_item_1, entries);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setGravity(Gravity.CENTER);
            // ArrayAdapter fills the text from StoreEntry.toString, which is the label; the icon
            // is set as a top compound drawable at its intrinsic size.
            view.setCompoundDrawablesWithIntrinsicBounds(null, getItem(position).icon, null, null);
            return view;
        }
    }
}
