/*
 * Each IDownload call builds a parcel headed by the interface token, sends it under the matching
 * DownloadStub code and waits for the reply. Getters read one value back, while setters send
 * strings or a binder and read nothing. The helpers below share that path and own the recycling of
 * both parcels. Argument order and value types must match what DownloadStub reads and writes for
 * each code.
 */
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
  public long getCreationTime() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getCreationTime);
  }

  @Override
  public void registerCallback(DownloadCallback downloadCallback) throws RemoteException {
    sendBinder(DownloadStub.TRANSACTION_registerCallback, downloadCallback);
  }

  @Override
  public void setMimeType(String mimeType) throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_setMimeType, mimeType);
  }

  @Override
  public void setPage(String pageUrl, String pageTitle) throws RemoteException {
    // Sent in this order: URL, then title.
    sendStrings(DownloadStub.TRANSACTION_setPage, pageUrl, pageTitle);
  }

  @Override
  public long getLength() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getLength);
  }

  @Override
  public void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException {
    sendBinder(DownloadStub.TRANSACTION_unregisterCallback, downloadCallback);
  }

  @Override
  public void setDestination(String destination) throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_setDestination, destination);
  }

  @Override
  public long getBytesDownloaded() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getBytesDownloaded);
  }

  @Override
  public String getMediaUrl() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getMediaUrl);
  }

  @Override
  public String getMimeType() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getMimeType);
  }

  /**
   * This override declares no checked exception, so a remote failure comes out as a
   * RuntimeException wrapping the RemoteException.
   */
  @Override
  public String getDestination() {
    try {
      return readString(DownloadStub.TRANSACTION_getDestination);
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void remove() throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_remove);
  }

  @Override
  public void cancel() throws RemoteException {
    sendStrings(DownloadStub.TRANSACTION_cancel);
  }

  @Override
  public int getStatus() throws RemoteException {
    return readInt(DownloadStub.TRANSACTION_getStatus);
  }

  @Override
  public String getError() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getError);
  }

  @Override
  public String getTempFilePath() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getTempFilePath);
  }

  @Override
  public int getProgress() throws RemoteException {
    return readInt(DownloadStub.TRANSACTION_getProgress);
  }

  @Override
  public String getSuggestedFileName() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getSuggestedFileName);
  }

  @Override
  public String getPageUrl() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getPageUrl);
  }

  @Override
  public String getPageTitle() throws RemoteException {
    return readString(DownloadStub.TRANSACTION_getPageTitle);
  }

  @Override
  public long getBytesPerSecond() throws RemoteException {
    return readLong(DownloadStub.TRANSACTION_getBytesPerSecond);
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
      // Flags 0 make this wait for the remote call to finish.
      remote.transact(code, data, reply, 0);
      // Rethrows an exception the remote side wrote into the reply; the read position then sits at
      // the return value.
      reply.readException();
      return reply;
    } catch (RemoteException | RuntimeException e) {
      // On failure the reply is recycled here, since the caller never receives it.
      reply.recycle();
      throw e;
    } finally {
      // data is recycled on every path, so callers must not reuse it after this call.
      data.recycle();
    }
  }

  private int readInt(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      // Reads the single value the remote side wrote after the exception header; the finally
      // returns the reply whatever happens.
      return reply.readInt();
    } finally {
      reply.recycle();
    }
  }

  private long readLong(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      // The reply must carry a long, as readLong takes 8 bytes whatever was written.
      return reply.readLong();
    } finally {
      reply.recycle();
    }
  }

  private String readString(int code) throws RemoteException {
    Parcel reply = transact(code, obtain());
    try {
      // readString returns null if the remote side wrote a null string.
      return reply.readString();
    } finally {
      reply.recycle();
    }
  }

  private void sendStrings(int code, String... values) throws RemoteException {
    Parcel data = obtain();
    // Strings go in argument order; with none, as for remove and cancel, only the token is sent.
    for (String value : values)
      data.writeString(value);
    // The reply carries nothing to read, so it is recycled at once.
    transact(code, data).recycle();
  }

  private void sendBinder(int code, DownloadCallback callback) throws RemoteException {
    Parcel data = obtain();
    // A null callback is sent as a null binder.
    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
    transact(code, data).recycle();
  }
}
