/*
 * Tests the profile detail screen: the profile fields and media list, the choice between live and
 * call button, the call gate with its unlock dialog and free ad countdown, store and gateway
 * purchases, and contact and broadcast packs answered by the server. item and text read bound
 * views, and buyCallPack walks call button, buy button and a chosen pack. Purchases are completed
 * through BillingProcessor.last, and waitFor then polls the session until the server's answer has
 * been applied.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlalio.livevideocallgirls.LiveVideoCall.LiveVideoCall.ConnectActivity;
import com.garlalio.livevideocallgirls.broadcasting.activities.LiveActivity;
import com.garlalio.livevideocallgirls.newModule.PagerActivity;
import com.garlalio.livevideocallgirls.newModule.ProfileDetailActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingProcessor;
import unnamed.CallConfig;
import unnamed.DatingDetailAdapterBinding;
import unnamed.SocketManager;
import unnamed.TimeSlotChecker;

public class ProfileDetailTest extends AppTest {
    static DatingDetailAdapterBinding item(ProfileDetailActivity activity, int position) {
        // Works only for positions the RecyclerView has laid out, since
        // findViewHolderForAdapterPosition returns null for the others.
        return ((ProfileDetailActivity.ProfileMediaAdapter.MediaViewHolder)
                activity.binding.z.findViewHolderForAdapterPosition(position)).binding;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the call button without minutes, then the unlock dialog's buy button and a pack. */
    static void buyCallPack(ProfileDetailActivity activity, int pack) {
        // Assumes the user has no minutes, so the call button opens the unlock dialog, whose buy
        // button leads to the pack dialog.
        activity.binding.v.performClick();
        activity.dialogBinding.buyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(pack).performClick();
    }

    @Test
    public void showsTheProfileItsMediaAndTheLiveOrCallButton() throws Exception {
        ProfileDetailActivity aisha = openProfile("Aisha");
        assertEquals("Aisha", text(aisha.binding.y));
        assertEquals("Mumbai", text(aisha.binding.C));
        assertEquals("24 - years old", text(aisha.binding.B));
        // The number stays masked until a contact pack reveals it.
        assertEquals("+91 98XXXXXX21", text(aisha.binding.A));
        assertEquals(3, aisha.binding.z.getAdapter().getItemCount());
        // Counts are shown in short form such as 1.5K and 2.3M; item 0 hides q, while item 1 shows
        // it along with a second count in w.
        assertEquals("1.5K", text(item(aisha, 0).v));
        assertEquals(View.GONE, item(aisha, 0).q.getVisibility());
        assertEquals("2.3M", text(item(aisha, 1).v));
        assertEquals("41.2K", text(item(aisha, 1).w));
        assertEquals(View.VISIBLE, item(aisha, 1).q.getVisibility());
        // Aisha gets the live button w and no call button v; Chloe gets the reverse.
        assertEquals(View.VISIBLE, aisha.binding.w.getVisibility());
        assertEquals(View.GONE, aisha.binding.v.getVisibility());

        ProfileDetailActivity chloe = openProfile("Chloe");
        assertEquals(View.VISIBLE, chloe.binding.v.getVisibility());
        assertEquals(View.GONE, chloe.binding.w.getVisibility());
    }

    @Test
    public void aMediaItemOpensThePagerAtThatItem() throws Exception {
        ProfileDetailActivity aisha = openProfile("Aisha");
        // Tapping media item 1 opens the pager at page 1.
        item(aisha, 1).s.performClick();
        PagerActivity pager = openNext(aisha, PagerActivity.class);
        assertEquals(1, pager.activityBinding.viewPager.getCurrentItem());
    }

    @Test
    public void callingNeedsPremiumAndMinutesElseTheUnlockDialog() throws Exception {
        ProfileDetailActivity chloe = openProfile("Chloe");
        // Premium without minutes is not enough: the dialog opens and no activity starts.
        chloe.userSession.setPremium(true);
        chloe.binding.v.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(chloe).getNextStartedActivity());

        chloe.userSession.setMinutes(5);
        chloe.binding.v.performClick();
        openNext(chloe, ConnectActivity.class);
        assertEquals(2, CallConfig.callType);

        // Bella's screen reads the same preferences set above, and her call gets type 3 and stores
        // Bella as the caller.
        ProfileDetailActivity bella = openProfile("Bella");
        bella.binding.v.performClick();
        ConnectActivity call = openNext(bella, ConnectActivity.class);
        assertEquals(3, CallConfig.callType);
        assertEquals("Bella", bella.userSession.getCallerName());
        assertEquals("Calling Bella", text(call.findViewById(R.id.callName)));
    }

    @Test
    public void freeUnlockByAdCountsDownOrGrantsAMinute() throws Exception {
        ProfileDetailActivity chloe = openProfile("Chloe");
        chloe.binding.v.performClick();
        TextView unlock = chloe.dialogBinding.freeUnlockText;
        assertEquals("Free Unlock (Video Ad)", text(unlock));

        // The ad button starts a countdown and ignores clicks until it ends; 61 seconds later the
        // label is back to its first text.
        chloe.dialogBinding.freeUnlockButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(unlock), text(unlock).matches("Free Unlock in \\d\\d Sec.!"));
        assertFalse(chloe.dialogBinding.freeUnlockButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Free Unlock (Video Ad)", text(unlock));

        // With the outcome CLOSED the countdown starts again and nothing is granted.
        TimeSlotChecker.setNextOutcome(TimeSlotChecker.Outcome.CLOSED);
        chloe.dialogBinding.freeUnlockButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(unlock).matches("Free Unlock in \\d\\d Sec.!"));
        assertFalse(chloe.userSession.isPremium());

        // With the outcome COMPLETED the dialog closes and the user gets premium with one minute.
        TimeSlotChecker.setNextOutcome(TimeSlotChecker.Outcome.COMPLETED);
        chloe.dialogBinding.freeUnlockButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(chloe.userSession.isPremium());
        assertEquals(1, chloe.userSession.getMinutes());
    }

    @Test
    public void aCallPackGoesToTheStoreAndComesBackUnpaid() throws Exception {
        ProfileDetailActivity chloe = openProfile("Chloe");
        buyCallPack(chloe, R.id.unlimitedPackButton);
        // The unlimited pack's product id is pending until the looper runs; idling clears it
        // without a purchase, so premium stays off.
        assertEquals("premium_unlimited_999", BillingProcessor.last.pendingProductId);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BillingProcessor.last.pendingProductId);
        assertFalse(chloe.userSession.isPremium());
    }

    @Test
    public void joiningALiveBroadcastNeedsAPackAndOpensTheServersRoom() throws Exception {
        ProfileDetailActivity aisha = openProfile("Aisha");
        aisha.binding.w.performClick();
        Dialog packs = ShadowDialog.getLatestDialog();
        // The pack dialog first shows A; tapping s swaps it for B, and w then starts the store
        // flow for the monthly product.
        assertEquals(View.VISIBLE, packs.findViewById(R.id.A).getVisibility());
        packs.findViewById(R.id.s).performClick();
        assertEquals(View.VISIBLE, packs.findViewById(R.id.B).getVisibility());
        assertEquals(View.GONE, packs.findViewById(R.id.A).getVisibility());
        packs.findViewById(R.id.w).performClick();
        assertEquals("monthly2999", BillingProcessor.last.pendingProductId);

        // enterLiveRoom buys the pack and joins: the live screen gets role 2, live_Aisha as both
        // the config room and the engine channel, and the shared token.
        LiveActivity live = enterLiveRoom();
        assertEquals(2, live.getIntent().getIntExtra("key_client_role", 0));
        assertEquals("live_Aisha", live.liveConfig().getRoomName());
        assertEquals(CommonClass.Agora_token, live.liveConfig().getToken());
        assertEquals("live_Aisha", live.rtcEngine().channel);
        assertEquals("Aisha Live", CommonClass.BroadcasterName);
    }

    @Test
    public void theNumberButtonShowsTheServersNumberAfterAContactPack() throws Exception {
        ProfileDetailActivity bella = openProfile("Bella");
        bella.binding.t.performClick();
        Dialog packs = ShadowDialog.getLatestDialog();
        // Same pack dialog steps as the broadcast pack, here buying the contact pack.
        packs.findViewById(R.id.s).performClick();
        packs.findViewById(R.id.w).performClick();
        assertEquals("premium_calls_399", BillingProcessor.last.pendingProductId);
        BillingProcessor.last.completePurchase();
        // The server's answer sets ten contact days, and a second tap then reveals the full
        // number.
        waitFor(() -> bella.userSession.getContactDays() == 10);
        assertTrue(bella.userSession.isContactActive());

        bella.binding.t.performClick();
        waitFor(() -> text(bella.binding.A).equals("+91 97234 56748"));
    }

    @Test
    public void aPackTheServerNoLongerHoldsIsTurnedOff() throws Exception {
        ProfileDetailActivity bella = openProfile("Bella");
        // The session claims an active pack the server does not hold; after one tap the server's
        // answer clears it, resets the days to 0, shows a toast and keeps the number masked.
        bella.userSession.setContactActive(true);
        bella.userSession.setContactDays(2);
        bella.binding.t.performClick();
        waitFor(() -> !bella.userSession.isContactActive());
        assertEquals(0, bella.userSession.getContactDays());
        assertEquals("No contacts left, buy a contact pack", ShadowToast.getTextOfLatestToast());
        assertEquals("+91 97XXXXXX48", text(bella.binding.A));
    }

    @Test
    public void aCompletedStorePurchaseGetsTheServersMinutesAndExpiry() throws Exception {
        ProfileDetailActivity chloe = openProfile("Chloe");
        buyCallPack(chloe, R.id.basicPackButton);
        BillingProcessor.last.completePurchase();
        // The server grants 60 minutes for the basic pack, and a toast confirms the purchase.
        waitFor(() -> chloe.userSession.getMinutes() == 60);
        assertTrue(chloe.userSession.isPremium());
        assertEquals("Purchase Successfully", ShadowToast.getTextOfLatestToast());

        ProfileDetailActivity aisha = openProfile("Aisha");
        aisha.binding.w.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.w).performClick();
        BillingProcessor.last.completePurchase();
        waitFor(aisha.userSession::isBroadcastActive);
        // Read straight from the preferences file, because UserSession has no getter for the
        // expiry.
        String expiry = RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0)
                .getString("broadcast_expiry", "");
        // Only the shape is checked: dd/MM/20yy hh:mm:ss followed by AM or PM.
        assertTrue(expiry, expiry.matches("\\d\\d/\\d\\d/20\\d\\d \\d\\d:\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void failedPackAnswersAreReported() throws Exception {
        ProfileDetailActivity aisha = openProfile("Aisha");
        JSONObject data = new JSONObject().put("UserId", aisha.userSession.getUserId())
                .put("purchase_type", "Brodcast_pack").put("Inapp_pack_name", "Weekly Pack");
        // A weekly broadcast pack sent by hand through the shared socket gets a failure toast in
        // reply.
        SocketManager.getInstance().emit(new JSONObject().put("en", "Live_purchase_pack").put("data", data));
        waitFor(() -> "Purchase Fail".equals(ShadowToast.getTextOfLatestToast()));

        aisha.userSession.setBroadcastActive(true);
        // Feeds the activity's handler a failed broadcast answer with call_status 3: it shows the
        // server's msg as a toast, turns the broadcast off and opens a dialog containing H.
        aisha.call(new JSONObject().put("en", "Live_purchase_pack").put("data", new JSONObject()
                .put("purchase_type", "Brodcast_pack").put("status", "fail").put("call_status", 3).put("msg", "Expired")));
        waitFor(() -> "Expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(aisha.userSession.isBroadcastActive());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.H) != null);
    }

    @Test
    public void theGatewayGetsAnOrderTokenAndTheCheckoutAnswersUnpaid() throws Exception {
        List<String> orders = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port; the handler records each request body and replies with an
        // order id.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/", exchange -> {
            orders.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] token = "{\"id\":\"order_1\"}".getBytes();
            exchange.sendResponseHeaders(200, token.length);
            exchange.getResponseBody().write(token);
            exchange.close();
        });
        gateway.start();
        // Switches to the gateway path; AppTest resets the flag before the next test.
        CommonClass.OpenMoneyOpt = true;
        ProfileDetailActivity chloe = openProfile("Chloe");
        chloe.paymentUrl = "http://localhost:" + gateway.getAddress().getPort() + "/api/payment_token";
        buyCallPack(chloe, R.id.basicPackButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.LLPaymentGateway).performClick();
        waitFor(() -> "Purchase Failed".equals(ShadowToast.getTextOfLatestToast()));
        gateway.stop(0);
        // The recorded order asks for 299, matching the basic pack, and the failed checkout grants
        // no premium.
        assertEquals(299, new JSONObject(orders.get(0)).getInt("amount"));
        assertFalse(chloe.userSession.isPremium());
    }
}
