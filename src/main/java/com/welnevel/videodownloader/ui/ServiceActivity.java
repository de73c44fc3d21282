/*
 * Base activity that binds a service and fans its connection state out to registered listeners.
 * The ServiceConnection stores the binder, calls the subclass hooks, then notifies listeners.
 * releaseService unbinds at most once per bind and reports the disconnect itself, and onDestroy
 * calls it. Listeners are held through weak references, so registering does not keep them alive;
 * cleared entries are skipped when notifying and pruned in removeListener.
 */
package com.welnevel.videodownloader.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ServiceActivity extends ActionBarActivity {
    /**
     * Non-null only while connected; addListener uses it to tell a new listener about a connection
     * that already exists.
     */
    IBinder binder;

    private ArrayList listeners = new ArrayList();
   private ServiceConnection connection = new ServiceConnection() {
       @Override
       public void onServiceConnected(ComponentName name, IBinder service) {
           binder = service;
           onProxyConnected(service);
           notifyConnected();
       }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
            onProxyDisconnected(name);
            notifyDisconnected();
        }
    };
    private boolean bound;

    protected void bindProxyService(Intent intent) {
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Set when the bind is requested rather than on connection, so releaseService unbinds even
        // if the connection never arrived.
        bound = true;
    }

    protected void releaseService() {
        if (bound) {
            unbindService(connection);
            bound = false;
            binder = null;
            // unbindService does not deliver onServiceDisconnected, so listeners are told here.
            notifyDisconnected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseService();
    }

    public void addListener(ServiceListener listener) {
        // Registering the same listener twice stores two references, and that listener then gets
        // every notification twice.
        listeners.add(new WeakReference<>(listener));

        // fire current state
        if (binder != null) {
            listener.onConnected(this);
        }
    }

    public void removeListener(ServiceListener listener) {
        Iterator<WeakReference> iterator = listeners.iterator();

        // Stops at the first match, pruning cleared references met before it; a doubly registered
        // listener needs one removal per add.
        while (iterator.hasNext()) {
            WeakReference<ServiceListener> reference = iterator.next();
            ServiceListener registered = reference.get();
            if (registered == null) {
                iterator.remove();
            } else if (registered == listener) {
                iterator.remove();
                break;
            }
        }
    }

    abstract void onProxyConnected(IBinder service);

    abstract void onProxyDisconnected(ComponentName name);

    /**
     * Told when the proxy-service binding comes and goes.
     */
    public interface ServiceListener {
        void onConnected(ServiceActivity activity);

        void onDisconnected(ServiceActivity activity);
    }

    private void notifyConnected() {
        // Iterates a snapshot, so a listener may add or remove listeners from inside its callback.
        Object[] copy = listeners.toArray();

        for (int i = 0; i < copy.length; i++) {
            ServiceListener listener = (ServiceListener) ((WeakReference) copy[i]).get();
            if (listener != null) {
                listener.onConnected(this);
            }
        }
    }

    private void notifyDisconnected() {
        Object[] copy = listeners.toArray();

        for (int i = 0; i < copy.length; i++) {
            ServiceListener listener = (ServiceListener) ((WeakReference) copy[i]).get();
            if (listener != null) {
                listener.onDisconnected(this);
            }
        }
    }
}
