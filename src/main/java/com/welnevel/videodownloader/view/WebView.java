/*
 * Extends the platform web view only to hold one process-wide proxy. setProxy keeps the proxy in a
 * volatile static and copies its host and port into the http and https system properties. getProxy
 * returns that same object to code that opens its own connections, so both routes reach the same
 * proxy.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;

import java.net.InetSocketAddress;

/**
 * The app's web view.
 */
public class WebView extends android.webkit.WebView {

    /**
     * The app's local proxy, set by the proxy once it listens.
     */
    private static volatile java.net.Proxy proxy = java.net.Proxy.NO_PROXY;

    public WebView(Context context) {
        super(context);
    }

    /**
     * The app's local proxy (127.0.0.1 and its port), or Proxy.NO_PROXY before it listens.
     * Requests that must become downloads are sent through it.
     */
    public static java.net.Proxy getProxy() {
        return proxy;
    }

    /**
     * Also makes it the process's HTTP and HTTPS proxy, which the browser's web views take, so
     * their traffic passes through it; Proxy.NO_PROXY clears that again.
     */
    public static void setProxy(java.net.Proxy proxy) {
        WebView.proxy = proxy;
        // Proxy.NO_PROXY has no address, so address is null and both schemes' properties are
        // cleared; any other proxy must carry an InetSocketAddress or this cast throws.
        InetSocketAddress address = (InetSocketAddress) proxy.address();
        for (String scheme : new String[]{"http", "https"}) {
            if (address == null) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            } else {
                System.setProperty(scheme + ".proxyHost", address.getHostString());
                System.setProperty(scheme + ".proxyPort", String.valueOf(address.getPort()));
            }
        }
    }
}
