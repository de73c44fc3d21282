/*
 * Receiving side of the IDownload Binder interface: a concrete subclass supplies the download
 * methods, and onTransact turns each incoming transaction code into a call on them, writing the
 * result into the reply Parcel. asInterface works in the other direction, giving a caller either
 * the local object, when one is registered under the descriptor, or a DownloadProxy that sends
 * calls through the binder. The descriptor string and the transaction codes are the contract both
 * sides share: a request is accepted only if its Parcel starts with the same descriptor, and its
 * code selects the method.
 */
package com.welnevel.videodownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadStub extends Binder implements IDownload {

  /**
   * Interface token registered by attachInterface and checked by enforceInterface on every call;
   * changing it breaks any sender still writing the old value.
   */
  private static final String DESCRIPTOR = "com.welnevel.videodownloader.IDownload";

  /**
   * Codes start at 1, the value of FIRST_CALL_TRANSACTION; each code selects one case in
   * onTransact, so renumbering changes which method a sender reaches.
   */
  static final int TRANSACTION_getCreationTime = 1;
  static final int TRANSACTION_getLength = 2;
  static final int TRANSACTION_getBytesDownloaded = 3;
  static final int TRANSACTION_getMediaUrl = 4;
  static final int TRANSACTION_getMimeType = 5;
  static final int TRANSACTION_setMimeType = 6;
  static final int TRANSACTION_getDestination = 7;
  static final int TRANSACTION_setDestination = 8;
  static final int TRANSACTION_remove = 9;
  static final int TRANSACTION_cancel = 10;
  static final int TRANSACTION_getStatus = 11;
  static final int TRANSACTION_registerCallback = 12;
  static final int TRANSACTION_unregisterCallback = 13;
  static final int TRANSACTION_getError = 14;
  static final int TRANSACTION_getTempFilePath = 15;
  static final int TRANSACTION_getProgress = 16;
  static final int TRANSACTION_setPage = 17;
  static final int TRANSACTION_getSuggestedFileName = 18;
  static final int TRANSACTION_getPageUrl = 19;
  static final int TRANSACTION_getPageTitle = 20;
  static final int TRANSACTION_getBytesPerSecond = 21;


  /**
   * Registers this object under DESCRIPTOR so that queryLocalInterface can find it in the same
   * process.
   */
  public DownloadStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  /**
   * Returns null for a null binder, so callers must check the result.
   */
  public static IDownload asInterface(IBinder binder) {
    IDownload intf;

    if (binder == null) {
      intf = null;
    } else {
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);

      if (iInterface != null && iInterface instanceof IDownload) {
        intf = (IDownload) iInterface;
      } else {
        // When no matching local object is registered, calls are wrapped in a proxy that marshals
        // them through the binder.
        intf = new DownloadProxy(binder);
      }
    }

    return intf;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /**
   * Every handled case follows the same order: check the interface token, call the method, write
   * the no-exception header, then the return value. The reader on the other side reads the header
   * before any value, so this order must hold. Returns true for every code handled here.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean result = true;

    switch (code) {
      // The standard descriptor query needs no token check and simply answers with the descriptor.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        break;
      case TRANSACTION_getCreationTime:
        data.enforceInterface(DESCRIPTOR);
        long creationTime = getCreationTime();
        reply.writeNoException();
        reply.writeLong(creationTime);
        break;
      case TRANSACTION_getLength:
        data.enforceInterface(DESCRIPTOR);
        long length = getLength();
        reply.writeNoException();
        reply.writeLong(length);
        break;
      case TRANSACTION_getBytesDownloaded:
        data.enforceInterface(DESCRIPTOR);
        long bytesDownloaded = getBytesDownloaded();
        reply.writeNoException();
        reply.writeLong(bytesDownloaded);
        break;
      case TRANSACTION_getMediaUrl:
        data.enforceInterface(DESCRIPTOR);
        String mediaUrl = getMediaUrl();
        reply.writeNoException();
        reply.writeString(mediaUrl);
        break;
      case TRANSACTION_getMimeType:
        data.enforceInterface(DESCRIPTOR);
        String mimeType = getMimeType();
        reply.writeNoException();
        reply.writeString(mimeType);
        break;
      case TRANSACTION_setMimeType:
        data.enforceInterface(DESCRIPTOR);
        // Arguments are read in the order the sender wrote them; a null string round-trips as
        // null.
        setMimeType(data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_getDestination:
        data.enforceInterface(DESCRIPTOR);
        String destination = getDestination();
        reply.writeNoException();
        reply.writeString(destination);
        break;
      case TRANSACTION_setDestination:
        data.enforceInterface(DESCRIPTOR);
        setDestination(data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_remove:
        data.enforceInterface(DESCRIPTOR);
        remove();
        reply.writeNoException();
        break;
      case TRANSACTION_cancel:
        data.enforceInterface(DESCRIPTOR);
        cancel();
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
        // The callback arrives as a binder and is converted by DownloadCallbackStub.asInterface
        // before registration; unregisterCallback gets the same conversion so that both calls see
        // comparable objects.
        registerCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_unregisterCallback:
        data.enforceInterface(DESCRIPTOR);
        unregisterCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_getError:
        data.enforceInterface(DESCRIPTOR);
        String error = getError();
        reply.writeNoException();
        reply.writeString(error);
        break;
      case TRANSACTION_getTempFilePath:
        data.enforceInterface(DESCRIPTOR);
        String tempFilePath = getTempFilePath();
        reply.writeNoException();
        reply.writeString(tempFilePath);
        break;
      case TRANSACTION_getProgress:
        data.enforceInterface(DESCRIPTOR);
        int progress = getProgress();
        reply.writeNoException();
        reply.writeInt(progress);
        break;
      case TRANSACTION_setPage:
        data.enforceInterface(DESCRIPTOR);
        // Two strings in one Parcel: the first read becomes pageUrl and the second pageTitle,
        // matching the parameter order of IDownload.setPage.
        setPage(data.readString(), data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_getSuggestedFileName:
        data.enforceInterface(DESCRIPTOR);
        String suggestedFileName = getSuggestedFileName();
        reply.writeNoException();
        reply.writeString(suggestedFileName);
        break;
      case TRANSACTION_getPageUrl:
        data.enforceInterface(DESCRIPTOR);
        String pageUrl = getPageUrl();
        reply.writeNoException();
        reply.writeString(pageUrl);
        break;
      case TRANSACTION_getPageTitle:
        data.enforceInterface(DESCRIPTOR);
        String pageTitle = getPageTitle();
        reply.writeNoException();
        reply.writeString(pageTitle);
        break;
      case TRANSACTION_getBytesPerSecond:
        data.enforceInterface(DESCRIPTOR);
        long bytesPerSecond = getBytesPerSecond();
        reply.writeNoException();
        reply.writeLong(bytesPerSecond);
        break;
      // Unknown codes go to Binder.onTransact, which returns false for codes it does not handle
      // itself.
      default:
        result = super.onTransact(code, data, reply, flags);
    }

    return result;
  }

}
