/*
 * Runs one configured GET on a background thread and hands the parsed status line, or a failure,
 * to a callback on the main thread. The builder-style setters must all be called before execute(),
 * because doInBackground reads the header list, cookies, user agent and proxy straight from the
 * fields. doInBackground never throws: thrown exceptions and status codes of 400 and above both
 * come back as an Exception object, and onPostExecute tells the two outcomes apart by type.
 */
package com.welnevel.videodownloader.util;

import android.os.AsyncTask;

import org.apache.http.Header;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicLineParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A GET request, with the given headers, cookies and user agent, through the given proxy (the
 * app's own proxy turns a media response into a download). The callback gets the response's
 * status line, or the error, on the main thread.
 */
public class HttpDownloadTask extends AsyncTask<Void, Void, Object> {

    private final String url;
    private final DownloadCallback callback;
    private final List<Header> headers = new ArrayList<>();
    /**
     * A direct connection unless setProxy replaces it.
     */
    private Proxy proxy = Proxy.NO_PROXY;
    private String cookies;
    private String userAgent;

    public HttpDownloadTask(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public HttpDownloadTask addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
        return this;
    }

    public HttpDownloadTask addHeaders(List<Header> headers) {
        this.headers.addAll(headers);
        return this;
    }

    public HttpDownloadTask setCookies(String cookies) {
        this.cookies = cookies;
        return this;
    }

    public HttpDownloadTask setProxy(Proxy proxy) {
        this.proxy = proxy;
        return this;
    }

    public HttpDownloadTask setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            try {
                // addRequestProperty appends, so a name given twice is sent with both values.
                for (Header header : headers)
                    connection.addRequestProperty(header.getName(), header.getValue());
                // Set after the list, so setRequestProperty replaces any Cookie or User-Agent
                // header given through addHeader.
                if (cookies != null)
                    connection.setRequestProperty("Cookie", cookies);
                if (userAgent != null)
                    connection.setRequestProperty("User-Agent", userAgent);
                // Sends the request and reads the response head; the body is never read.
                int code = connection.getResponseCode();
                // Header field 0 is the raw status line, such as "HTTP/1.1 404 Not Found", which
                // the parser splits into version, code and reason.
                StatusLine statusLine = BasicLineParser.parseStatusLine(connection.getHeaderField(0), null);
                if (code >= 400)
                    return new IOException(statusLine.toString());
                return statusLine;
            } finally {
                // Runs on both the return and the exception path, so the connection is always
                // released.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL, is returned instead of thrown so it still
            // reaches the callback.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // An Exception goes to onDownloadError; anything else can only be the StatusLine of a code
        // below 400.
        if (result instanceof Exception)
            callback.onDownloadError((Exception) result);
        else
            callback.onDownloadComplete((StatusLine) result);
    }
}
