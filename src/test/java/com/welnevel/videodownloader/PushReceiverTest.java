/*
 * Drives PushReceiver directly with push-receive intents built from JSON payloads. It then
 * inspects what the shadowed NotificationManager holds and which activity the application was
 * asked to start. A payload with a title or alert must become a notification whose content intent,
 * fed back into the receiver, starts a view of the payload's uri. A payload with neither starts
 * that view at once, and one whose image cannot be fetched must still post.
 */
package com.welnevel.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.parse.ParsePushBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The application serves as the receiver's context, and its shadow records every activity
     * start the receiver asks for.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps json in the push-data extra, hands it to a new receiver, and returns every
     * notification the shadow manager has recorded so far, not only the newest one, so callers can
     * count posts.
     */
    private List<Notification> receive(String json) {
        new PushReceiver().onReceive(app, new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, json));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushWithTitleAndAlertPostsThemAndOpeningLaunchesItsIntent() {
        List<Notification> posted = receive("{\"title\":\"New video\",\"alert\":\"Watch it\",\"uri\":\"http://127.0.0.1/page\"}");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New video", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Watch it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The PendingIntent's saved intent is what tapping the notification would deliver, so
        // handing it to a fresh receiver replays the tap.
        new PushReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launched.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/page"), launched.getData());
    }

    @Test
    public void pushWithoutTitleOrAlertLaunchesItsIntentAtOnce() {
        // With no title or alert nothing is posted, so the launch must already have happened
        // inside onReceive.
        assertTrue(receive("{\"uri\":\"http://127.0.0.1/page\"}").isEmpty());

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launched.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/page"), launched.getData());
    }

    @Test
    public void pushWhoseImageFailsToLoadStillPosts() throws Exception {
        // a port nothing listens on: the picture request is refused
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Port 0 asks for any free loopback port; its number is read before close so the image URL
        // below points at it.
        int port = socket.getLocalPort();
        socket.close();

        List<Notification> posted = receive("{\"alert\":\"Watch it\",\"image\":\"http://127.0.0.1:" + port + "/p.png\"}");
        // The image load is asynchronous, so this polls up to 200 times at 25 ms (about five
        // seconds). Each round idles the main looper so posted work runs, then rereads the
        // manager's list until something appears.
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        }

        // Exactly one post still arrives, with the alert as its text, even though the image
        // request was refused.
        assertEquals(1, posted.size());
        assertEquals("Watch it", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
