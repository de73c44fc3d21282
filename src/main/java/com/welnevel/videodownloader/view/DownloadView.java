/*
 * Renders one download as a list row or dialog body. It inflates a layout, binds its child views,
 * and mirrors an IDownload's remote state into text, colors, a progress pie and action buttons.
 * setDownload fills the fixed fields once per download and then calls updateStatus, which callers
 * may repeat. updateState compares the current status and destination with those stored at the end
 * of the previous pass, so most changes are applied only when something moved. Button handlers
 * save, clear, delete, cancel, send, view or retry the download, and an optional DialogFragment,
 * held weakly, is closed afterwards.
 */
package com.welnevel.videodownloader.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.mobileads.MoPubView;
import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.App;
import com.welnevel.videodownloader.AnalyticsTracker;
import com.welnevel.videodownloader.IDownload;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.ui.AdHelper;
import com.welnevel.videodownloader.ui.AdPlacement;
import com.welnevel.videodownloader.ui.DownloadDialog;
import com.welnevel.videodownloader.ui.MainActivity;
import com.welnevel.videodownloader.ui.ProgressViewPieView;
import com.welnevel.videodownloader.util.CopyToClipboardListener;
import com.welnevel.videodownloader.util.DownloadCallback;
import com.welnevel.videodownloader.util.DownloadUtils;
import com.welnevel.videodownloader.util.HttpDownloadTask;
import com.welnevel.videodownloader.util.IntentUtils;
import com.welnevel.videodownloader.util.MimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.StatusLine;
import org.apache.http.message.BasicHeader;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Custom Download item View.
 */
public class DownloadView extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.download_icon)
    ImageView mIcon;
    @Nullable
    @Bind(R.id.download_progress)
    ProgressViewPieView mProgressPie;
    @Nullable
    @Bind(R.id.download_title)
    TextView mTitle;
    @Nullable
    @Bind(R.id.download_speed)
    TextView mSpeed;
    @Bind(R.id.download_status)
    TextView mStatus;
    @Nullable
    @Bind(R.id.download_mimetype)
    TextView mMime;
    @Nullable
    @Bind(R.id.download_save)
    Button mDownloadSaveButton;
    @Nullable
    @Bind(R.id.title_container)
    ViewGroup mTitleContainer;
    @Nullable
    @Bind(R.id.download_adstub)
    ViewStub mAdStub;
    @Nullable
    @Bind(R.id.download_date)
    TextView mDate;
    @Nullable
    @Bind(R.id.download_destination)
    TextView mDestination;
    @Nullable
    @Bind(R.id.download_eta)
    TextView mETA;
    @Nullable
    @Bind(R.id.button_tryagain)
    Button mTryAgain;
    @Nullable
    @Bind(R.id.button_save)
    Button mSaveButton;
    @Nullable
    @Bind(R.id.button_send)
    Button mSendButton;
    @Nullable
    @Bind(R.id.button_view)
    Button mViewButton;
    @Nullable
    @Bind(R.id.button_delete)
    Button mDeleteButton;
    @Nullable
    @Bind(R.id.button_share)
    ImageButton mShareButton;
    /**
     * Assigned by the binder and again in initViews from the same color resources.
     */
    @BindColor(R.color.download_item_status_ok)
    protected int mColorComplete;
    @BindColor(R.color.download_item_status_error)
    protected int mColorError;
    /**
     * Status seen on the previous updateState pass. setDownload sets it to -1 so the next pass
     * treats any status as new.
     */
    private int lastState;
    /**
     * Length captured once in setDownload. updateProgress uses it for the total and the ETA, so a
     * length that changes later is not picked up.
     */
    private long totalBytes;
    /**
     * mStatus's text color as inflated. It is restored when a new download is bound or the
     * destination goes away.
     */
    private int defaultTextColor;
    private MoPubView adView;
    private FragmentManager fragmentManager;

    /**
     * Reused for each ETA: set to a duration in milliseconds and formatted against prettyTime's
     * epoch reference.
     */
    private Date etaDate = new Date();
    private PrettyTime prettyTime;
    /**
     * Weak so this view does not keep a closed dialog fragment alive; null when the view was built
     * without a dialog.
     */
    private WeakReference dialogRef;
    /**
     * Download path of this item
     */
    private String lastDestination;
    /**
     * Must be set before updateStatus or any handler runs, since they call into it without a null
     * check.
     */
    IDownload download;

    public DownloadView(Context context, @LayoutRes int layoutRes) {
        this(context, layoutRes, null);
    }

    /**
     * The dialog, if given, is the fragment that dismissDialog closes after save, delete or a
     * retry response.
     */
    public DownloadView(Context context, @LayoutRes int layoutRes, DialogFragment dialog) {
        super(context);
        initViews(layoutRes);
        if(dialog != null) {
            dialogRef = new WeakReference(dialog);
        }
    }

    public DownloadView(Context context) {
        // Defaults to the active-download row layout.
        this(context, R.layout.item_download_active);
    }

    protected void initViews(int layoutRes) {
        // Inflates with this view as the parent, so the layout's views become children of this
        // LinearLayout.
        View rootView = inflate(getContext(), layoutRes, this);
        ButterKnife.bind(this, rootView);
        // Binding must come before mStatus's default color is read. PrettyTime is anchored at the
        // epoch so that an ETA stored as a plain duration formats as a time span.
        prettyTime = new PrettyTime(new Date(0));
        defaultTextColor = mStatus.getTextColors().getDefaultColor();
        mColorComplete = getContext().getResources().getColor(R.color.download_item_status_ok);
        mColorError = getContext().getResources().getColor(R.color.download_item_status_error);
        if (AdHelper.isAdEnabled() && mAdStub != null) {
            // The stub's layout must be a MoPubView for this cast. Auto refresh is turned on here,
            // and setDownload loads the first ad with the page title as keywords.
            adView = (MoPubView) mAdStub.inflate();
            adView.setAutorefreshEnabled(true);
        }
        if (mShareButton != null) {
        }
        if (mDownloadSaveButton != null) {
            // A tap on this button is reported to the parent list as a click on the row.
            mDownloadSaveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    clickItem(v);
                }
            });
        }
    }

    private void clickItem(final View v) {
        // The parent, when attached, must be a ListView or the cast fails. The row is reported at
        // position -1 with the tapped view's id as the item id.
        v.setPressed(true);
        final ListView parent = (ListView) getParent();
        if (parent != null) {
            parent.performItemClick(v, -1, v.getId());
        }
    }

    private void setTitle(final String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    private void setStatus(final String status) {
        if (mStatus != null) {
            mStatus.setText(status);
        }
    }

    private void setMime(final String mime) {
        if (mMime != null) {
            mMime.setText(mime);
        }
    }

    /**
     * Scales bytesDownloaded against getDownload().getLength() onto the pie's max.
     * Example: max 100, 50 of 200 gives 25. A divisor of 0 leaves the pie as it is.
     */
    private void setProgress(final long bytesDownloaded) throws RemoteException {
        if (mProgressPie != null && getDownload().getLength() != 0) {
            // Multiplies before dividing in long arithmetic, so a small ratio is not truncated to
            // zero before it is scaled.
            final int progress = (int) (mProgressPie.getMax() * bytesDownloaded / getDownload().getLength());
            if (mProgressPie.getVisibility() != VISIBLE) {
                mProgressPie.setVisibility(VISIBLE);
            }
            mProgressPie.setProgress(progress);
        }
    }

    private void setProgressMax(final int bytesTotal) {
        if (mProgressPie != null) {
            // The pie max is fixed at 100 whatever the byte count. bytesTotal only decides whether
            // the pie is shown.
            if (bytesTotal == 0) {
                mProgressPie.setVisibility(INVISIBLE);
            } else {
                mProgressPie.setVisibility(VISIBLE);
                mProgressPie.setMax(100);
            }
        }
    }

    private void setIcon(final int mimeIcon) {
        if (mIcon != null) {
            mIcon.setImageResource(mimeIcon);
            if (mSpeed == null) {
                // Applied only in layouts without a speed field; the finished branch of
                // updateState removes it again.
                mIcon.setColorFilter(new LightingColorFilter(6250335, 6250335));
            }
        }
    }

    private void setDate(final long date) {
        if (mDate != null) {
            // date is in epoch milliseconds and is printed in the default locale's format.
            mDate.setText(new Date(date).toLocaleString());
        }
    }

    public void setDownload(final IDownload download) {
        if (download != null) {
            // Binding the same instance again skips the one-time setup, and only updateStatus
            // runs.
            if (this.download != download) {
                this.download = download;
                try {
                    totalBytes = download.getLength();
                    if (mTitle != null) {
                        mTitle.setEnabled(false);
                    }
                    if (mTitleContainer != null) {
                        // Long-pressing the title area copies the media URL, under the given
                        // label, and shows the confirmation text.
                        final CopyToClipboardListener listener = new CopyToClipboardListener(
                                "mp4videodownloaderFree_download", download.getMediaUrl(), getContext()
                                .getString(R.string.toast_copied_to_clipboard));
                        mTitleContainer.setOnLongClickListener(listener);
                    }
                    setTitle(download.getMediaUrl());
                    setProgressMax((int) totalBytes);
                    setDate(download.getCreationTime());
                    final String mimeType = download.getMimeType();
                    setIcon(MimeUtils.getMimeIconRes(mimeType));
                    setMime(mimeType == null ? "" : mimeType);
                    lastState = -1;
                    // Seeds the last-seen destination with the temp dir. The first updateState
                    // then counts as a change unless getDestination() returns that same path.
                    lastDestination = App.getTempDir().getAbsolutePath();

                    if (adView != null) {
                        adView.setKeywords(download.getPageTitle());
                        adView.loadAd();
                    }
                } catch (final RemoteException e) {
                    Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
                }
                setViewTextColor(mStatus, defaultTextColor);
            }
            updateStatus();
        }
    }

    public void updateStatus() {
        try {
            // Remote failures are logged. A pass that fails midway keeps whatever it had already
            // applied.
            updateState(download.getStatus());
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
    }

    private void updateState(final int status) throws RemoteException {
        // Status codes handled here: 0 shows live progress, 1 finished, 2 error, 3 deleted, 4
        // copying. Status 5 changes only the buttons.
        final StringBuilder sb = new StringBuilder();
        final String destination = getDownload().getDestination();
        final boolean destinationChanged = !TextUtils.equals(lastDestination, destination);
        if (destinationChanged) {
            if (destination != null) {
                if (mDestination != null) {
                    ((View) mDestination.getParent()).setVisibility(VISIBLE);
                }
                setViewText(mDestination, destination);
            } else {
                mStatus.setTextColor(defaultTextColor);
                if (mDestination != null) {
                    ((View) mDestination.getParent()).setVisibility(GONE);
                }
            }
        }

        // Status text is rebuilt only when the status or destination differs from the last pass,
        // so repeated calls with nothing new leave it as it is.
        if (lastState != status || !TextUtils.equals(lastDestination, destination)) {
            // Any status other than 0 hides the ETA line. Under status 0 it stays visible and
            // updateProgress fills it.
            if (mETA != null && status != 0) {
                setViewVisibility(mETA, GONE);
            }
            switch (status) {
                case 1: // finished
                    if (destination != null) {
                        sb.append(getContext().getString(R.string.download_status_saved));
                        mStatus.setTypeface(null, Typeface.BOLD);
                        mIcon.setColorFilter(null);
                        if (mProgressPie != null) {
                            mProgressPie.setVisibility(GONE);
                        }
                        if (mSaveButton != null) {
                            mSaveButton.setVisibility(GONE);
                        }
                        // A finished download with a destination is cancelled after the row
                        // switches to the saved look.
                        getDownload().cancel();
                    } else {
                        sb.append(getContext().getString(R.string.download_status_complete));
                        setViewTextColor(mStatus, mColorComplete);
                        mIcon.setColorFilter(null);
                        if (mProgressPie != null) {
                            mProgressPie.setVisibility(GONE);
                        }
                    }
                    // Example: the saved label, then " - ", then the formatted count of bytes
                    // downloaded.
                    sb.append(" - ").append(DownloadUtils.formatSize(download.getBytesDownloaded()));
                    break;
                case 2: // error
                    // Error and deleted both zero the progress and hide the pie before the text
                    // turns to the error color.
                    setProgress(0);
                    setProgressMax(0);
                    setViewTextColor(mStatus, mColorError);
                    sb.append(getContext().getString(R.string.download_status_error)).append(" : ");
                    sb.append(getDownload().getError());
                    break;
                case 3: // deleted
                    setProgress(0);
                    setProgressMax(0);
                    setViewTextColor(mStatus, mColorError);
                    sb.append(getContext().getString(R.string.download_status_deleted));
                    break;
                case 4: // copying
                    // Passing the full length fills the pie to its max while the file is copied.
                    setProgress(getDownload().getLength());
                    sb.append(getContext().getString(R.string.download_status_copying));
                    break;
                // Status 0 and unknown codes add no text here. For status 0, updateProgress writes
                // the status line.
                default:
                    break;
            }
        }
        // Must run before lastState and lastDestination are stored, because updateButtons
        // compares against the previous pass.
        updateButtons(status);

        //Extra UI updates
        if (status == 0) {
            // While active, the inline save button is shown only until a destination is chosen,
            // and hidden once one is set.
            if (getDownload().getDestination() == null && mDownloadSaveButton != null
                    && mDownloadSaveButton.getVisibility() == GONE) {
                mDownloadSaveButton.setVisibility(VISIBLE);
            }
            if (getDownload().getDestination() != null && mDownloadSaveButton != null
                    && mDownloadSaveButton.getVisibility() == VISIBLE) {
                mDownloadSaveButton.setVisibility(GONE);
            }
            updateProgress();
        } else if (sb.length() > 0) {
            // For other statuses the text is replaced only when the switch above produced
            // something.
            setStatus(sb.toString());
        }
        // Stored last, so that the next pass and updateButtons compare against this one.
        lastState = status;
        lastDestination = destination;
    }

    private void updateButtons(final int status) {
        // Nothing happens in layouts without mSaveButton, so those layouts get no button state
        // changes. Destinations are compared by reference, so a new but equal string from the
        // remote call counts as a change and reapplies the label and the button states.
        if (mSaveButton != null) {
            final String destination = getDownload().getDestination();
            if (lastDestination != destination) {
                if (destination != null) {
                    // With a destination set, the save button becomes a red Cancel label; onSave
                    // then clears the destination.
                    setViewTextRes(mSaveButton, android.R.string.cancel);
                    setViewTextColor(mSaveButton, Color.RED);
                } else {
                    setViewTextRes(mSaveButton, R.string.save);
                    setViewTextColor(mSaveButton, defaultTextColor);
                }
            }
            if (lastState != status || lastDestination != destination) {
                switch (status) {
                    case 0:
                        // Active: save and delete are usable, while send and view are disabled and
                        // made INVISIBLE through setViewEnabled.
                        setViewVisibility(mTryAgain, GONE);
                        setViewEnabled(mSaveButton, true);
                        setViewEnabled(mDeleteButton, true);
                        setViewEnabled(mSendButton, false);
                        setViewEnabled(mViewButton, false);
                        break;
                    case 1:
                        // Finished: save stays available only while no destination has been
                        // chosen.
                        setViewEnabled(mSaveButton, destination == null);
                        setViewEnabled(mDeleteButton, true);
                        setViewEnabled(mSendButton, true);
                        setViewEnabled(mViewButton, true);
                        setViewVisibility(mTryAgain, GONE);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        // Deleted, copying and status 5 leave only delete visible.
                        setViewVisibility(mTryAgain, GONE);
                        setViewVisibility(mDeleteButton, VISIBLE);
                        setViewVisibility(mSaveButton, GONE);
                        setViewVisibility(mSendButton, GONE);
                        setViewVisibility(mViewButton, GONE);
                        break;
                    case 2:
                        // Error shows delete and also try again, which starts a retry through
                        // onTryAgain.
                        setViewVisibility(mTryAgain, VISIBLE);
                        setViewVisibility(mDeleteButton, VISIBLE);
                        setViewVisibility(mSaveButton, GONE);
                        setViewVisibility(mSendButton, GONE);
                        setViewVisibility(mViewButton, GONE);
                        break;
                }
            }
        }
    }

    /**
     * ETA in ms = (totalBytes - so far) * 1000 / speed. Example: 10,000,000 total, 4,000,000 so far,
     * 500,000/s gives 12,000 ms.
     */
    private void updateProgress() throws RemoteException {
        final long bytesSoFar = download.getBytesDownloaded();
        final long speed = download.getBytesPerSecond();
        // A negative length skips the pie and the ETA and shows only the raw numbers.
        if (totalBytes >= 0) {
            setProgress(bytesSoFar);
            // A speed of zero skips the ETA calculation and leaves the previous ETA text in place.
            if (mETA != null && speed != 0) {
                final long etaTime = (totalBytes - bytesSoFar) * 1000 / speed;
                etaDate.setTime(etaTime);
                setViewText(mETA, prettyTime.format(etaDate));
            }
            if (mSpeed == null) {
                //We have speed on same line as progress
                setStatus(String.format("%s / %s\n%s/s", DownloadUtils.formatSize(bytesSoFar),
                        DownloadUtils.formatSize(totalBytes), DownloadUtils.formatSize(speed)));
            } else {
                //We have speed in its own dedicated place
                setStatusAndSpeed(String.format("%s / %s",
                        DownloadUtils.formatSize(bytesSoFar),
                        DownloadUtils.formatSize(totalBytes)),
                        String.format("%s/s", DownloadUtils.formatSize(speed)));
            }
        } else {
            // Same combined text as the layout without a speed field, even when mSpeed exists.
            setStatus(String.format("%s / %s\n%s/s",
                    DownloadUtils.formatSize(bytesSoFar),
                    DownloadUtils.formatSize(totalBytes),
                    DownloadUtils.formatSize(speed)));
        }
    }

    private void setStatusAndSpeed(final String status, final String speed) {
        if (mStatus != null) {
            mStatus.setText(status);
        }
        if (mSpeed != null) {
            mSpeed.setText(speed);
        }
    }

    private void setViewTextColor(final TextView v, final int color) {
        if (v != null) {
            v.setTextColor(color);
        }
    }

    private void setViewText(final TextView v, final String text) {
        if (v != null) {
            v.setText(text);
        }
    }

    private void setViewTextRes(final TextView v, @StringRes final int stringRes) {
        if (v != null) {
            v.setText(getContext().getString(stringRes));
        }
    }

    private void setViewEnabled(final View v, final boolean enabled) {
        if (v != null) {
            v.setEnabled(enabled);
            // Disabled views are also made INVISIBLE, so they keep their space, unlike the GONE
            // that setViewVisibility callers use.
            v.setVisibility(enabled ? VISIBLE : INVISIBLE);
        }
    }

    private void setViewVisibility(final View v, final int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    private IDownload getDownload() {
        return download;
    }

    /**
     * Dismiss download dialog if active
     */
    final void dismissDialog() {
        if (dialogRef != null) {
            // The fragment may already be gone, hidden or being removed; only a visible one not
            // being removed is dismissed.
            DialogFragment dialog = (DialogFragment) dialogRef.get();
            if (dialog != null) {
                try {
                    if (dialog.isVisible() && !dialog.isRemoving()) {
                        // Allowing state loss lets this run after the activity has saved its
                        // state. An IllegalStateException is still caught below.
                        dialog.dismissAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    //hides silently
                }
            }
        }
    }

    private Uri getDownloadUri() {
        // Prefers the chosen destination, then the temp file. It returns null when neither is set,
        // a remote call fails, or no download is bound.
        Uri uri = null;
        try {
            if(getDownload().getDestination() != null) {
                uri = Uri.parse("file://" + getDownload().getDestination());
            } else if(getDownload().getTempFilePath() != null) {
                uri = Uri.parse("file://" + getDownload().getTempFilePath());
            }
        } catch (RemoteException | NullPointerException e) {
            // uri stays null
        }
        return uri;
    }

    public void showDialog() {
        // The download is handed to App before the dialog instance is obtained.
        App.setServiceInstance(download);
        DownloadDialog newFragment = DownloadDialog.getInstance();
        if (fragmentManager == null) {
            // The view's context must be an AppCompatActivity; the manager is cached after the
            // first lookup.
            fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            // A dialog already shown under the same tag is removed in the same transaction, so the
            // old one is replaced rather than stacked.
            ft.remove(prev);
        }
        // Back navigation reverses this transaction, which closes the dialog.
        ft.addToBackStack(null);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by id to the same handlers the binder wires; any other id is ignored.
        switch (v.getId()) {
            case R.id.button_view:
                onView(v);
                break;
            case R.id.button_save:
                onSave(v);
                break;
            case R.id.button_share:
                onShare(v);
                break;
            case R.id.button_send:
                onSend(v);
                break;
            case R.id.button_delete:
                onDelete(v);
                break;
            case R.id.button_tryagain:
                onTryAgain(v);
                break;
        }
    }

    @Nullable
    @OnClick(R.id.button_share)
    protected void onShare(final View v) {
        // Only shows a toast; nothing is shared.
        DownloadUtils.makeToast(getContext(), R.string.feature_share_link).show();
    }

    @Nullable
    @OnClick(R.id.button_send)
    protected void onSend(final View v) {
        // The message defaults to the app name and is replaced by the share intent's text when one
        // is built. Nothing is sent without a file URI.
        try {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            String msg = getContext().getString(R.string.app_name);
            final Intent intent = IntentUtils.createShareIntent(getContext().getPackageName());
            if (intent != null) {
                msg = intent.getStringExtra(Intent.EXTRA_TEXT);
            }
            // The MIME type and page title are read over the remote interface; a failure there
            // stops before the chooser.
            sendIntent.setType(download.getMimeType());
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, download.getPageTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            Uri downloadUri = getDownloadUri();
            if(downloadUri != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, downloadUri);
                DownloadUtils.startChooser(R.string.send_as, getContext(), sendIntent);
                // The rate prompt is requested only after a chooser was started.
                MainActivity.requestRateMe();
            }
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Nullable
    @OnClick(R.id.button_view)
    protected void onView(final View v) {
        try {
            Uri downloadUri = getDownloadUri();
            if(downloadUri != null) {
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(downloadUri, download.getMimeType());

                // The view intent is already wrapped in a system chooser before startChooser
                // receives it with the title resource.
                DownloadUtils.startChooser(R.string.open_as, getContext(), Intent.createChooser(i, null));
                MainActivity.requestRateMe();
            }
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Nullable
    @OnClick(R.id.button_save)
    protected void onSave(final View v) {
        saveOrChooseLocation();
        // Runs even when saving fails, since saveOrChooseLocation catches remote errors.
        dismissDialog();
    }

    @Nullable
    @OnClick(R.id.button_delete)
    protected void onDelete(final View v) {
        try {
            // remove comes before cancel; a failure in remove skips cancel.
            getDownload().remove();
            getDownload().cancel();
            dismissDialog();
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
        // Called again outside the try so the dialog also closes when a remote call failed.
        dismissDialog();
    }

    @Nullable
    @OnClick(R.id.button_tryagain)
    protected void onTryAgain(final View v) {
        // The media URL serves as the request URL and as the cookie lookup key. If that read
        // fails, the method returns before any dialog appears. The response cancels the download
        // shown now, even if the row is bound to another one by then.
        final IDownload tappedDownload = getDownload();
        final String url;
        try {
            url = getDownload().getMediaUrl();
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
            return;
        }
        // Not cancelable, so it stays up until one of the callbacks below dismisses it.
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getContext().getString(R.string.pleasewait));
        progress.setCancelable(false);
        progress.show();
        // Both callbacks dismiss the progress dialog. Only a response also calls cancel() and
        // closes the download dialog.
        final HttpDownloadTask newTask = new HttpDownloadTask(url, new DownloadCallback() {
            @Override
            public void onDownloadError(Exception error) {
                progress.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(error.getMessage()).setTitle(R.string.dialog_title_error);
                builder.setPositiveButton(android.R.string.ok, null).create().show();
            }

            @Override
            public void onDownloadComplete(StatusLine response) {
                Toast.makeText(getContext(), R.string.toast_download_started, Toast.LENGTH_LONG)
                        .show();
                try {
                    tappedDownload.cancel();
                } catch (final RemoteException e) {
                    Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
                }
                progress.dismiss();
                dismissDialog();
            }
        }).addHeader("Pragma", "no-cache")
                .addHeader("Cache-Control", "no-cache")
                .setCookies(CookieManager.getInstance().getCookie(url))
                .setProxy(WebView.getProxy())
                .setUserAgent(AppPreferences.getUserAgent());
        try {
            // The extra headers are optional. If reading the download fails, the request still
            // runs without them.
            newTask.addHeaders(buildHeaders(getDownload()));
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
        // Starts the request; each outcome is handled by the callbacks above.
        newTask.execute();
    }

    /**
     * If no path selected, then saved to default
     * If path selected, clear it
     */
    private void saveOrChooseLocation() {
        try {
            // A destination that is already set is replaced with an empty one. With none set,
            // saveToFolder picks a file in the download folder.
            if (getDownload().getDestination() != null) {
                getDownload().setDestination("");
            } else {
                saveToFolder();
            }
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * The file name is made unique in the download folder from getSuggestedFileName(). Analytics uses the
     * referer, or the file name when there is none. The interstitial shows even if a remote call
     * failed.
     */
    public void saveToFolder() {
        try {
            // The directory preference is read twice, once for the uniqueness check and once to
            // build the path.
            final String fileName = DownloadUtils.uniqueFileName(
                    new File(AppPreferences.getDownloadDirectory()), download.getSuggestedFileName());
            final File newDownloadFile = new File(AppPreferences.getDownloadDirectory(), fileName);
            // The new destination is what the next updateState pass detects as a change.
            getDownload().setDestination(newDownloadFile.getAbsolutePath());
            String referrer = download.getPageUrl();
            referrer = referrer == null ? download.getMediaUrl() : referrer;
            AnalyticsTracker.trackDownload(referrer);
        } catch (final RemoteException e) {
            Log.e(DownloadView.class.getSimpleName(), e.getMessage(), e);
        }
        AdHelper.showInterstitial(getContext(),AdPlacement.INTERSTITIAL_DOWNLOADS);
    }

    //Builds the extra request headers for a retried download
    private static ArrayList buildHeaders(final IDownload download) throws RemoteException {
        final ArrayList headers = new ArrayList();
        // Null or empty values are skipped. Each value goes through URLEncoder's one-argument
        // form, which uses the platform default charset; for example, the title "My clip" becomes
        // "My+clip". Each getter is called twice over the remote interface.
        if (!TextUtils.isEmpty(download.getPageUrl())) {
            headers.add(new BasicHeader("X-Url", URLEncoder.encode(download.getPageUrl())));
        }
        if (!TextUtils.isEmpty(download.getPageTitle())) {
            headers.add(new BasicHeader("X-Title", URLEncoder.encode(download.getPageTitle())));
        }
        if (!TextUtils.isEmpty(download.getDestination())) {
            headers.add(new BasicHeader("X-Filename", URLEncoder.encode(download.getDestination())));
        }
        return headers;
    }
}
