/*
 * Drives the app's screens under Robolectric: the save screen opened by a video VIEW intent, the
 * licence-expiry dialog, the ads-removal store redirect, the rate-me prompt, the store picker and
 * the first-run tutorial. Tests that need the download service register a hand-written
 * ProxyServiceStub, or the real service's binder, with the shadow application before the screen is
 * built. Started activities are read from the shadow application's queue, which drainStarted
 * empties so each check sees only the starts caused since the last one. Rate-me state lives in the
 * preferences reached through RateMeActivity.getEditor and is cleared at the start of each test
 * that uses it.
 */
package com.welnevel.videodownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.DownloadListener;
import com.welnevel.videodownloader.LicenseReceiver;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.ProxyServiceStub;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.util.DownloadUtils;
import com.welnevel.videodownloader.util.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the save screen from a VIEW intent for an mp4 at a local address with an explicit
     * MIME type and runs it to resumed. It then moves the main looper clock 5 seconds ahead, so
     * work the screen posts with a delay of up to that long has run before the caller asserts.
     */
    private SaveActivity openSaveActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("http://127.0.0.1/v/clip.mp4"), "video/mp4");
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void saveHandsTheServiceADestinationInTheDownloadFolder() {
        final Uri[] destination = new Uri[1];
        // The stub records the destination Uri it is handed and ignores the other calls.
        ProxyServiceStub service = new ProxyServiceStub() {
            public void startDownload(Uri uri, Uri dest, String mimeType) {
                destination[0] = dest;
            }

            public void stopDownloads() {
            }

            public void registerListener(DownloadListener listener) {
            }

            public void unregisterListener(DownloadListener listener) {
            }
        };
        // Registered before the screen is built, so the screen's bind to ProxyService receives
        // this stub.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class), service);

        SaveActivity activity = openSaveActivity();
        // The name shown comes from the last path segment of the intent's URL.
        assertEquals("clip.mp4", activity.txtFilename.getText().toString());
        assertTrue(activity.btnSave.isEnabled());
        activity.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounced clicks through again

        // The service gets a file Uri for that name in the configured download folder, and saving
        // finishes the screen.
        assertEquals(Uri.fromFile(new File(AppPreferences.getDownloadDirectory(), "clip.mp4")), destination[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWarnsOnlyBelow512MegabytesFree() {
        // The warning row is shown below 512 MB free, which is 536,870,912 bytes or 131,072 blocks
        // of 4096 bytes: 100,000 available blocks are under that limit and 140,000 are over it.
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 200000, 100000, 100000); // 4096-byte blocks: 390.6 MB
        // A fresh screen is opened after each registration so it reads the new stats; the
        // visibility checked is that of the warning's parent row.
        TextView warning = (TextView) openSaveActivity().findViewById(R.id.txtWarning);
        assertEquals(View.VISIBLE, ((View) warning.getParent()).getVisibility());
        // The warning text carries the free space as formatted by formatSize.
        assertTrue(warning.getText().toString().contains(DownloadUtils.formatSize(100000L * 4096)));

        ShadowStatFs.registerStats(storage, 200000, 140000, 140000); // 546.9 MB
        warning = (TextView) openSaveActivity().findViewById(R.id.txtWarning);
        assertEquals(View.GONE, ((View) warning.getParent()).getVisibility());
    }

    @Test
    public void licenceExpiryShowsItsDialogWhoseButtonOpensTheStore() {
        // The real service is created so it is listening when the expiry broadcast arrives.
        Robolectric.buildService(ProxyService.class).create();
        // Empties the started queue so the next read returns only the start caused by the
        // broadcast.
        shadowOf(app).clearNextStartedActivities();
        // sendBroadcastSync runs the receivers before returning, so the started intent is already
        // queued on the next line.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new Intent(LicenseReceiver.ACTION_LICENSE_EXPIRED).putExtra(Intent.EXTRA_TEXT, "expired"));
        Intent started = shadowOf(app).getNextStartedActivity();

        // The started intent builds DialogActivity, whose message joins please_update, ": " and
        // the broadcast's EXTRA_TEXT.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(app.getString(R.string.please_update) + ": expired",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        TextView update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.button_update), update.getText().toString());

        // The positive button starts AppStoreActivity and closes the dialog.
        update.performClick();
        assertTrue(drainStarted(AppStoreActivity.class));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void bannerCloseOpensTheAppsStorePageWhileTheMainOrSaveScreenIsThere() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create();
        // Keeps the unbinding done by destroyed screens from firing onServiceDisconnected
        // callbacks.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Screens that bind ProxyService receive the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                service.get().onBind(new Intent(app, ProxyService.class)));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SaveActivity> save = Robolectric.buildActivity(SaveActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/v/clip.mp4"))).setup();
        // Runs work both screens posted while starting, such as their service connections.
        shadowOf(Looper.getMainLooper()).idle();
        // Main goes first; once it is destroyed, the save screen alone must still react in the
        // second pass.
        for (ActivityController<?> screen : new ActivityController<?>[] {main, save}) {
            // Drops starts left from earlier steps, such as the tutorial MainActivity opens on a
            // first run.
            drainStarted(AppStoreActivity.class);
            broadcasts.sendBroadcastSync(new Intent("remove_ads"));
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(AppStoreActivity.class.getName(), store.getComponent().getClassName());
            // The store intent names the app's own package in its PACKAGE extra.
            assertEquals(app.getPackageName(), store.getStringExtra("PACKAGE"));

            screen.pause().stop().destroy();
        }
        // With both screens destroyed the broadcast starts nothing, so each screen stops reacting
        // once it is destroyed.
        broadcasts.sendBroadcastSync(new Intent("remove_ads"));
        assertNull(shadowOf(app).getNextStartedActivity());
        service.destroy();
    }

    @Test
    public void rateMeNeverButtonStopsLaterPrompts() {
        // Enabled, shown three times and installed four hours ago with no "shownat", the prompt is
        // due and this is its fourth showing.
        RateMeActivity.getEditor().clear().putBoolean("enabled", true).putInt("shown", 3)
                .putLong("installed", System.currentTimeMillis() - 4 * DateUtils.HOUR_IN_MILLIS).commit();
        assertTrue(RateMeActivity.showIfEligible(app));

        RateMeActivity activity = Robolectric.buildActivity(RateMeActivity.class).setup().get();
        // On a fourth showing the negative "never" button is visible.
        View never = activity.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, never.getVisibility());
        // the rating image leaves the buttons room
        assertTrue(never.getHeight() > 0);
        never.performClick();

        assertTrue(activity.isFinishing());
        // Zeroing "shownat" puts the last showing far past the one-hour gap, so the false below
        // can only come from the never choice.
        RateMeActivity.getEditor().putLong("shownat", 0).commit();
        assertFalse(RateMeActivity.showIfEligible(app));
    }

    @Test
    public void rateMeAsksOnlyWhenEnabledThreeHoursInAndAnHourAfterTheLastTime() {
        long now = System.currentTimeMillis();
        // Each step changes one condition of showIfEligible: the enabled flag, three hours since
        // install, one hour since the last showing.
        RateMeActivity.getEditor().clear().putLong("installed", now - 4 * DateUtils.HOUR_IN_MILLIS).commit();
        assertFalse(RateMeActivity.showIfEligible(app)); // not enabled

        RateMeActivity.getEditor().clear().putBoolean("enabled", true).commit();
        // clear removed "installed", so this check stores the current time as the install time and
        // zero hours have passed.
        assertFalse(RateMeActivity.showIfEligible(app)); // the first check counts as the install time

        // Installed four hours ago but shown 30 minutes ago, which is under the one-hour gap.
        RateMeActivity.getEditor().putLong("installed", now - 4 * DateUtils.HOUR_IN_MILLIS)
                .putLong("shownat", now - 30 * DateUtils.MINUTE_IN_MILLIS).commit();
        assertFalse(RateMeActivity.showIfEligible(app));

        // Two hours since the last showing passes every rule.
        RateMeActivity.getEditor().putLong("shownat", now - 2 * DateUtils.HOUR_IN_MILLIS).commit();
        assertTrue(RateMeActivity.showIfEligible(app));
        // "never" is offered from the fourth showing on
        RateMeActivity first = Robolectric.buildActivity(RateMeActivity.class).setup().get();
        // clear also removed "shown", so this is a first showing and "never" is hidden.
        assertEquals(View.GONE, first.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void appStoreWithoutStoresClosesAndWithOneLaunchesIt() {
        Intent start = AppStoreActivity.createIntent(app, "com.example.video");
        // With nothing able to handle the market intent, the screen finishes without starting
        // anything.
        AppStoreActivity none = Robolectric.buildActivity(AppStoreActivity.class, start).setup().get();
        assertTrue(none.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // This is the intent AppStoreActivity resolves; one ResolveInfo registered for it in the
        // shadow package manager makes exactly one store available.
        Intent market = IntentUtils.createMarketIntent(app, "com.example.video");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        store.activityInfo.nonLocalizedLabel = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.example.store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        AppStoreActivity one = Robolectric.buildActivity(AppStoreActivity.class, start).setup().get();
        // With a single store the market intent is launched directly, so its data URI is what gets
        // started.
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(one.isFinishing());
    }

    @Test
    public void firstStartShowsTheTutorialWhichLeadsToTheMainScreen() {
        // The first create starts the tutorial and the second does not, so the first start is
        // remembered beyond the first activity.
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(drainStarted(OnTutorialBoardingActivity.class));
        Robolectric.buildActivity(MainActivity.class).create();
        assertFalse(drainStarted(OnTutorialBoardingActivity.class));

        OnTutorialBoardingActivity boarding = Robolectric.buildActivity(OnTutorialBoardingActivity.class).setup().get();
        // The skip button starts MainActivity and finishes the tutorial.
        boarding.findViewById(R.id.activity_onboarding_skip_button).performClick();
        assertTrue(drainStarted(MainActivity.class));
        assertTrue(boarding.isFinishing());
    }

    /** Whether an activity of this class was started since the last call. */
    private boolean drainStarted(Class<?> activity) {
        // Reads until the queue is empty so leftover starts never reach later checks; intents
        // without a component, such as implicit ones, never count as a match.
        boolean found = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            found |= intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }
}
