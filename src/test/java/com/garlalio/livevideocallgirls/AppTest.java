/*
 * Base for the Robolectric tests: it starts the socket server once per JVM, resets the payment
 * switch before each test, and closes every activity opened through open after the test. openNext
 * follows an activity's last started Intent into the next screen, and enterLiveRoom chains list,
 * profile, store purchase and live room into one user journey. waitFor connects the server's
 * thread with the main looper by idling the looper and polling until the condition holds, or
 * failing after ten seconds.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlalio.livevideocallgirls.broadcasting.activities.LiveActivity;
import com.garlalio.livevideocallgirls.newModule.NewDatingActivity;
import com.garlalio.livevideocallgirls.newModule.ProfileDetailActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BillingProcessor;
import unnamed.ItemRecord;
import unnamed.ProfileStore;
import unnamed.SocketServer;

/** Runs the app under Robolectric against the socket server stand-in, started once on the app's socket_url port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so once the server is started it is reused by every later test in the same JVM
     * instead of being bound to the same port again.
     */
    private static boolean serverStarted;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        if (!serverStarted) {
            new SocketServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.socket_url)).getPort()).start();
            serverStarted = true;
        }
        // Reset before every test because it is a static flag and one ProfileDetailTest sets it to
        // true.
        CommonClass.OpenMoneyOpt = false;
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            // Runs the remaining lifecycle steps of every activity opened through open, so none of
            // them carries over into the next test.
            controller.pause().stop().destroy();
        }
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the activity that the given one started last. */
    public <T extends Activity> T openNext(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the Intent's text when nothing was started or a different class was.
        assertTrue("started " + next, next != null && next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    public ProfileDetailActivity openProfile(String name) throws Exception {
        CommonClass.datingModel = profile(name);
        ProfileDetailActivity activity = open(ProfileDetailActivity.class, null);
        // Waits until the activity has a socket, because the steps that follow talk to the server
        // through it.
        waitFor(() -> activity.socket != null);
        return activity;
    }

    /** From the list, buys a broadcast pack in the store and joins Aisha's live room, as a user does. */
    public LiveActivity enterLiveRoom() throws Exception {
        open(NewDatingActivity.class, null);
        ProfileDetailActivity aisha = openProfile("Aisha");
        // The broadcast pack stays in preferences, so a second call in the same test skips the
        // purchase and joins straight away.
        if (!aisha.userSession.isBroadcastActive()) {
            aisha.binding.w.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.w).performClick();
            BillingProcessor.last.completePurchase();
            waitFor(aisha.userSession::isBroadcastActive);
        }
        aisha.binding.w.performClick();
        // Joining finishes the profile screen; its last started Intent is then the live room.
        waitFor(aisha::isFinishing);
        return openNext(aisha, LiveActivity.class);
    }

    public static ItemRecord profile(String name) {
        for (ItemRecord record : new ProfileStore(RuntimeEnvironment.getApplication()).loadProfiles()) {
            if (record.getName().equals(name)) {
                return record;
            }
        }
        throw new AssertionError(name);
    }

    /** Runs the main looper until the condition holds; the socket answers on its own thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition fails, so a condition that holds
            // just before the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
