/*
 * Runs a local HTTP proxy on a free loopback port. start() opens the server socket, points the web
 * view at it and announces readiness, and run() hands each accepted connection to the shared
 * worker pool. serve() reads one request and tunnels CONNECT requests. Any other request goes to
 * the origin as HTTP/1.0 with Connection: close, so each connection carries exactly one exchange.
 * A successful whole audio or video response sends the client only its head, and the still-open
 * origin stream passes to a MediaDownload that the host is given. The accept loop ends only when
 * stop() closes the server socket.
 */
package com.welnevel.videodownloader.lib;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.welnevel.videodownloader.App;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.proxy.DownloadHost;
import com.welnevel.videodownloader.proxy.ProxyController;
import com.welnevel.videodownloader.util.PatternFilter;
import com.welnevel.videodownloader.view.WebView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

/**
 * The local HTTP proxy on 127.0.0.1 that the app's requests pass through. Requests are answered
 * from the origin server and HTTPS is tunnelled; a successful audio or video response (by its
 * Content-Type, or by the extension of its URL) becomes a download given to the host. The
 * X-Url, X-Title and X-Filename request headers (URL-encoded) give that download its page URL,
 * page title and destination.
 */
public class Proxy implements ProxyController, Runnable {

    /**
     * Used both as the log tag and as the name of the accept thread.
     */
    private static final String TAG = "Proxy";
    /**
     * Milliseconds allowed for a TCP connect to an origin or to a CONNECT target.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * Read timeout in milliseconds for clients and origins; a tunnel clears it on the client side,
     * since a tunnelled connection may sit idle.
     */
    private static final int READ_TIMEOUT = 30000;
    /**
     * Paths of audio and video files, for responses whose Content-Type does not say so.
     */
    private static final String[] MEDIA_FILES = {"*.mp4", "*.m4v", "*.m4a", "*.webm", "*.flv",
            "*.3gp", "*.mkv", "*.avi", "*.mov", "*.wmv", "*.mp3", "*.ogg", "*.wav", "*.aac"};
    /**
     * Captures the last byte index and the total of a range starting at byte 0, e.g. "bytes
     * 0-999/1000"; the 18-digit cap keeps both numbers within long range for Long.parseLong.
     */
    private static final Pattern WHOLE_RANGE = Pattern.compile("bytes 0-(\\d{1,18})/(\\d{1,18})");

    /**
     * Receives every MediaDownload, whether it comes from a proxied response or from
     * startDownload.
     */
    private final DownloadHost host;
    /**
     * Filled from MEDIA_FILES once; isMedia matches it against lower-cased URL paths.
     */
    private final PatternFilter mediaFiles = new PatternFilter();
    /**
     * Grows a thread per connection, per tunnel direction and per download; the same pool is
     * handed to each MediaDownload.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /**
     * Open client sockets, so destroy() can close connections that are still being served.
     */
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());
    /**
     * Null until start() binds it, which is why stop() checks it.
     */
    private ServerSocket server;

    public Proxy(DownloadHost host) {
        this.host = host;
        mediaFiles.addPatterns(MEDIA_FILES);
    }

    @Override
    public void start() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("proxy cannot listen", e);
        }
        // The bound address, port included, is known only after binding, so the web view is
        // pointed at it here.
        WebView.setProxy(new java.net.Proxy(java.net.Proxy.Type.HTTP, server.getLocalSocketAddress()));
        // run() blocks in accept(), so it gets a thread of its own.
        new Thread(this, TAG).start();
        // Sent only after the socket is listening, so receivers can use the proxy at once.
        LocalBroadcastManager.getInstance(App.getContext())
                .sendBroadcast(new Intent(ProxyService.READY_ACTION));
    }

    /**
     * Accepts connections until stop() closes the server socket.
     */
    @Override
    public void run() {
        try {
            while (true) {
                // When stop() closes the server socket, accept() throws and the loop ends in the
                // catch below.
                final Socket client = server.accept();
                workers.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    @Override
    public void stop() {
        // The web view is pointed away first, so that new requests do not go to a port about to
        // close.
        WebView.setProxy(java.net.Proxy.NO_PROXY);
        try {
            if (server != null)
                server.close();
        } catch (IOException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void destroy() {
        // Iterating a synchronized set needs its lock; closing a socket makes the blocked reads in
        // serve() throw, so those workers finish.
        synchronized (clients) {
            for (Socket client : clients)
                closeQuietly(client);
        }
        // Running tasks, downloads included, go on to the end, but the pool takes no new ones.
        workers.shutdown();
    }

    @Override
    public void startDownload(Uri uri, Uri destination, String mimeType) {
        // A download without page URL or title; it is given no response, so it is queued on the
        // pool rather than run on this thread.
        MediaDownload d = new MediaDownload(uri.toString(), null, null,
                destination != null ? destination.getPath() : null, workers);
        d.setMimeType(mimeType);
        host.addDownload(d);
        workers.execute(d);
    }

    private void serve(Socket client) {
        // Registered for destroy(); the finally block always unregisters it.
        clients.add(client);
        Socket origin = null;
        try {
            client.setSoTimeout(READ_TIMEOUT);
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // Null when the client closed without sending anything.
            String requestLine = readLine(in);
            if (requestLine == null)
                return;
            String[] request = requestLine.split(" ");
            List<String[]> headers = readHeaders(in);
            if (request.length < 3) {
                respond(out, "400 Bad Request", requestLine);
                return;
            }
            String method = request[0];
            if ("CONNECT".equalsIgnoreCase(method)) {
                // For CONNECT the second field is "host:port", not a URL.
                tunnel(client, in, out, request[1]);
                return;
            }

            URL url;
            try {
                // MalformedURLException is an IOException, so a bad URL is answered with 400.
                url = new URL(request[1]);
            } catch (IOException e) {
                respond(out, "400 Bad Request", e.getMessage());
                return;
            }
            // The X- headers are removed here so they never reach the origin; each is URL-decoded
            // as UTF-8, and each is null when absent.
            String pageUrl = decode(removeHeader(headers, "X-Url"));
            String pageTitle = decode(removeHeader(headers, "X-Title"));
            String destination = decode(removeHeader(headers, "X-Filename"));
            // Hop-by-hop headers are dropped; writeRequest adds its own Connection: close.
            removeHeader(headers, "Proxy-Connection");
            removeHeader(headers, "Connection");
            removeHeader(headers, "Keep-Alive");

            InputStream originIn;
            try {
                origin = connect(url);
                OutputStream originOut = origin.getOutputStream();
                writeRequest(originOut, method, url, headers);
                // A request body, e.g. of a POST, is forwarded byte for byte; a non-numeric length
                // throws NumberFormatException, an IllegalArgumentException, which is answered
                // with 502.
                String length = header(headers, "Content-Length");
                if (length != null)
                    copy(in, originOut, Long.parseLong(length.trim()));
                originOut.flush();
                // Buffered because readLine reads one byte at a time; body bytes read ahead stay
                // in the buffer for copy.
                originIn = new BufferedInputStream(origin.getInputStream());
            } catch (IOException | IllegalArgumentException e) {
                respond(out, "502 Bad Gateway", e.toString());
                return;
            }

            // E.g. "HTTP/1.1 200 OK"; null when the origin closed without answering.
            String statusLine = readLine(originIn);
            if (statusLine == null) {
                respond(out, "502 Bad Gateway", "empty response from " + url.getHost());
                return;
            }
            List<String[]> responseHeaders = readHeaders(originIn);
            String type = header(responseHeaders, "Content-Type");

            // HEAD is excluded because its response has no body to download.
            if (isWhole(statusLine, responseHeaders) && !"HEAD".equalsIgnoreCase(method) && isMedia(url, type)) {
                // the body becomes a download; the client gets the head only
                StringBuilder head = new StringBuilder(statusLine).append("\r\n");
                if (type != null)
                    head.append("Content-Type: ").append(type).append("\r\n");
                // A zero length with Connection: close gives the client a complete, empty
                // response.
                head.append("Content-Length: 0\r\nConnection: close\r\n\r\n");
                out.write(head.toString().getBytes("ISO-8859-1"));
                out.flush();
                // The client is released before the transfer, so it does not wait for the
                // download.
                closeQuietly(client);

                MediaDownload d = new MediaDownload(url.toString(), pageUrl, pageTitle, destination,
                        workers);
                d.setResponse(origin, originIn, responseHeaders);
                // Ownership of the origin socket passes to the download; clearing it stops the
                // finally block from closing it.
                origin = null;
                host.addDownload(d);
                // Runs on this worker thread, which stays busy until the download ends.
                d.run();
            } else {
                // Everything else is relayed; the origin's connection headers are replaced because
                // this proxy closes after one response.
                removeHeader(responseHeaders, "Connection");
                removeHeader(responseHeaders, "Keep-Alive");
                removeHeader(responseHeaders, "Proxy-Connection");
                StringBuilder head = new StringBuilder(statusLine).append("\r\n");
                for (String[] h : responseHeaders)
                    head.append(h[0]).append(": ").append(h[1]).append("\r\n");
                head.append("Connection: close\r\n\r\n");
                out.write(head.toString().getBytes("ISO-8859-1"));
                // A length of -1 copies until the origin closes, which the HTTP/1.0 request with
                // Connection: close makes the end of the body.
                copy(originIn, out, -1);
                out.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, e.toString());
        } finally {
            // Closes the origin unless it was handed to a download.
            closeQuietly(origin);
            closeQuietly(client);
            clients.remove(client);
        }
    }

    /**
     * Connects to host:port of a CONNECT request and relays bytes both ways until either side
     * closes.
     */
    private void tunnel(final Socket client, final InputStream in, OutputStream out, String target)
            throws IOException {
        final Socket origin;
        try {
            // The last colon splits host from port, e.g. "example.com:8443" gives port 8443; with
            // no colon the port is 443, and a non-numeric port is answered with 502.
            int colon = target.lastIndexOf(':');
            String host = colon > 0 ? target.substring(0, colon) : target;
            int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 443;
            origin = new Socket();
            origin.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        } catch (IOException | IllegalArgumentException e) {
            respond(out, "502 Bad Gateway", e.toString());
            return;
        }
        try {
            // No read timeout, since either direction of a tunnel may stay quiet for a long time.
            client.setSoTimeout(0);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
            // Client-to-origin bytes move on another pool thread while this one moves
            // origin-to-client; whichever ends first closes both sockets, which ends the other
            // copy.
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        copy(in, origin.getOutputStream(), -1);
                    } catch (IOException e) {
                        // either side closed
                    } finally {
                        closeQuietly(origin);
                        closeQuietly(client);
                    }
                }
            });
            // Throws once the other direction closes the sockets; serve() logs it.
            copy(origin.getInputStream(), out, -1);
        } finally {
            closeQuietly(origin);
        }
    }

    private boolean isMedia(URL url, String type) {
        // The path excludes the query and is lower-cased, so "/v/CLIP.MP4?x=1" matches "*.mp4".
        return mediaType(type) != null || mediaFiles.matchesAny(url.getPath().toLowerCase(Locale.US));
    }

    /**
     * The base of an audio or video Content-Type, or null for any other type.
     */
    static String mediaType(String type) {
        if (type != null) {
            // Drops parameters and case, e.g. "Video/MP4; codecs=avc1" becomes "video/mp4".
            String base = type.split(";")[0].trim().toLowerCase(Locale.US);
            if (base.startsWith("audio/") || base.startsWith("video/"))
                return base;
        }
        return null;
    }

    /**
     * A successful response holding the whole file (a partial one only if its range is the whole
     * file: "bytes 0-<length - 1>/<length>").
     */
    private static boolean isWhole(String statusLine, List<String[]> headers) {
        String[] parts = statusLine.split(" ");
        // Any 2xx status passes, e.g. "206" from "HTTP/1.1 206 Partial Content".
        if (parts.length < 2 || !parts[1].startsWith("2"))
            return false;
        String range = header(headers, "Content-Range");
        if (range == null)
            return true;
        Matcher whole = WHOLE_RANGE.matcher(range.trim());
        // "bytes 0-999/1000" gives 999 + 1 == 1000 and counts as whole; "bytes 0-499/1000" does
        // not, so that chunk is relayed instead.
        return whole.matches() && Long.parseLong(whole.group(1)) + 1 == Long.parseLong(whole.group(2));
    }

    private static void respond(OutputStream out, String status, String message) throws IOException {
        // String.valueOf turns a null message into "null"; the body is UTF-8, while the head is
        // written as ISO-8859-1.
        byte[] body = String.valueOf(message).getBytes("UTF-8");
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }

    private static String decode(String value) throws UnsupportedEncodingException {
        // Absent headers stay null.
        return value == null ? null : URLDecoder.decode(value, "UTF-8");
    }

    /**
     * Opens a connection to the origin of url (TLS for https).
     */
    static Socket connect(URL url) throws IOException {
        // getPort() is -1 when the URL names no port, so the scheme default applies, 80 for http
        // and 443 for https.
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(url.getHost(), port), CONNECT_TIMEOUT);
            // The timeout is set on the plain socket; the TLS socket is layered on it, with
            // autoClose true so closing it closes both.
            socket.setSoTimeout(READ_TIMEOUT);
            if ("https".equals(url.getProtocol()))
                socket = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, url.getHost(), port, true);
        } catch (IOException e) {
            // A half-built socket is closed before the failure is rethrown.
            closeQuietly(socket);
            throw e;
        }
        return socket;
    }

    /**
     * Writes an HTTP/1.0 request (so the response is neither chunked nor kept alive).
     */
    static void writeRequest(OutputStream out, String method, URL url, List<String[]> headers)
            throws IOException {
        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        StringBuilder request = new StringBuilder(method).append(' ').append(path)
                .append(" HTTP/1.0\r\n");
        // Host is built from the URL only when the client sent none; the port is added only when
        // the URL names one.
        if (header(headers, "Host") == null) {
            request.append("Host: ").append(url.getHost());
            if (url.getPort() != -1)
                request.append(':').append(url.getPort());
            request.append("\r\n");
        }
        for (String[] h : headers)
            request.append(h[0]).append(": ").append(h[1]).append("\r\n");
        request.append("Connection: close\r\n\r\n");
        out.write(request.toString().getBytes("ISO-8859-1"));
    }

    /**
     * A line of the head without its line end, or null at the end of the stream.
     */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Reading byte by byte consumes nothing past the line, leaving the rest of the head and
        // the body in the stream.
        while ((c = in.read()) != -1 && c != '\n')
            line.write(c);
        // Null only when the stream ends before any byte; a last line without a newline is still
        // returned.
        if (c == -1 && line.size() == 0)
            return null;
        String s = line.toString("ISO-8859-1");
        // Strips the CR of CRLF; lines ended by a bare LF are accepted too.
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    static List<String[]> readHeaders(InputStream in) throws IOException {
        List<String[]> headers = new ArrayList<>();
        String line;
        // Stops at the blank line that ends the head, or at the end of the stream.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            // Lines without a colon, or starting with one, are skipped; the split is at the first
            // colon, so "Host: a:8080" keeps "a:8080" as the value.
            if (colon > 0)
                headers.add(new String[]{line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
        }
        return headers;
    }

    /**
     * Case-insensitive; the first match wins.
     */
    static String header(List<String[]> headers, String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name))
                return h[1];
        }
        return null;
    }

    /**
     * Removes every occurrence and returns the value of the last one, or null.
     */
    private static String removeHeader(List<String[]> headers, String name) {
        String value = null;
        for (Iterator<String[]> i = headers.iterator(); i.hasNext(); ) {
            String[] h = i.next();
            if (h[0].equalsIgnoreCase(name)) {
                value = h[1];
                i.remove();
            }
        }
        return value;
    }

    /**
     * Copies length bytes, or up to the end of the stream when length is negative.
     */
    static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[16384];
        int n;
        // Each read is capped at what remains: a length of 20000 reads up to 16384, then up to
        // 3616, then stops at 0. A stream that ends early just ends the copy.
        while (length != 0 && (n = in.read(buffer, 0,
                length < 0 ? buffer.length : (int) Math.min(buffer.length, length))) != -1) {
            out.write(buffer, 0, n);
            if (length > 0)
                length -= n;
        }
        out.flush();
    }

    /**
     * Accepts null, as origin is null before connecting and after a hand-off.
     */
    static void closeQuietly(Socket socket) {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
    }
}
