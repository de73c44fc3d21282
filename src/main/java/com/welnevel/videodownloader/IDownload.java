/*
 * Binder interface describing one download: its source URL and page, destination and file paths,
 * size, progress, speed and status, plus calls to cancel or remove it and to add or drop
 * DownloadCallback listeners. DownloadStub serves it on the receiving side.
 */
package com.welnevel.videodownloader;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDownload extends IInterface {

  long getCreationTime() throws RemoteException;

  void registerCallback(DownloadCallback downloadCallback) throws RemoteException;

  void setMimeType(String mimeType) throws RemoteException;

  /**
   * Both strings travel across the binder in this argument order.
   */
  void setPage(String pageUrl, String pageTitle) throws RemoteException;

  long getLength() throws RemoteException;

  void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException;

  void setDestination(String destination) throws RemoteException;

  long getBytesDownloaded() throws RemoteException;

  String getMediaUrl() throws RemoteException;

  String getMimeType() throws RemoteException;

  String getDestination();

  void remove() throws RemoteException;

  void cancel() throws RemoteException;

  int getStatus() throws RemoteException;

  String getError() throws RemoteException;

  String getTempFilePath() throws RemoteException;

  int getProgress() throws RemoteException;

  String getSuggestedFileName() throws RemoteException;

  String getPageUrl() throws RemoteException;

  String getPageTitle() throws RemoteException;

  long getBytesPerSecond() throws RemoteException;
}
