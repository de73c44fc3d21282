/*
 * Chrome client for a Tab. It turns page JavaScript dialogs, geolocation requests, popups and
 * fullscreen video into native dialogs and views, and forwards progress, title and favicon to the
 * tab and its listener. Popups from a user gesture open either as an overlay TabPreview (dialog
 * windows) or as a new controller tab. Script-initiated popups first ask the user, and an Allow
 * re-enters onCreateWindow with userGesture true. The fullscreen fields are set together in
 * onShowCustomView and cleared together in onHideCustomView, with the activity orientation saved
 * and restored around them.
 */
package com.welnevel.videodownloader.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.controller.BrowserController;

class TabChromeClient extends WebChromeClient {
    final Tab tab;

    // original orientation when entering fullscreen
    private int originalOrientation;
    // view to be shown during loading
    private View loadingProgressView;

    // fullscreen video support
    private View customView;
    /**
     * Created for each fullscreen session and added to the window's decor view; null whenever no
     * custom view is shown.
     */
    private FullscreenContainer customViewContainer;
    /**
     * Told that the view was hidden when fullscreen ends, whether by the back key or by the page.
     */
    private CustomViewCallback customViewCallback;

    TabChromeClient(Tab parent) {
        super();
        this.tab = parent;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The same dialog serves alerts, confirms and before-unload prompts. OK confirms the
        // JsResult, while Cancel or dismissing the dialog cancels it.
        new AlertDialog.Builder(tab.context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(tab.getTitle())
                .setMessage(message)
                .setPositiveButton(tab.context.getString(android.R.string.ok), new JsConfirmListener(this, result))
                .setNegativeButton(tab.context.getString(android.R.string.cancel), new JsCancelListener(this, result))
                .setOnCancelListener(new JsCancelListener(this, result))
                .create()
                .show();
        // True tells WebView that this client shows the dialog and will answer the JsResult.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message msg) {
        // While a preview overlay is open, further dialog popups are refused, so a preview never
        // opens inside another preview's slot.
        if (dialog && tab.preview != null) return false; // ignore chained popups
        if (userGesture) {
            // The WebView set on the transport becomes the new window, and sending the message
            // completes the creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
            final WebView targetView;
            if (dialog) {
                // The preview is kept in tab.preview so that onCloseWindow and the close button
                // can later find and close it.
                tab.preview = new TabPreview(tab, tab.context);
                Tab newTab = tab.preview.getTab();
                FrameLayout parent = (FrameLayout) view.getParent();
                parent.addView(tab.preview);
                targetView = newTab.getWebView();
            } else {
                // Non-dialog windows open as a full tab through the controller.
                targetView = ((BrowserController) tab.controllerRef.get()).openTab(null).getWebView();
            }
            // Without a target WebView the request is refused and the message is never sent.
            if (targetView == null) return false;
            transport.setWebView(targetView);
            msg.sendToTarget();
        } else {
            // ask if we should block
            DialogInterface.OnClickListener allowListener = new PopupAllowListener(this, view, dialog, msg);
            DialogInterface.OnClickListener blockListener = new PopupBlockListener (this, msg);
            new AlertDialog.Builder(tab.context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.popup_window_attempt)
                    .setPositiveButton(R.string.allow, allowListener)
                    .setNegativeButton(R.string.block, blockListener)
                    .setCancelable(false)
                    .create()
                    .show();
        }

        // True means the creation message is handled here, either at once or after the user's
        // choice.
        return true;
    }

    @Override
    public void onCloseWindow(android.webkit.WebView view) {
        // check for preview tab and close
        if (tab.preview != null) {
            // close runs PreviewRemoveCallback, which detaches the overlay once its WebView is
            // removed.
            tab.preview.close();
            tab.preview = null;
        }
    }


    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Shown with the alert dialog, whose Cancel cancels the result.
        return onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        tab.setProgress(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // ask the user before sharing the location with the page
        new AlertDialog.Builder(tab.context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(origin)
                .setMessage("This page wants to use your location.")
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument asks WebView to retain the choice, so an allowed
                        // origin is remembered while a blocked one is asked again next time.
                        callback.invoke(origin, true, true);
                    }
                })
                .setNegativeButton(R.string.block, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        // Listener calls are skipped when no listener is attached.
        if (tab.listener != null) tab.listener.onTitleReceived(tab, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        // Marks the icon as received for the current load so that onPageFinished does not clear
        // it.
        tab.iconReceived = true;
        tab.favicon = icon;
        if (tab.listener != null) tab.listener.onIconReceived(tab, icon);
        tab.urlBar.setIcon(icon);
    }

    @SuppressLint("NewApi")
    private void setFullscreen(boolean enabled) {
        // Edits the window's layout params directly and writes them back with setAttributes.
        Window window = ((BrowserController) tab.controllerRef.get()).getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (enabled) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // On leaving fullscreen the custom view's system UI is made visible again; the call is
            // only made on Honeycomb and later.
            if (customView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(layoutParams);
    }

    @SuppressLint("NewApi")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity a = ((BrowserController) tab.controllerRef.get()).getActivity();
        if (a != null) {
            // The short form keeps the activity's current orientation.
            onShowCustomView(view, a.getRequestedOrientation(), callback);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        Activity a = ((BrowserController) tab.controllerRef.get()).getActivity();
        // A second request while a view is already shown is declined at once through its own
        // callback.
        if (customView != null) {
            // already in fullscreen
            callback.onCustomViewHidden();
        } else {
            FrameLayout decor = (FrameLayout) a.getWindow().getDecorView();
            // The container holds the page's view at full size and is added over the decor view,
            // covering the whole window.
            customViewContainer = new FullscreenContainer(a, this);
            customViewContainer.addView(view, Tab.FULL_SIZE_PARAMS);
            decor.addView(customViewContainer, Tab.FULL_SIZE_PARAMS);

            // switch into full screen
            customView = view;
            setFullscreen(true);
            customViewCallback = callback;
            // Saved before the change so that onHideCustomView can restore it.
            originalOrientation = a.getRequestedOrientation();
            a.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onHideCustomView() {
        // Calls made while no custom view is shown are ignored.
        if (customView == null) {
            // ignore
        } else {
            // exit fullscreen
            Activity a = ((BrowserController) tab.controllerRef.get()).getActivity();
            setFullscreen(false);

            FrameLayout decor = (FrameLayout) a.getWindow().getDecorView();
            // The fields are cleared only after the container leaves the decor view.
            decor.removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            // The page is told its view is gone, and only then is the saved orientation restored.
            customViewCallback.onCustomViewHidden();
            a.setRequestedOrientation(originalOrientation);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // check if we have an inflated view already
        if (loadingProgressView == null) {
            // Inflated on first use and reused for every later video.
            loadingProgressView = LayoutInflater.from(
                    ((BrowserController) tab.controllerRef.get()).getContext()).inflate(R.layout.view_video_loading_progress, null);
        }
        return loadingProgressView;
    }
}
