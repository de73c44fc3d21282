/*
 * The calls a client makes on the download proxy service across a binder; ProxyServiceStub both
 * dispatches and proxies them, and each may throw RemoteException.
 */
package com.welnevel.videodownloader;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface ProxyServiceInterface extends IInterface {

  void startDownload(Uri uri, Uri destination, String mimeType) throws RemoteException;

  void stopDownloads() throws RemoteException;

  void registerListener(DownloadListener listener) throws RemoteException;

  void unregisterListener(DownloadListener listener) throws RemoteException;
}
