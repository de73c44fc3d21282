/*
 * Binder interface; DownloadCallbackStub serves it in the same process, and its Proxy forwards
 * calls to another process.
 */
package com.welnevel.videodownloader;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by an IDownload whenever it changes: progress, status or destination.
 */
public interface DownloadCallback extends IInterface {

  void onDownloadChanged(IDownload download) throws RemoteException;
}
