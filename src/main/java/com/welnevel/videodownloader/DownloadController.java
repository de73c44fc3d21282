/*
 * Owns the single DownloadAdapter for a context and adds IDownload entries to it, each wrapped in
 * a DownloadCallbackWrapper.
 */
package com.welnevel.videodownloader;

import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.welnevel.videodownloader.downloads.DownloadAdapter;
import com.welnevel.videodownloader.downloads.DownloadCallbackWrapper;

public class DownloadController {

  private Context context;
  private DownloadAdapter adapter;

  public DownloadController(Context context) {
    this.context = context;
    adapter = new DownloadAdapter(this.context);
  }

  public DownloadAdapter registerDownload(IDownload download) {
    try {
      // Inserted with index 0; a RemoteException is only logged, and the adapter is still
      // returned.
      adapter.insertDownload(new DownloadCallbackWrapper(download), 0);
    } catch (RemoteException e) {
      Log.e("DownloadController", e.getMessage(), e);
    }
    return adapter;
  }

  @NonNull
  public DownloadAdapter getAdapter() {
    return adapter;
  }

  public int getItemCount() {
    return adapter.getCount();
  }

  /**
   * Clears the entries first, then marks the data set invalid so that attached views stop using
   * it.
   */
  public void resetAdapter() {
    adapter.clear();
    adapter.notifyDataSetInvalidated();
  }
}
