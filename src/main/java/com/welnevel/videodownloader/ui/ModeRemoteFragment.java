/*
 * Shows the remote-session screen: a how-to text with tappable links, and a message that the
 * session is not free, with the icon disabled. onCreateView inflates and binds the views and
 * fetches the connectivity and Wi-Fi services. onViewCreated then fills the how-to, builds a
 * RemoteSessionManager and sets the action bar title. Each resume applies the not-free state and
 * registers a receiver for connectivity changes that reapplies it; each pause unregisters that
 * receiver, so registration follows the resume and pause pairing.
 */
package com.welnevel.videodownloader.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.util.RemoteSessionManager;

/**
 * Fragment for Remote Session mode
 */
public class ModeRemoteFragment extends Fragment {

    /**
     * Built in initViews from the app's remote session config.
     */
    protected RemoteSessionManager remoteSessionManager;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private ActionBar actionBar;
    /**
     * Created anew on every resume and unregistered on the following pause.
     */
    private BroadcastNetworkReceiver networkReceiver;
    @Bind(R.id.remote_message)
    protected TextView mMessage;
    @Bind(R.id.remote_howto)
    protected TextView mHowTo;
    @Bind(R.id.remote_icon)
    protected View mIcon;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so mHowTo is set by now.
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);
        // Binding must come before any use of mMessage, mHowTo or mIcon.
        ButterKnife.bind(this, view);

        Context context = container.getContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        return view;
    }

    @SuppressLint("NewApi")
    protected void initViews() {
        // The string holds HTML; LinkMovementMethod makes its links respond to taps.
        mHowTo.setText(Html.fromHtml(getString(R.string.howto_remote_session)));
        mHowTo.setMovementMethod(LinkMovementMethod.getInstance());

        remoteSessionManager = new RemoteSessionManager(getActivity(), AppPreferences.getRemoteSessionConfig(), 3);
        // The cast requires the hosting activity to be an ActionBarActivity.
        actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.menu_remote_session);
    }

    /**
     * Disables the icon, hides the how-to and swaps in the not-free HTML message; calling it again
     * gives the same screen, so repeated broadcasts change nothing further.
     */
    protected void showNotFreeState() {
        mIcon.setEnabled(false);
        mHowTo.setVisibility(View.GONE);
        mMessage.setText(Html.fromHtml(getString(R.string.message_remote_session_not_free)));
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        showNotFreeState();
        // Network changes refresh the screen while it shows.
        networkReceiver = new BroadcastNetworkReceiver();
        // Set before registering, so onReceive always finds the fragment.
        networkReceiver.fragment = this;
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Broadcast receiver that refreshes the remote session fragment
     */
    public static class BroadcastNetworkReceiver extends BroadcastReceiver {
        /**
         * Assigned by onResume right after the receiver is constructed.
         */
        ModeRemoteFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast reapplies the same state, whatever change it reports.
            fragment.showNotFreeState();
        }
    }
}
