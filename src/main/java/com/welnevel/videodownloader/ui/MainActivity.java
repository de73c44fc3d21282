/*
 * Hosts the main screen: a web view fragment, a downloads drawer and a toolbar menu, tied to
 * ProxyService. onResume starts and binds the service; once connected, a listener is registered
 * whose binder-thread callbacks are posted to the UI thread to add downloads, swap in the web view
 * or quit. The download count from DownloadController's adapter drives the toolbar badge and a
 * one-time balloon through an observer registered in onResume and removed in onPause. Intents
 * carrying a URL are loaded into the "webview" fragment, and are cleared once handled so they are
 * not handled twice. Exit goes through a back-press prompt or a dialog that either stops downloads
 * or leaves them running.
 */
package com.welnevel.videodownloader.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.BinderThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.AnalyticsTracker;
import com.welnevel.videodownloader.DownloadController;
import com.welnevel.videodownloader.DownloadListenerStub;
import com.welnevel.videodownloader.IDownload;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.ProxyServiceInterface;
import com.welnevel.videodownloader.ProxyServiceStub;
import com.welnevel.videodownloader.browser.PageInfo;
import com.welnevel.videodownloader.preferences.PreferencesPage;
import com.welnevel.videodownloader.util.ShutdownHelper;
import com.welnevel.videodownloader.view.AdController;
import com.welnevel.videodownloader.view.BadgeImageButton;
import com.welnevel.videodownloader.view.BuyMeImageButton;
import com.welnevel.videodownloader.view.PopupBalloon;

public class MainActivity extends ServiceActivity {

    /**
     * Set by requestRateMe and cleared on the next onResume after the rate-me check runs.
     */
    private static boolean rateMeRequested;
    /**
     * The trailing "&& false" makes this always false, so the debug logging never runs.
     */
    private static final boolean debug = Boolean.parseBoolean("true") && false;
    /**
     * Compared with equals against intent action strings.
     */
    private static final Object viewAction = "com.videodownloader.intent.action.VIEW";
    /**
     * exitPrompted records that the exit toast was shown; quitting marks a deliberate unbind;
     * downloadAdded lets finish offer rate-me before the ad.
     */
    private boolean exitPrompted, quitting, downloadAdded;
    /**
     * finish shows the postitial ad only when this is set.
     */
    boolean exitRequested;
    /**
     * Static, so the new-download balloon appears at most once while the process lives.
     */
    static boolean balloonShown = false;
    private FragmentManager fragmentManager;
    protected DownloadController downloads;
    DrawerDownloadsFragment drawerFragment;
    private ProxyServiceInterface proxyService;
    BadgeImageButton downloadBadge;
    PopupBalloon newDownloadBalloon;
    private final AdController.RemoveAdsReceiver removeAdsReceiver = new AdController.RemoveAdsReceiver(this);
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onInvalidated() {
            if (downloadBadge != null) downloadBadge.setCount(0);
            if (newDownloadBalloon.isShowing()) newDownloadBalloon.dismiss();
        }

        @Override
        public void onChanged() {
            int itemCount = getDownloads().getItemCount();

            if (downloadBadge != null) downloadBadge.setCount(itemCount);

            // The first download (count 1) shows the balloon once; any later change to the count
            // closes it if still open.
            if (itemCount == 1 && !balloonShown && downloadBadge != null && newDownloadBalloon != null) {
                newDownloadBalloon.show(downloadBadge);
                balloonShown = true;
            } else if (newDownloadBalloon != null && newDownloadBalloon.isShowing()) {
                newDownloadBalloon.dismiss();
            }
        }
    };
    /**
     * Binder callbacks run off the main thread, so each one posts its work to the UI thread before
     * touching views or fragments.
     */
    private DownloadListenerStub downloadListener = new DownloadListenerStub() {
        @Override
        @BinderThread
        public void onDownloadAdded(final IDownload download) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDownload(download);
                }
            });
        }

        @Override
        @BinderThread
        public void onFinished() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    quit();
                }
            });
        }

        @Override
        @BinderThread
        public void onStarted() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWebView();
                }
            });
        }
    };

    @Nullable
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.main_toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tutorial is marked done before it starts, so it opens once per install.
        if (!jonathanfinerty.once.Once.beenDone(jonathanfinerty.once.Once.THIS_APP_INSTALL, "tutorial")) {
            jonathanfinerty.once.Once.markDone("tutorial");
            startActivity(new Intent(this, OnTutorialBoardingActivity.class));
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        removeAdsReceiver.register();
        AnalyticsTracker.trackAppOpen(this);
        downloads = new DownloadController(this);

        fragmentManager = getSupportFragmentManager();
        drawerFragment = (DrawerDownloadsFragment) fragmentManager.findFragmentById(R.id.fragment_drawer);

        // A loading placeholder fills the container until onStarted calls showWebView; it is
        // skipped when a "webview" fragment was restored.
        if (findWebViewFragment() == null)
            fragmentManager.beginTransaction()
                    .add(R.id.container_fragment_webview, new LoadingFragment())
                    .commit();

        boolean openDrawer = getIntent().getBooleanExtra("open_drawer", false);
        newDownloadBalloon = new PopupBalloon(this).
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14)
                .setText(R.string.balloon_new_download);
        if (openDrawer && mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_remote_session:
                showRemoteSession();
                break;
            case R.id.menu_preferences:
                openPreferences();
                break;
            case R.id.menu_quit:
                confirmQuit();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @UiThread
    protected void quit() {
        // quitting is set before releaseService so that onProxyDisconnected does not treat the
        // unbind as unexpected and restart the service.
        ShutdownHelper.prepare(this);
        AnalyticsTracker.stopSession();
        try {
            if (proxyService != null) proxyService.stopDownloads();
        } catch (RemoteException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
        quitting = true;
        releaseService();
        finish();
    }

    @Override
    public void finish() {
        // The postitial ad is shown only on a requested exit, and only if no rate-me screen is
        // shown instead; when no download was added, rate-me is not even checked.
        if ((!downloadAdded || !RateMeActivity.showIfEligible(this)) && exitRequested)
            AdHelper.show(this, AdPlacement.POSTITIAL);
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            if ("show_downloads".equals(action))
                setDrawerOpen(true);
            else if (Intent.ACTION_SEND.equals(action)) {
                WebViewFragment fragment = findWebViewFragment();
                // Returning early skips setIntent(null), so the intent stays for showWebView to
                // load once the web view exists.
                if (fragment == null) return;
                fragment.loadUrl(intent.getStringExtra(Intent.EXTRA_TEXT));
            } else if (viewAction.equals(action)) {
                WebViewFragment fragment = findWebViewFragment();
                if (fragment == null) return;
                fragment.loadUrl(intent.getDataString());
            }
            // Clears the handled intent so the next onResume does not act on it again.
            setIntent(null);
        }
    }

    protected void startProxyService() {
        Intent serviceIntent = new Intent(this, ProxyService.class);
        // Starting as well as binding keeps the service running after the activity unbinds.
        startService(serviceIntent);
        bindProxyService(serviceIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also starts the service again when a previous connection was dropped.
        if (proxyService == null)
            startProxyService();
        exitPrompted = false;
        onNewIntent(getIntent());
        if (rateMeRequested) {
            RateMeActivity.showIfEligible(this);
            rateMeRequested = false;
        }
        registerObserver();
    }

    public void registerObserver() {
        getDownloads().getAdapter().registerDataSetObserver(adapterObserver);
        // Pushes the current count to the badge at once instead of waiting for the next change.
        adapterObserver.onChanged();
    }

    private void unregisterObserver() {
        getDownloads().getAdapter().unregisterDataSetObserver(adapterObserver);
    }

    @Override
    protected void onDestroy() {
        if (debug) Log.i("@@@", getClass().getSimpleName() + ": onDestroy");
        if (proxyService != null) try {
            proxyService.unregisterListener(downloadListener);
        } catch (RemoteException e) {
            Log.w("MainActivity", e.getMessage(), e);
        }
        removeAdsReceiver.unregister();
        super.onDestroy();
    }

    public static void requestRateMe() {
        rateMeRequested = true;
    }

    @UiThread
    protected void addDownload(IDownload download) {
        try {
            downloadAdded = true;
            // A download with no page URL gets the current web page's URL and title, except while
            // the remote session fragment is open.
            if (download.getPageUrl() == null &&
                    fragmentManager.findFragmentByTag("remote") == null) {
                WebViewFragment fragment = findWebViewFragment();
                if (fragment != null) {
                    PageInfo pageInfo = fragment.getPageInfo();
                    download.setPage(pageInfo.getUrl(), pageInfo.getTitle());
                }
            }
        } catch (RemoteException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
        // The result of registerDownload is notified of the change so the download list refreshes.
        downloads.registerDownload(download).notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @UiThread
    protected void showWebView() {
        // Runs only once: later onStarted calls find the "webview" fragment and do nothing.
        if (findWebViewFragment() == null) {
            // commitAllowingStateLoss because this runs from a posted service callback that can
            // arrive after state is saved, where a plain commit would throw.
            fragmentManager.beginTransaction().add(new AdHelper(), "adcontroller").commitAllowingStateLoss();
            WebViewFragment fragment = new WebViewFragment();
            Intent intent = getIntent();
            String url = null;
            if (intent != null) {
                if (Intent.ACTION_SEND.equals(intent.getAction()))
                    url = intent.getStringExtra(Intent.EXTRA_TEXT);
                else if (viewAction.equals(intent.getAction()))
                    url = intent.getDataString();
                // Cleared like onNewIntent does, so onResume does not load the URL again.
                setIntent(null);
            }
            // The URL may be null when the launch intent carried none.
            fragmentManager.beginTransaction()
                    .replace(R.id.container_fragment_webview, fragment.loadUrl(url), "webview")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    void onProxyConnected(IBinder service) {
        if (debug) Log.i("@@@", getClass().getSimpleName() + ": onServiceConnected");
        proxyService = ProxyServiceStub.asInterface(service);
        try {
            proxyService.registerListener(downloadListener);
        } catch (RemoteException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
    }

    @Override
    void onProxyDisconnected(ComponentName name) {
        if (debug) Log.i("@@@", getClass().getSimpleName() + ": onServiceDisconnected");
        // An unexpected drop resets the download list and starts and binds the service again;
        // after quit it is ignored.
        if (!quitting) {
            if (debug) Log.i("MainActivity", "unexpected disconnection, rebind");
            downloads.resetAdapter();
            startProxyService();
        }
        proxyService = null;
    }

    @Override
    public void onBackPressed() {
        // First back press at the bottom of the stack shows a toast; a second one, with no touch
        // in between, sets exitRequested and finishes.
        if (fragmentManager.getBackStackEntryCount() == 0 && !exitPrompted) {
            exitPrompted = true;
            Toast.makeText(this, R.string.toast_exit_message, Toast.LENGTH_SHORT).show();
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            exitRequested = true;
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no drawer layout isDrawerOpen is true but toggleDrawer returns false, so the key
        // goes to the normal dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && isDrawerOpen() && toggleDrawer()
                || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the exit prompt, so the next back press only shows the toast again.
        exitPrompted = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The remote-session item is hidden while that fragment is on screen.
        if (fragmentManager.findFragmentByTag("remote") == null)
            menu.findItem(R.id.menu_remote_session).setVisible(true);
        else
            menu.findItem(R.id.menu_remote_session).setVisible(false);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The buy item's title depends on whether ads are currently shown.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.menu_buy, Menu.NONE, AdHelper.shouldShowAds() ? R.string.menu_remove_ads : R.string.button_buy);
        MenuItemCompat.setActionView(menuItem, new BuyMeImageButton(this));
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // The badge exists only with a drawer; otherwise downloadBadge stays null, which the
        // observer checks.
        if (mDrawerLayout != null) {
            menuItem = menu.add(Menu.NONE, R.id.menu_download, Menu.NONE, R.string.menu_downloads);
            downloadBadge = (BadgeImageButton) LayoutInflater.from(this).inflate(R.layout.view_download_icon_badge, null);
            downloadBadge.setOnClickListener(downloadClickListener);
            MenuItemCompat.setActionView(menuItem, downloadBadge);
            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    protected void confirmQuit() {
        showExitDialog();
    }

    protected void showRemoteSession() {
        // Added to the back stack so back removes the remote session.
        addFragment(R.id.content, new ModeRemoteFragment(), "remote", true);
    }

    protected void openPreferences() {
        startActivity(new Intent(this, PreferencesPage.class));
    }

    private void addFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        // Does nothing if a fragment with the same tag is already added, which prevents
        // duplicates.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right)
                    .add(containerId, fragment, tag);
            if (addToBackStack)
                transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private WebViewFragment findWebViewFragment() {
        return (WebViewFragment) fragmentManager.findFragmentByTag("webview");
    }

    private void showExitDialog() {
        ExitDialog dialog = new ExitDialog(this);
        dialog.setMessage(getString(R.string.dialog_exit_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                R.string.button_quit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitRequested = true;
                        quit();
                    }
                }
        );
        // Unlike quit, this only finishes the activity and leaves the started service and its
        // downloads running.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                R.string.button_continue_background,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitRequested = true;
                        finish();
                    }
                }
        );
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, android.R.string.cancel, null);
        dialog.setCancelable(true);
        dialog.show();
    }

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDrawerLayout != null)
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    };

    @NonNull
    public DownloadController getDownloads() {
        return downloads;
    }

    /**
     * Reports open when there is no drawer layout.
     */
    protected boolean isDrawerOpen() {
        return mDrawerLayout == null || mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Returns false when there is no drawer to change.
     */
    public boolean setDrawerOpen(boolean open) {
        if (mDrawerLayout == null) return false;
        if (open)
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        else
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        return true;
    }

    public boolean toggleDrawer() {
        return setDrawerOpen(!isDrawerOpen());
    }
}
