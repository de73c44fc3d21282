/*
 * Receives onDownloadChanged over binder and calls the subclass's implementation; asInterface
 * hands callers either the local object or a Proxy that parcels the call. Both sides write and
 * check the same descriptor and transaction code, so these must match.
 */
package com.welnevel.videodownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadCallbackStub extends Binder implements DownloadCallback {

  private static final String DESCRIPTOR = "com.welnevel.videodownloader.DownloadCallback";

  static final int TRANSACTION_onDownloadChanged = 1;

  public DownloadCallbackStub() {
    // Registers this under DESCRIPTOR so queryLocalInterface finds it in the same process.
    this.attachInterface(this, DESCRIPTOR);
  }

  public static DownloadCallback asInterface(IBinder binder) {
    if (binder == null)
      return null;
    // A local object means the same process, so calls go direct with no parceling.
    IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
    if (iInterface != null && iInterface instanceof DownloadCallback)
      return (DownloadCallback) iInterface;
    return new Proxy(binder);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onDownloadChanged:
        // Throws SecurityException if the caller's token names another interface.
        data.enforceInterface(DESCRIPTOR);
        onDownloadChanged(DownloadStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }

  /**
   * DownloadCallback over a binder of another process.
   */
  private static class Proxy implements DownloadCallback {
    private final IBinder remote;

    Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }

    @Override
    public void onDownloadChanged(IDownload download) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStrongBinder(download != null ? download.asBinder() : null);
        // Flags 0 make the call wait for the reply; readException rethrows what the remote side
        // reported.
        remote.transact(TRANSACTION_onDownloadChanged, data, reply, 0);
        reply.readException();
      } finally {
        // Recycled in finally so a failed call still returns both parcels.
        reply.recycle();
        data.recycle();
      }
    }
  }
}
