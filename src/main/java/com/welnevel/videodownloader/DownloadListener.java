/*
 * Event interface for a download being added, work starting and work finishing;
 * DownloadListenerStub carries it across processes.
 */
package com.welnevel.videodownloader;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadListener extends IInterface {

  void onDownloadAdded(IDownload download) throws RemoteException;

  void onFinished() throws RemoteException;

  void onStarted() throws RemoteException;
}
