/*
 * Connects a DownloadView to its inflated layout through ButterKnife. bind looks up each child
 * view by resource id and casts it into the matching field of the target. It then attaches a click
 * listener to each action button that exists, and reads the two status colors from the resources
 * of the source's context. Two lookups are required and fail the bind when their id is missing;
 * every other lookup is optional and leaves its field null. unbind clears every view field, and
 * each nested listener forwards a click to one handler method on the target.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.mp4video.downloader.free.R;

/**
 * Binding view for Download View
 */
public class DownloadView$$ViewBinder implements ViewBinder<DownloadView> {
  /**
   * source is the view tree searched for each id; DownloadView.initViews passes its inflated root.
   * The quoted field names are used only in the finder's failure messages.
   */
  @Override public void bind(final Finder finder, final DownloadView target, Object source) {
    View view;
    // Required: a layout without download_icon makes the finder throw, so every layout given to
    // DownloadView must contain it.
    view = finder.findRequiredView(source, R.id.download_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.download_icon, "field 'mIcon'");
    // Optional: findOptionalView returns null when the id is absent, and castView passes that null
    // through, so the field stays null.
    view = finder.findOptionalView(source, R.id.download_progress, null);
    target.mProgressPie = finder.castView(view, R.id.download_progress, "field 'mProgressPie'");
    view = finder.findOptionalView(source, R.id.download_title, null);
    target.mTitle = finder.castView(view, R.id.download_title, "field 'mTitle'");
    view = finder.findOptionalView(source, R.id.download_speed, null);
    target.mSpeed = finder.castView(view, R.id.download_speed, "field 'mSpeed'");
    // Required like the icon. DownloadView reads mStatus's text colors right after binding, so it
    // has to exist.
    view = finder.findRequiredView(source, R.id.download_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.download_status, "field 'mStatus'");
    view = finder.findOptionalView(source, R.id.download_mimetype, null);
    target.mMime = finder.castView(view, R.id.download_mimetype, "field 'mMime'");
    view = finder.findOptionalView(source, R.id.download_save, null);
    target.mDownloadSaveButton = finder.castView(view, R.id.download_save, "field 'mDownloadSaveButton'");
    view = finder.findOptionalView(source, R.id.title_container, null);
    target.mTitleContainer = finder.castView(view, R.id.title_container, "field 'mTitleContainer'");
    view = finder.findOptionalView(source, R.id.download_adstub, null);
    target.mAdStub = finder.castView(view, R.id.download_adstub, "field 'mAdStub'");
    view = finder.findOptionalView(source, R.id.download_date, null);
    target.mDate = finder.castView(view, R.id.download_date, "field 'mDate'");
    view = finder.findOptionalView(source, R.id.download_destination, null);
    target.mDestination = finder.castView(view, R.id.download_destination, "field 'mDestination'");
    view = finder.findOptionalView(source, R.id.download_eta, null);
    target.mETA = finder.castView(view, R.id.download_eta, "field 'mETA'");
    view = finder.findOptionalView(source, R.id.button_tryagain, null);
    target.mTryAgain = finder.castView(view, R.id.button_tryagain, "field 'mTryAgain'");
    // The listener is attached only when the button is present. The null check uses the lookup
    // result held in view, which is the same object as the cast field.
    if (view != null) {
      view.setOnClickListener(new TryAgainClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.button_save, null);
    target.mSaveButton = finder.castView(view, R.id.button_save, "field 'mSaveButton'");
    if (view != null) {
      view.setOnClickListener(new SaveClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.button_send, null);
    target.mSendButton = finder.castView(view, R.id.button_send, "field 'mSendButton'");
    if (view != null) {
      view.setOnClickListener(new SendClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.button_view, null);
    target.mViewButton = finder.castView(view, R.id.button_view, "field 'mViewButton'");
    if (view != null) {
      view.setOnClickListener(new ViewClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.button_delete, null);
    target.mDeleteButton = finder.castView(view, R.id.button_delete, "field 'mDeleteButton'");
    if (view != null) {
      view.setOnClickListener(new DeleteClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.button_share, null);
    target.mShareButton = finder.castView(view, R.id.button_share, "field 'mShareButton'");
    if (view != null) {
      view.setOnClickListener(new ShareClickListener(this, target));
    }
    // Color resources are resolved through the source's context. initViews then reads the same two
    // colors again after binding.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mColorComplete = res.getColor(R.color.download_item_status_ok);
    target.mColorError = res.getColor(R.color.download_item_status_error);
  }

  /**
   * Only view references are cleared. mColorComplete and mColorError keep their values, and
   * listeners already set on the views stay attached.
   */
  @Override public void unbind(DownloadView target) {
    target.mIcon = null;
    target.mProgressPie = null;
    target.mTitle = null;
    target.mSpeed = null;
    target.mStatus = null;
    target.mMime = null;
    target.mDownloadSaveButton = null;
    target.mTitleContainer = null;
    target.mAdStub = null;
    target.mDate = null;
    target.mDestination = null;
    target.mETA = null;
    target.mTryAgain = null;
    target.mSaveButton = null;
    target.mSendButton = null;
    target.mViewButton = null;
    target.mDeleteButton = null;
    target.mShareButton = null;
  }

  /**
   * Receives the clicks that DebouncingOnClickListener passes to doClick and forwards them, with
   * the clicked view, to target.onTryAgain.
   */
  static class TryAgainClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    TryAgainClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onTryAgain(view);
    }
  }

  /**
   * Same pattern as TryAgainClickListener, forwarding to onSave.
   */
  static class SaveClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    SaveClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onSave(view);
    }
  }

  /**
   * Same pattern, forwarding to onSend.
   */
  static class SendClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    SendClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onSend(view);
    }
  }

  /**
   * Same pattern, forwarding to onView.
   */
  static class ViewClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    ViewClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onView(view);
    }
  }

  /**
   * Same pattern, forwarding to onDelete.
   */
  static class DeleteClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    DeleteClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onDelete(view);
    }
  }

  /**
   * Same pattern, forwarding to onShare.
   */
  static class ShareClickListener extends DebouncingOnClickListener {
    final DownloadView$$ViewBinder binder;
    final DownloadView target;

    ShareClickListener(DownloadView$$ViewBinder binder, DownloadView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onShare(view);
    }
  }
}
