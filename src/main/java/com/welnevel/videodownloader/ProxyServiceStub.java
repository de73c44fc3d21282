/*
 * Binder plumbing for ProxyServiceInterface: the service subclasses the stub and implements the
 * four methods, which onTransact calls after unpacking each parcel. Clients call asInterface and
 * get either the service object itself or a Proxy that packs the same arguments and transacts.
 * Both sides share one wire format, the interface token and then the arguments in a fixed order
 * under one code per method, so they must change together.
 */
package com.welnevel.videodownloader;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProxyServiceStub extends Binder implements ProxyServiceInterface {

  /**
   * Written as the interface token by Proxy and checked by enforceInterface in onTransact; a
   * mismatch makes the call fail with a SecurityException.
   */
  private static final String DESCRIPTOR = "com.welnevel.videodownloader.ProxyServiceInterface";

  /**
   * Each code pairs a Proxy call with its onTransact branch; renumbering one side alone dispatches
   * calls to the wrong method.
   */
  static final int TRANSACTION_startDownload = 1;
  static final int TRANSACTION_stopDownloads = 2;
  static final int TRANSACTION_registerListener = 3;
  static final int TRANSACTION_unregisterListener = 4;

  public ProxyServiceStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  public static ProxyServiceInterface asInterface(IBinder binder) {
    if (binder == null)
      return null;
    // In the service's own process the binder is the stub itself, so its methods are called
    // directly without parcelling.
    IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
    if (iInterface != null && iInterface instanceof ProxyServiceInterface)
      return (ProxyServiceInterface) iInterface;
    return new Proxy(binder);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      // Answers the framework's query for the interface descriptor.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_startDownload:
        data.enforceInterface(DESCRIPTOR);
        // A leading int says whether a Uri follows, 0 meaning null, as writeUri writes it; the two
        // Uris and then the MIME type are read in the order Proxy writes them.
        Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
        Uri destination = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
        startDownload(uri, destination, data.readString());
        reply.writeNoException();
        return true;
      case TRANSACTION_stopDownloads:
        data.enforceInterface(DESCRIPTOR);
        stopDownloads();
        reply.writeNoException();
        return true;
      case TRANSACTION_registerListener:
        data.enforceInterface(DESCRIPTOR);
        // The listener arrives as a binder and is wrapped back into a DownloadListener, possibly a
        // proxy to the caller's process.
        registerListener(DownloadListenerStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_unregisterListener:
        data.enforceInterface(DESCRIPTOR);
        unregisterListener(DownloadListenerStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }

  /**
   * ProxyServiceInterface over a binder of another process.
   */
  private static class Proxy implements ProxyServiceInterface {
    private final IBinder remote;

    Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }

    @Override
    public void startDownload(Uri uri, Uri destination, String mimeType) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        writeUri(data, uri);
        writeUri(data, destination);
        data.writeString(mimeType);
        remote.transact(TRANSACTION_startDownload, data, reply, 0);
        // Rethrows here an exception the service wrote into the reply; writeNoException in
        // onTransact marks success.
        reply.readException();
      } finally {
        reply.recycle();
        data.recycle();
      }
    }

    @Override
    public void stopDownloads() throws RemoteException {
      call(TRANSACTION_stopDownloads, null);
    }

    @Override
    public void registerListener(DownloadListener listener) throws RemoteException {
      call(TRANSACTION_registerListener, listener);
    }

    @Override
    public void unregisterListener(DownloadListener listener) throws RemoteException {
      call(TRANSACTION_unregisterListener, listener);
    }

    /**
     * Shared by the three calls with at most one binder argument: stopDownloads writes only the
     * token, the others the listener's binder or null, which is exactly what onTransact reads for
     * each code.
     */
    private void call(int code, IInterface argument) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        if (code != TRANSACTION_stopDownloads)
          data.writeStrongBinder(argument != null ? argument.asBinder() : null);
        remote.transact(code, data, reply, 0);
        reply.readException();
      } finally {
        reply.recycle();
        data.recycle();
      }
    }

    private static void writeUri(Parcel data, Uri uri) {
      if (uri != null) {
        data.writeInt(1);
        uri.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }
    }
  }
}
