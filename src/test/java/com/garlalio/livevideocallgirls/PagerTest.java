/*
 * Tests the media pager for a chosen profile and start page: header text, paging, video play and
 * pause, and the call button's premium check and store purchase. openPager passes the profile and
 * page through statics before opening and then waits for the socket, as the profile tests do.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import com.garlalio.livevideocallgirls.LiveVideoCall.LiveVideoCall.ConnectActivity;
import com.garlalio.livevideocallgirls.newModule.PagerActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import unnamed.BillingProcessor;
import unnamed.CallConfig;

public class PagerTest extends AppTest {
    PagerActivity openPager(String name, int page) throws Exception {
        CommonClass.datingModel = profile(name);
        // The activity is opened with no Intent, so the profile and start page are passed through
        // these statics.
        CommonClass.page = page;
        PagerActivity pager = open(PagerActivity.class, null);
        waitFor(() -> pager.socket != null);
        return pager;
    }

    @Test
    public void showsTheHeaderAndPagesAndPlaysAndPausesTheVideo() throws Exception {
        PagerActivity pager = openPager("Diana", 0);
        assertEquals("Diana", pager.activityBinding.nameText.getText().toString());
        assertEquals("28 - years old, Goa", pager.activityBinding.detailsText.getText().toString());
        // Diana has two pages.
        assertEquals(2, pager.activityBinding.viewPager.getAdapter().getCount());

        VideoView video = pager.currentVideo;
        assertEquals("http://localhost:3100/clips/diana_1.mp4", shadowOf(video).getVideoURIString());
        View frame = (View) video.getParent();
        View play = ((View) frame.getParent()).findViewById(R.id.ImgPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The play button toggles: the first click shows the video frame, the prepared callback
        // starts playback, and later clicks pause and resume.
        play.performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Robolectric does not prepare media itself, so the test fires the prepared listener by
        // hand.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        play.performClick();
        assertFalse(video.isPlaying());
        play.performClick();
        assertTrue(video.isPlaying());

        // Back stops the video and finishes the pager.
        pager.onBackPressed();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void swipingToAVideoPagePlaysThatPagesVideo() throws Exception {
        PagerActivity pager = openPager("Aisha", 0);
        pager.activityBinding.viewPager.setCurrentItem(1);
        // The current video is set after the swipe, so the test waits for it; page 1's left edge
        // equals the pager width.
        waitFor(() -> pager.currentVideo != null);
        View page = (View) pager.currentVideo.getParent().getParent();
        assertEquals(pager.activityBinding.viewPager.getWidth(), page.getLeft());
        assertTrue(shadowOf(pager.currentVideo).getVideoURIString().endsWith("media/aisha_2.mp4"));
    }

    @Test
    public void callingNeedsPremiumAndMinutesElseTheUnlockDialog() throws Exception {
        PagerActivity pager = openPager("Diana", 1);
        // Without premium and minutes the call button opens the unlock dialog.
        pager.activityBinding.callButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Free Unlock (Video Ad)", pager.dialogBinding.freeUnlockText.getText().toString());

        // Premium together with a positive minute balance opens the call screen, with call type 3
        // and Diana stored as the caller.
        pager.userSession.setPremium(true);
        pager.userSession.setMinutes(3);
        pager.activityBinding.callButton.performClick();
        openNext(pager, ConnectActivity.class);
        assertEquals(3, CallConfig.callType);
        assertEquals("Diana", pager.userSession.getCallerName());
    }

    @Test
    public void aCompletedStorePurchaseGetsTheServersMinutes() throws Exception {
        PagerActivity pager = openPager("Chloe", 0);
        pager.activityBinding.callButton.performClick();
        pager.dialogBinding.buyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.basicPackButton).performClick();
        // The basic pack maps to this product id; completing it makes the server grant 60 minutes
        // and premium, which the session receives later.
        assertEquals("premium_calls_299", BillingProcessor.last.pendingProductId);
        BillingProcessor.last.completePurchase();
        waitFor(() -> pager.userSession.getMinutes() == 60);
        assertTrue(pager.userSession.isPremium());
    }
}
