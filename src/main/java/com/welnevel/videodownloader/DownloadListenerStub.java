/*
 * Turns incoming binder transactions into onDownloadAdded, onStarted and onFinished on the
 * subclass; asInterface gives callers the local object or a Proxy that parcels each call. Both
 * ends share the codes 1 to 3 and the descriptor, so a new event needs a code, a switch case and a
 * Proxy method together.
 */
package com.welnevel.videodownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadListenerStub extends Binder implements DownloadListener {

  private static final String DESCRIPTOR = "com.welnevel.videodownloader.DownloadListener";

  static final int TRANSACTION_onDownloadAdded = 1;
  static final int TRANSACTION_onFinished = 2;
  static final int TRANSACTION_onStarted = 3;

  public DownloadListenerStub() {
    // Lets queryLocalInterface return this object to callers in the same process.
    this.attachInterface(this, DESCRIPTOR);
  }

  public static DownloadListener asInterface(IBinder binder) {
    if (binder == null)
      return null;
    IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
    // Same-process callers get the object itself and skip parceling.
    if (iInterface != null && iInterface instanceof DownloadListener)
      return (DownloadListener) iInterface;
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
        // Answers the interface query with the descriptor.
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onDownloadAdded:
        // Rejects data whose token names another interface.
        data.enforceInterface(DESCRIPTOR);
        // Only this code carries a payload: one binder for the added download.
        onDownloadAdded(DownloadStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_onFinished:
        data.enforceInterface(DESCRIPTOR);
        // No payload; the token is all the proxy sends.
        onFinished();
        reply.writeNoException();
        return true;
      case TRANSACTION_onStarted:
        data.enforceInterface(DESCRIPTOR);
        onStarted();
        reply.writeNoException();
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }

  /**
   * DownloadListener over a binder of another process.
   */
  private static class Proxy implements DownloadListener {
    private final IBinder remote;

    Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }

    @Override
    public void onDownloadAdded(IDownload download) throws RemoteException {
      call(TRANSACTION_onDownloadAdded, download);
    }

    @Override
    public void onFinished() throws RemoteException {
      call(TRANSACTION_onFinished, null);
    }

    @Override
    public void onStarted() throws RemoteException {
      call(TRANSACTION_onStarted, null);
    }

    private void call(int code, IDownload download) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        // Writes the binder only for the added event, matching what onTransact reads for each
        // code; a null download goes as a null binder.
        if (code == TRANSACTION_onDownloadAdded)
          data.writeStrongBinder(download != null ? download.asBinder() : null);
        remote.transact(code, data, reply, 0);
        reply.readException();
      } finally {
        // Both parcels are recycled even when transact or readException throws.
        reply.recycle();
        data.recycle();
      }
    }
  }
}
