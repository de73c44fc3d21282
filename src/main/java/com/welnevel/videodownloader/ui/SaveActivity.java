/*
 * Takes a video link from the starting intent and hands it to a bound download service, under a
 * file name the user can edit. In slave mode it shows an empty layout, runs an HTTP request for
 * the link with the given cookies, user agent and proxy, toasts the outcome and finishes.
 * Otherwise it binds the views, checks free external space, fills in the file name and binds the
 * proxy service. The controls stay disabled until the service is connected and the interstitial
 * has loaded or failed, or until five seconds pass when ads are on. Saving starts the download,
 * then shows the interstitial or finishes, and finish offers the rating screen after a download
 * has started.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.AppConstants;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.ProxyServiceInterface;
import com.welnevel.videodownloader.ProxyServiceStub;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.util.DownloadCallback;
import com.welnevel.videodownloader.util.DownloadUtils;
import com.welnevel.videodownloader.util.HttpDownloadTask;
import com.welnevel.videodownloader.util.IntentUtils;
import com.welnevel.videodownloader.view.AdController;
import com.welnevel.videodownloader.view.MoPubView;
import com.welnevel.videodownloader.view.WebView;

import org.apache.http.StatusLine;

import java.io.File;

public class SaveActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {
    protected @Bind(R.id.progress)
    ProgressBar mProgress;
    protected @Bind(R.id.filename)
    EditText txtFilename;

    protected @Bind(R.id.download_adstub)
    ViewStub mAdStub;
    protected @BindString(R.string.ads_interstitial_tabs)
    String mInterstitialID;

    private  MoPubView adView;
    private MoPubInterstitial interstitial;
    private final AdController.RemoveAdsReceiver removeAdsReceiver = new AdController.RemoveAdsReceiver(this);

    protected @Bind(R.id.button_save)
    Button btnSave;
    protected @Bind(R.id.button_cancel)
    Button btnCancel;
    protected @Bind(R.id.button_view)
    Button btnPreview;
    /**
     * Link to download, taken from the intent data in onCreate and read again in setupViews for
     * ACTION_VIEW intents.
     */
    private Uri sourceUri;
    private String cookies;
    private String userAgent;
    /**
     * Set only for ACTION_VIEW intents; otherwise it stays null, startDownload gets no type and
     * the preview intent carries only the data.
     */
    private String mimeType;
    /**
     * Null until onProxyConnected and again after a disconnect; the interstitial callbacks check
     * it so the controls are not enabled before a download can be started.
     */
    private ProxyServiceInterface downloadService;
    private boolean serviceBound;
    private File saveDir;
    /**
     * Becomes true only after startDownload returns without throwing; finish reads it to decide
     * whether to offer the rating screen.
     */
    private boolean downloaded;
    /**
     * Comes from the SLAVE_MODE_ extra and skips view binding, ads, service binding and the rating
     * prompt.
     */
    private boolean slaveMode;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onProxyConnected(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SaveActivity.this.onProxyDisconnected(name);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which both branches below call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        cookies = getIntent().getStringExtra("COOKIES");
        userAgent = getIntent().getStringExtra("USER_AGENT");

        sourceUri = getIntent().getData();
        slaveMode = getIntent().getBooleanExtra("SLAVE_MODE_", false);

        if (slaveMode) {
            setContentView(R.layout.view_empty);
            // In slave mode this request is the whole job: either callback toasts and finishes, so
            // the user never sees the save form.
            new HttpDownloadTask(sourceUri.toString(), new DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception error) {
                            showToast(error.getMessage());
                            SaveActivity.this.finish();
                        }

                        @Override
                        public void onDownloadComplete(StatusLine statusLine) {
                            showToast(R.string.toast_download_started);
                            SaveActivity.this.finish();
                        }
                    })
                    .addHeader("Pragma", "no-cache")
                    .addHeader("Cache-Control", "no-cache")
                    .setCookies(cookies)
                    .setProxy(WebView.getProxy())
                    .setUserAgent(userAgent)
                    .execute();

            AdHelper.loadInterstitial(this, AdPlacement.INTERSTITIAL_DOWNLOADS);
        } else {
            setContentView(R.layout.activity_save_download);
            // Binding has to follow setContentView, because the views are looked up in that
            // layout.
            ButterKnife.bind(this);
            removeAdsReceiver.register();

            if (AdHelper.isAdEnabled()) {
                adView = (MoPubView) mAdStub.inflate();
                adView.setKeywords(AdHelper.getKeywords());
                adView.loadAd();

                // The interstitial is created only when ads are enabled, and a null interstitial
                // is what lets onProxyConnected enable the controls at once.
                interstitial = new MoPubInterstitial(this, mInterstitialID);
                interstitial.setInterstitialAdListener(this);
                interstitial.setKeywords(AdHelper.getKeywords());
                interstitial.load();

                // enable the controls after five seconds even if the interstitial has not loaded
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setControlsEnabled does nothing once the activity is finishing, so this
                        // delayed run has no effect if the screen has already closed.
                        setControlsEnabled(true);
                    }
                }, 5000);
            }
        }

        setupViews();
    }

    protected void bindProxyService(Intent intent) {
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set when the bind is requested, not on connection, so unbindProxyService
        // still unbinds if the service never connected.
        serviceBound = true;
    }

    /**
     * Guarded so a repeat call, or a call when nothing was bound (slave mode), does nothing.
     */
    protected void unbindProxyService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAdsReceiver.unregister();

        if (interstitial != null) {
            interstitial.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        unbindProxyService();
    }

    protected void setupViews() {
        if (slaveMode) {
            return;
        }

        // The controls start disabled; onProxyConnected, the interstitial callbacks or the five
        // second timer turn them back on.
        setControlsEnabled(false);

        TextView warningView = (TextView) findViewById(R.id.txtWarning);
        // The warning text sits inside a panel, and the panel is what gets shown or hidden.
        View warningPanel = (View) warningView.getParent();

        saveDir = new File(AppPreferences.getDownloadDirectory());

        Intent intent = getIntent();
        String action = intent.getAction();

        try {
            long freeSpace = DownloadUtils.getAvailableSpace(Environment.getExternalStorageDirectory());

            // 512 * 1024 * 1024 is 536,870,912 bytes; with 300 MB free, for example, the panel
            // shows error_low_disk filled in with the formatted size.
            if (freeSpace < 512 * 1024 * 1024) {
                warningPanel.setVisibility(View.VISIBLE);
                warningView.setText(String.format(getString(R.string.error_low_disk), DownloadUtils.formatSize(freeSpace)));
            } else {
                warningPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // When measuring fails, the warning is shown only if external storage is not mounted;
            // any other failure hides the panel.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                warningPanel.setVisibility(View.VISIBLE);
                warningView.setText("external memory is not available");
            } else {
                warningPanel.setVisibility(View.GONE);
            }
        }

        if (Intent.ACTION_VIEW.equals(action)) {
            sourceUri = intent.getData();
            // resolveType returns the intent's explicit type or asks the content resolver for
            // content URIs, and it can return null.
            mimeType = intent.resolveType(getApplicationContext());

            Bundle bundle = intent.getExtras();
            String fileName = null;

            if (bundle != null) {
                fileName = bundle.getString(Intent.EXTRA_TITLE);
            }

            // Without an EXTRA_TITLE the name is guessed from the link path; a path ending in
            // clip.mp4, for example, gives clip.mp4.
            if (fileName == null) {
                fileName = URLUtil.guessFileName(sourceUri.getPath(), null, mimeType);
            }

            txtFilename.setText(fileName);
            txtFilename.setSelectAllOnFocus(true);
        }

        // Hide the preview button when the build flag is off, or when stickit is neither installed nor obtainable
        if (!AppConstants.IS_AVD_BUILD || (!IntentUtils.isPackageInstalled(this, "com.myboyfriendisageek.stickit") &&
                IntentUtils.createMarketIntent(this, "com.myboyfriendisageek.stickit") == null)) {
            btnPreview.setVisibility(View.GONE);
        }

        // Bound last, after the controls were disabled, so the connection callback is what first
        // enables them.
        bindProxyService(new Intent(this, ProxyService.class));
    }

    private void showToast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    private void saveFile(final Uri uri) {
        // A null link leaves nothing to save, so the screen just closes.
        if (uri == null) {
            finish();
            return;
        }

        // DownloadUtils.uniqueFileName picks the final name against the files already in saveDir.
        String fileName = DownloadUtils.uniqueFileName(saveDir, txtFilename.getText().toString());

        // Creates the folder before the download is started so the target path exists; when the
        // folder is already there it returns false without error.
        saveDir.mkdirs();

        try {
            // Any Throwable from this call is caught; the user sees its message and downloaded
            // stays false, so no rating prompt follows.
            downloadService.startDownload(uri, Uri.fromFile(new File(saveDir, fileName)), mimeType);
            downloaded = true;
        } catch (Throwable error) {
            showToast(error.getMessage());
            Log.e("SaveActivity", error.getMessage(), error);
        }

        // When an interstitial is ready it is shown, and the screen then closes from
        // onInterstitialDismissed instead of here.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        } else {
            finish();
        }
    }

    protected void setControlsEnabled(boolean enabled) {
        // Skipped while finishing, so late callbacks such as the five second timer leave a closing
        // screen alone.
        if (!isFinishing()) {
            txtFilename.setEnabled(enabled);
            btnSave.setEnabled(enabled);
            btnPreview.setEnabled(enabled);
            btnCancel.setEnabled(enabled);
            // The progress spinner is the inverse of the controls: it is visible while they are
            // disabled.
            mProgress.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.button_save)
    public void onSave(View view) {
        // An empty file name is ignored; the controls stay enabled and nothing is saved.
        if (txtFilename.getText().length() > 0) {
            setControlsEnabled(false);
            saveFile(sourceUri);
        }
    }

    @OnClick(R.id.button_cancel)
    public void onCancel(View view) {
        finish();
    }


    @OnClick(R.id.button_view)
    public void onPreview(View view) {
        // Targets an explicit component; if that app is absent, startActivity throws
        // ActivityNotFoundException and the install dialog is shown instead.
        ComponentName componentName = new ComponentName("com.myboyfriendisageek.stickit", "com.myboyfriendisageek.stickit.ProxyActivity");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(componentName);
            if (mimeType != null) {
                intent.setDataAndType(sourceUri, mimeType);
            } else {
                intent.setData(sourceUri);
            }
            // NEW_TASK starts the other app's activity in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showStickItNotFoundDialog(this, componentName.getPackageName());
        }
    }

    /**
     * Static, so any context can show this prompt; the positive button opens the in-app store
     * screen for the preview app.
     */
    public static void showStickItNotFoundDialog(final Context context, String packageName) {
        Dialog dialog = new AlertDialogBuilder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(context.getString(R.string.stickitNotFound))
                .setImage(R.drawable.stickit)
                .setButton(AlertDialog.BUTTON_POSITIVE, R.string.installFromMarket, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppStoreActivity.start(context, "com.myboyfriendisageek.stickit");
                    }
                });

        dialog.setTitle(R.string.notfound);
        dialog.setCancelable(true);
        dialog.show();
    }

    void onProxyConnected(IBinder service) {
        // Wraps the raw binder in the interface that saveFile calls.
        downloadService = ProxyServiceStub.asInterface(service);
        // Enables the controls only when there is no interstitial or it has already loaded;
        // otherwise the interstitial callbacks or the five second timer enable them.
        if (interstitial == null || interstitial.isReady()) {
            setControlsEnabled(true);
        }
    }

    void onProxyDisconnected(ComponentName name) {
        // Losing the service ends the screen, because saving depends on it.
        downloadService = null;
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
        // A load and a failure both allow saving, but only once the service is connected.
        if (downloadService != null) {
            setControlsEnabled(true);
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
        if (downloadService != null) {
            setControlsEnabled(true);
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
        // Disabled while the ad covers the screen, so a second save cannot start.
        setControlsEnabled(false);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial ad) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
        // The interstitial is shown only from saveFile, so closing it ends the screen after a
        // save.
        finish();
    }

    @Override
    public void finish() {
        // The rating prompt is offered only in normal mode and only after a download has actually
        // started.
        if (!slaveMode) {
            if (downloaded) {
                RateMeActivity.showIfEligible(this);
            }
        }
        super.finish();
    }
}
