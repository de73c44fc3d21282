package com.welnevel.videodownloader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDownload over a binder of another process; marshals each call as DownloadStub reads it.
 */
public class DownloadProxy implements IDownload {

  private static final String DESCRIPTOR = "com.welnevel.videodownloader.IDownload";

  private final IBinder remote;

  public DownloadProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public long getDownloadId() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getDownloadId);
  }

  @Override
  public void registerCallback(DownloadCallback downloadCallback) throws RemoteException {
    sendBinder(DownloadStub.TRANSACTION_registerCallback, downloadCallback);
  }

  @Override
  public void setFilePath(String mimeType) throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_setFilePath, mimeType);
  }

  @Override
  public void addHeader(String pageUrl, String pageTitle) throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_addHeader, pageUrl, pageTitle);
  }

  @Override
  public long getBytesDownloaded() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getBytesDownloaded);
  }

  @Override
  public void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException {
    sendBinder(DownloadStub.TRANSACTION_unregisterCallback, downloadCallback);
  }

  @Override
  public void setUrl(String destination) throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_setUrl, destination);
  }

  @Override
  public long getTotalBytes() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getTotalBytes);
  }

  @Override
  public String getFileName() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getFileName);
  }

  @Override
  public String getFilePath() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getFilePath);
  }

  @Override
  public String getUrl() {
    try {
      return readString(DownloadStub.TRANSACTION_getUrl);
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void start() throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_start);
  }

  @Override
  public void pause() throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_pause);
  }

  @Override
  public int getStatus() throws RemoteException {
    return readInt(DownloadStub.TRANSACTION_getStatus);
  }

  @Override
  public String getMimeType() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getMimeType);
  }

  @Override
  public String getTitle() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getTitle);
  }

  @Override
  public int getProgress() throws RemoteException {
    return readInt(DownloadStub.TRANSACTION_getProgress);
  }

  @Override
  public String getThumbnail() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getThumbnail);
  }

  @Override
  public String getReferer() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getReferer);
  }

  @Override
  public String getUserAgent() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getUserAgent);
  }

  @Override
  public long getLastModified() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getLastModified);
  }

  private static Parcel obtain() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    return data;
  }

  /**
   * Sends data (recycled here) and returns the reply, past its exception header, for the caller
   * to read and recycle.
   */
  private Parcel transact(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RemoteException | RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }

  private int readInt(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      return reply.readInt();
    } finally {
      reply.recycle();
    }
  }

  private long readLong(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      return reply.readLong();
    } finally {
      reply.recycle();
    }
  }

  private String readString(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      return reply.readString();
    } finally {
      reply.recycle();
    }
  }

  private void sendStrings(int code, String... values) throws RemoteException {
    Parcel data = obtain();
    for (String value : values)
      data.writeString(value);
    transact(code, data).recycle();
  }

  private void sendBinder(int code, DownloadCallback callback) throws RemoteException {
    Parcel data = obtain();
    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
    transact(code, data).recycle();
  }
}
