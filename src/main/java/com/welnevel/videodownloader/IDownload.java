package com.welnevel.videodownloader;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDownload extends IInterface {

  long getDownloadId() throws RemoteException;

  void registerCallback(DownloadCallback downloadCallback) throws RemoteException;

  void setFilePath(String mimeType) throws RemoteException;

  void addHeader(String pageUrl, String pageTitle) throws RemoteException;

  long getBytesDownloaded() throws RemoteException;

  void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException;

  void setUrl(String destination) throws RemoteException;

  long getTotalBytes() throws RemoteException;

  String getFileName() throws RemoteException;

  String getFilePath() throws RemoteException;

  String getUrl();

  void start() throws RemoteException;

  void pause() throws RemoteException;

  int getStatus() throws RemoteException;

  String getMimeType() throws RemoteException;

  String getTitle() throws RemoteException;

  int getProgress() throws RemoteException;

  String getThumbnail() throws RemoteException;

  String getReferer() throws RemoteException;

  String getUserAgent() throws RemoteException;

  long getLastModified() throws RemoteException;
}
