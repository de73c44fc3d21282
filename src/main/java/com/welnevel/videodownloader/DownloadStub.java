package com.welnevel.videodownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadStub extends Binder implements IDownload {

  private static final String DESCRIPTOR = "com.welnevel.videodownloader.IDownload";

  static final int TRANSACTION_getDownloadId = 1;
  static final int TRANSACTION_getBytesDownloaded = 2;
  static final int TRANSACTION_getTotalBytes = 3;
  static final int TRANSACTION_getFileName = 4;
  static final int TRANSACTION_getFilePath = 5;
  static final int TRANSACTION_setFilePath = 6;
  static final int TRANSACTION_getUrl = 7;
  static final int TRANSACTION_setUrl = 8;
  static final int TRANSACTION_start = 9;
  static final int TRANSACTION_pause = 10;
  static final int TRANSACTION_getStatus = 11;
  static final int TRANSACTION_registerCallback = 12;
  static final int TRANSACTION_unregisterCallback = 13;
  static final int TRANSACTION_getMimeType = 14;
  static final int TRANSACTION_getTitle = 15;
  static final int TRANSACTION_getProgress = 16;
  static final int TRANSACTION_addHeader = 17;
  static final int TRANSACTION_getThumbnail = 18;
  static final int TRANSACTION_getReferer = 19;
  static final int TRANSACTION_getUserAgent = 20;
  static final int TRANSACTION_getLastModified = 21;


  public DownloadStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  public static IDownload asInterface(IBinder binder) {
    IDownload intf;

    if (binder == null) {
      intf = null;
    } else {
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);

      if (iInterface != null && iInterface instanceof IDownload) {
        intf = (IDownload) iInterface;
      } else {
        intf = new DownloadProxy(binder);
      }
    }

    return intf;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean result = true;

    switch (code) {
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        break;
      case TRANSACTION_getDownloadId:
        data.enforceInterface(DESCRIPTOR);
        long downloadID = getDownloadId();
        reply.writeNoException();
        reply.writeLong(downloadID);
        break;
      case TRANSACTION_getBytesDownloaded:
        data.enforceInterface(DESCRIPTOR);
        long bytesDownloaded = getBytesDownloaded();
        reply.writeNoException();
        reply.writeLong(bytesDownloaded);
        break;
      case TRANSACTION_getTotalBytes:
        data.enforceInterface(DESCRIPTOR);
        long totalBytes = getTotalBytes();
        reply.writeNoException();
        reply.writeLong(totalBytes);
        break;
      case TRANSACTION_getFileName:
        data.enforceInterface(DESCRIPTOR);
        String fileName = getFileName();
        reply.writeNoException();
        reply.writeString(fileName);
        break;
      case TRANSACTION_getFilePath:
        data.enforceInterface(DESCRIPTOR);
        String filePath = getFilePath();
        reply.writeNoException();
        reply.writeString(filePath);
        break;
      case TRANSACTION_setFilePath:
        data.enforceInterface(DESCRIPTOR);
        setFilePath(data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_getUrl:
        data.enforceInterface(DESCRIPTOR);
        String url = getUrl();
        reply.writeNoException();
        reply.writeString(url);
        break;
      case TRANSACTION_setUrl:
        data.enforceInterface(DESCRIPTOR);
        setUrl(data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_start:
        data.enforceInterface(DESCRIPTOR);
        start();
        reply.writeNoException();
        break;
      case TRANSACTION_pause:
        data.enforceInterface(DESCRIPTOR);
        pause();
        reply.writeNoException();
        break;
      case TRANSACTION_getStatus:
        data.enforceInterface(DESCRIPTOR);
        int status = getStatus();
        reply.writeNoException();
        reply.writeInt(status);
        break;
      case TRANSACTION_registerCallback:
        data.enforceInterface(DESCRIPTOR);
        registerCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_unregisterCallback:
        data.enforceInterface(DESCRIPTOR);
        unregisterCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_getMimeType:
        data.enforceInterface(DESCRIPTOR);
        String mimeType = getMimeType();
        reply.writeNoException();
        reply.writeString(mimeType);
        break;
      case TRANSACTION_getTitle:
        data.enforceInterface(DESCRIPTOR);
        String title = getTitle();
        reply.writeNoException();
        reply.writeString(title);
        break;
      case TRANSACTION_getProgress:
        data.enforceInterface(DESCRIPTOR);
        int progress = getProgress();
        reply.writeNoException();
        reply.writeInt(progress);
        break;
      case TRANSACTION_addHeader:
        data.enforceInterface(DESCRIPTOR);
        addHeader(data.readString(), data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_getThumbnail:
        data.enforceInterface(DESCRIPTOR);
        String thumbnail = getThumbnail();
        reply.writeNoException();
        reply.writeString(thumbnail);
        break;
      case TRANSACTION_getReferer:
        data.enforceInterface(DESCRIPTOR);
        String referer = getReferer();
        reply.writeNoException();
        reply.writeString(referer);
        break;
      case TRANSACTION_getUserAgent:
        data.enforceInterface(DESCRIPTOR);
        String userAgent = getUserAgent();
        reply.writeNoException();
        reply.writeString(userAgent);
        break;
      case TRANSACTION_getLastModified:
        data.enforceInterface(DESCRIPTOR);
        long lastModified = getLastModified();
        reply.writeNoException();
        reply.writeLong(lastModified);
        break;
      default:
        result = super.onTransact(code, data, reply, flags);
    }

    return result;
  }

}
