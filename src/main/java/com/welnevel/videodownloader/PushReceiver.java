/*
 * Handles Parse push broadcasts. A received payload is parsed into a NotificationConfig, and an
 * Intent to open is built from it. If the push carries a title or alert, it becomes a
 * notification, optionally with a downloaded big picture; otherwise the Intent is launched at
 * once. Tapping the notification comes back to this receiver as a push-open broadcast carrying
 * that Intent, which onPushOpen then starts.
 */
package com.welnevel.videodownloader;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mp4video.downloader.free.R;
import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.welnevel.videodownloader.util.IntentUtils;

import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver {

  private final static String LOG_TAG = PushReceiver.class.getSimpleName();

  @Override
  protected void onPushReceive(Context context, Intent intent) {
    JSONObject pushData = parsePayload(intent);
    // A payload that fails to parse produces no notification and no launch.
    if (pushData != null) {
      deliverPush(context, intent, new NotificationConfig(pushData));
    }
  }

  private void deliverPush(final Context context, final Intent receivedPushIntent, final NotificationConfig config) {
    // Built first because both branches need it: it is either embedded in the open broadcast or
    // launched directly.
    final Intent pushIntent = buildPushIntent(context, config);

    if (config.title != null || config.alert != null) {

      final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

      // Masking keeps the id in 0 to 65535; for example, a hashCode of -1 gives 65535. The same
      // value is the notification id and the open PendingIntent's request code, so pushes with
      // different ids get separate PendingIntents instead of sharing one.
      final int notificationId = config.hashCode() & 0xFFFF;

      final Intent openIntent = new Intent(context, PushReceiver.class)
              .setAction(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
              .putExtras(receivedPushIntent.getExtras())
              .putExtra(Intent.EXTRA_INTENT, pushIntent);

      final Intent dismissIntent = new Intent(context, PushReceiver.class)
              .setAction(ParsePushBroadcastReceiver.ACTION_PUSH_DELETE)
              .putExtras(receivedPushIntent.getExtras());

      final PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, notificationId,
              openIntent, 0);

      // A random request code keeps each dismiss PendingIntent distinct, since the delete intents
      // differ only in extras, which PendingIntent matching ignores.
      final PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context,
              new Random().nextInt(), dismissIntent, 0);

      if (config.title != null) {
        builder.setContentTitle(config.title);
      } else {
        builder.setContentTitle(IntentUtils.getAppLabel(context));
      }

      if (config.alert != null) {
        builder.setContentText(config.alert);
      } else {
        builder.setContentText("Notification received.");
      }

      // Reads the title and text just set on the builder, so it must come after both calls; title
      // T and alert A give the ticker "T: A".
      builder.setTicker(String.format("%s: %s", builder.mContentTitle, builder.mContentText))
              .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(openPendingIntent)
              .setDeleteIntent(dismissPendingIntent).setAutoCancel(true);

      if (config.image != null) {
        // Loading is asynchronous: the notification is posted later from a callback, with the
        // picture on success or without it on failure.
        Glide.with(context).load(config.image).asBitmap().centerCrop().override(640, 640).into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            showBigPicture(resource, glideAnimation);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            postNotification(context, notificationId, builder);
          }

          public void showBigPicture(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
            postNotification(context, notificationId, builder);
          }
        });
      } else {
        postNotification(context, notificationId, builder);
      }
    } else {
      // With nothing to display, the push is recorded as an app open and its Intent is started
      // right away.
      ParseAnalytics.trackAppOpenedInBackground(receivedPushIntent);
      launchIntent(context, pushIntent);
    }
  }

  @Override
  protected void onPushOpen(Context context, Intent intent) {
    ParseAnalytics.trackAppOpenedInBackground(intent);

    Intent pushIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);

    // When the broadcast carried no Intent, the app's launch activity is used instead, with the
    // push extras copied onto it.
    if (pushIntent == null) {
      pushIntent = IntentUtils.getLaunchIntent(context);
      pushIntent.putExtras(intent.getExtras());
    }

    launchIntent(context, pushIntent);
  }

  /**
   * Does nothing on dismissal and does not call the base implementation.
   */
  @Override
  protected void onPushDismiss(Context context, Intent intent) {

  }

  /**
   * An explicit action wins, and a URI alone implies ACTION_VIEW. Data and type are set together
   * when both exist, because setData and setType each clear the other.
   */
  private static Intent buildPushIntent(Context context, NotificationConfig config) {
    final Intent result = new Intent();

    if (config.action != null) {
      result.setAction(config.action);
    } else if (config.uri != null) {
      result.setAction(Intent.ACTION_VIEW);
    }

    if (config.uri != null && config.mime != null) {
      result.setDataAndType(Uri.parse(config.uri), config.mime);
    } else if (config.uri != null) {
      result.setData(Uri.parse(config.uri));
    } else if (config.mime != null) {
      result.setType(config.mime);
    }

    if (config.packageName != null && config.className != null) {
      result.setClassName(config.packageName, config.className);
    } else if (config.packageName != null) {
      result.setPackage(config.packageName);
    } else if (config.className != null) {
      result.setClassName(context, config.className);
    }

    // With no action, URI or class, the Intent would name no target, so it is pointed at this
    // app's launch activity. A package given alone does not skip this step, and the component set
    // here then applies.
    if (config.action == null && config.uri == null && config.className == null) {
      Intent launchIntent = context.getPackageManager()
              .getLaunchIntentForPackage(context.getPackageName());

      result.setClassName(context, launchIntent.getComponent().getClassName());
    }

    // Every extra key and value is cast to String, so a non-String entry throws
    // ClassCastException.
    for (Map.Entry extra : (Set<Map.Entry>) config.extras.entrySet()) {
      result.putExtra((String) extra.getKey(), (String) extra.getValue());
    }

    return result;
  }

  private static void launchIntent(Context context, Intent intent) {
    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

    // NEW_TASK is needed because the activity is started from a receiver's context, not from an
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    IntentUtils.startActivitySafely(context, intent);
  }

  /**
   * Masks again so ids from any caller stay in 0 to 65535; an id that is already masked is
   * unchanged.
   */
  static void postNotification(Context ctx, int notificationId, NotificationCompat.Builder builder) {
    ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
            .notify(notificationId & 0xFFFF, builder.build());
  }

  @Nullable
  private static JSONObject parsePayload(Intent intent) {
    JSONObject payload;

    try {
      payload = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
    } catch (JSONException e) {
      Log.e(LOG_TAG, "JSONException: " + e.getMessage(), e);
      payload = null;
    }

    return payload;
  }

}
