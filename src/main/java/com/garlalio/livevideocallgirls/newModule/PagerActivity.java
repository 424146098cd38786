/*
 * Shows one profile, taken from the static CommonClass.datingModel, as a swipeable gallery of
 * images and videos, and lets the user start a call only with premium status and a minute balance.
 * The pager adapter inflates pages tagged with their position, and the page-change listener passes
 * the tagged view to PlayVideo, which wires the video controls for the item at currentPosition.
 * Users who cannot call get an unlock dialog with a one-minute cooldown kept in UserSession, or a
 * purchase dialog that pays either through BillingProcessor or through an HTTP order followed by
 * PaymentCheckout. Each successful purchase is reported over the SocketManager connection. Premium
 * minutes are written only when the server's "Live_purchase_pack" reply reaches call().
 */
package com.garlalio.livevideocallgirls.newModule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlalio.livevideocallgirls.AppController;
import com.garlalio.livevideocallgirls.LiveVideoCall.LiveVideoCall.ConnectActivity;
import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.utils.CommonClass;
import com.garlalio.livevideocallgirls.utils.RxScheduler;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.ActivityPagerBinding;
import unnamed.BaseActivity;
import unnamed.CallConfig;
import unnamed.DialogLayoutDialogBinding;
import unnamed.DialogPurchaseBinding;
import unnamed.ItemRecord;
import unnamed.PaymentCallback;
import unnamed.PaymentCheckout;
import unnamed.PaymentResponse;
import unnamed.SocketListener;
import unnamed.SocketManager;
import unnamed.SocketMessage;
import unnamed.TimeSlotChecker;
import unnamed.UserSession;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import unnamed.VolleyQueue;
import com.bumptech.glide.RequestBuilder;
import com.android.volley.VolleyLog;
import com.android.volley.AuthFailureError;
import androidx.databinding.DataBindingUtil;
import com.android.volley.NetworkError;
import androidx.viewpager.widget.PagerAdapter;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.bumptech.glide.request.RequestListener;
import com.android.volley.ServerError;
import com.bumptech.glide.load.engine.GlideException;
import com.android.volley.ClientError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import unnamed.BillingProcessor;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.PurchaseInfo;
import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class PagerActivity extends BaseActivity implements SocketListener {

    public ActivityPagerBinding activityBinding;

    /**
     * Profile being shown, copied from CommonClass.datingModel in onCreate. Its media list backs
     * both the pager adapter and PlayVideo, so both index the same list by position.
     */
    public ItemRecord datingModel;

    /**
     * Binding of the most recently opened unlock dialog. The countdown timer writes its text and
     * button state through this field, so it must be set before a timer created by
     * createUnlockTimer ticks.
     */
    public DialogLayoutDialogBinding dialogBinding;
    /**
     * The one cooldown timer in use. createUnlockTimer cancels the previous timer before replacing
     * it, and both the dialog's dismiss listener and onDestroy cancel it.
     */
    public CountDownTimer unlockTimer;
    public BillingProcessor billingProcessor;

    /**
     * Status of the last video handed to PlayVideo: "Prepareing", "Prepared" or "Error". It is
     * shared by all pages, and the play icon will not reveal the video frame while it reads
     * "Error".
     */
    public String playbackState = "";
    /**
     * Set by the first instantiateItem call so that only the first page built starts playback from
     * the adapter; later pages start through onPageSelected.
     */
    public boolean initialized = false;
    public UserSession userSession;
    /**
     * Last VideoView given a URI by PlayVideo, kept so onBackPressed can stop it.
     */
    public VideoView currentVideo;
    /**
     * Connected socket snapshot stored by onSocketChanged. reportPurchase sends nothing while this
     * is null or reports itself disconnected.
     */
    public SocketMessage socket;
    /**
     * Index into the media list that PlayVideo reads, so callers must set it before calling
     * PlayVideo.
     */
    public int currentPosition;
    /**
     * Turned true only by onBillingInitialized. Every store purchase path checks it first and only
     * logs when it is false.
     */
    public boolean billingReady = false;
    /**
     * Product chosen in the purchase dialog. showPaymentGateways later reads it to pick the
     * amount, and the checkout callback reads it to pick the pack to report, so it must still hold
     * the user's choice when payment finishes.
     */
    public String selectedProductId = "premium_calls_299";
    public String paymentUrl = "https://icp-api.bankopen.co/api/payment_token";
    /**
     * Amount sent in the order request. showPaymentGateways sets it to 299 or 999 just before
     * createPaymentOrder runs.
     */
    public int paymentAmount = 0;

    /**
     * Pager adapter that shows each media string as an image. Each page also holds a video frame,
     * which PlayVideo wires up for items that are not images.
     */
    public class ThemeSliderAdapter extends PagerAdapter {
        public ArrayList<String> items;
        public Context context;
        public LayoutInflater inflater;

        public ThemeSliderAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is the inflated view itself, so an identity match is all that is
            // needed.
            return view.equals(obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches a page the pager no longer keeps. The object passed in is the view that
            // instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            try {
                view = inflater.inflate(R.layout.d11_theme_slider_adapter, container, false);
                // The position tag lets onPageSelected find this page again with findViewWithTag.
                view.setTag(position);

                ImageView ImgPopularTheme = view.findViewById(R.id.ImgPopularTheme);
                ImageView ImgPlay = view.findViewById(R.id.ImgPlay);
                FrameLayout FLVideoView = view.findViewById(R.id.FLVideoView);
                VideoView videoView = view.findViewById(R.id.videoView);
                ProgressBar progressBar = view.findViewById(R.id.progressBar);
                ProgressBar progressBarImg = view.findViewById(R.id.progressBarImg);

                // The main request puts the base URL in front of the media string, while the
                // thumbnail request loads the string as it is. An item that is already an absolute
                // URL can therefore still appear through the thumbnail.
                RequestBuilder<Bitmap> thumRequest = Glide.with(context).asBitmap();
                thumRequest.load(PagerActivity.this.userSession.getBaseUrl() + this.items.get(position));

                RequestBuilder<Bitmap> thumbnail = Glide.with(context).asBitmap();
                thumbnail.load(this.items.get(position));

                thumRequest.thumbnail(thumbnail);
                RequestBuilder<Bitmap> loadImg = thumRequest.placeholder(R.drawable.new_banner);
                // Both callbacks only hide the image spinner. Returning false lets Glide carry on
                // with its default handling, placing the bitmap or the placeholder into the
                // ImageView.
                loadImg.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBarImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressBarImg.setVisibility(View.GONE);
                        return false;
                    }
                });
                loadImg.into(ImgPopularTheme);
                // The play icon starts hidden; PlayVideo shows it for video items.
                ImgPlay.setVisibility(View.GONE);

                // Only the first page the adapter ever builds starts playback here, so the opening
                // page can play without waiting for a page-change event.
                if (!PagerActivity.this.initialized) {
                    Log.e("Val", "Data");
                    PagerActivity.this.initialized = true;

                    // currentPosition must name this page before PlayVideo runs, because PlayVideo
                    // picks the media item by currentPosition, not by the view's tag.
                    currentPosition = position;
                    PlayVideo(view);
                }
                container.addView(view, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned view is the key object that isViewFromObject and destroyItem later
            // receive.
            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound first so its views exist before the adapter and listeners are
        // attached.
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_pager);

        CallConfig.init(this);
        // The profile comes from a static field that must be set before this activity starts; if
        // it is null, the getMediaList call below throws.
        this.datingModel = CommonClass.datingModel;

        this.userSession = new UserSession(this);
        // The socket listener is registered and a connection requested before any purchase can be
        // reported. Billing is set up next so billingReady can turn true before the user reaches a
        // buy button.
        registerBus();
        setupBilling();

        activityBinding.viewPager.setAdapter(new ThemeSliderAdapter(this, this.datingModel.getMediaList()));
        // Opens the gallery at CommonClass.page. The page-change listener further down is attached
        // only after this call.
        activityBinding.viewPager.setCurrentItem(CommonClass.page);


        // Same two-URL pattern as the adapter: the base URL plus the image path as the main load,
        // and the raw path as the thumbnail.
        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(this).asBitmap();
        thumbnailRequest.load(userSession.getBaseUrl() + this.datingModel.getImage());

        RequestBuilder<Bitmap> thumbnail = Glide.with(this).asBitmap();
        thumbnail.load(this.datingModel.getImage());

        thumbnailRequest.thumbnail(thumbnail);
        RequestBuilder<Bitmap> request = thumbnailRequest.placeholder(R.drawable.login_user);
        request.into(activityBinding.profileImage);

        activityBinding.nameText.setText(this.datingModel.getName());
        // For example, age 24 and city X gives "24 - years old, X".
        activityBinding.detailsText.setText(this.datingModel.getAge() + " - years old, " + this.datingModel.getCity());
        activityBinding.cityText.setText(this.datingModel.getCity());

        // A call needs both premium status and a non-zero minute balance; failing either opens the
        // unlock dialog. callMode 1 selects callType 3 and saves the caller's name, while any
        // other mode selects callType 2 without saving it. Both paths set the static PremiumCall
        // flag and clear GoAppCall before ConnectActivity starts.
        activityBinding.callButton.setOnClickListener(view -> {
            if (userSession.isPremium()) {
                if (userSession.getMinutes() != 0) {
                    if (datingModel.getCallMode() == 1) {
                        CommonClass.PremiumCall = true;
                        CommonClass.GoAppCall = false;
                        CallConfig.callType = 3;
                        userSession.saveCallerName(datingModel.getName());
                        startActivity(new Intent(this, ConnectActivity.class));
                    } else {
                        CommonClass.PremiumCall = true;
                        CommonClass.GoAppCall = false;
                        CallConfig.callType = 2;
                        startActivity(new Intent(this, ConnectActivity.class));
                    }
                } else {
                    showUnlockDialog();
                }
            } else {
                showUnlockDialog();
            }
        });

        activityBinding.backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // Each selection records the position and looks up that page by its tag before PlayVideo
        // wires it.
        activityBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                View view = activityBinding.viewPager.findViewWithTag(position);
                PlayVideo(view);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Decides from the current media string whether the page shows an image or a video. For a
     * video it sets the URI on the page's VideoView and registers prepare, error and completion
     * handlers. In both cases it binds the play icon to show the video frame or toggle playback.
     * Exceptions are only printed, so a failure leaves the page unwired without stopping the
     * activity.
     */
    public void PlayVideo(View view) {
        try {
            ImageView ImgPlay = view.findViewById(R.id.ImgPlay);
            FrameLayout FLVideoView = view.findViewById(R.id.FLVideoView);
            VideoView videoView = view.findViewById(R.id.videoView);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);

            // Matching is a case-sensitive suffix test, so "a.png" counts as an image while
            // "a.PNG" or "clip.mp4" take the video branch.
            if (this.datingModel.getMediaList().get(currentPosition).endsWith(".jpg") || this.datingModel.getMediaList().get(currentPosition).endsWith(".jpeg") || this.datingModel.getMediaList().get(currentPosition).endsWith(".png") || this.datingModel.getMediaList().get(currentPosition).endsWith(".webp")) {
                ImgPlay.setVisibility(View.GONE);
            } else {
                ImgPlay.setVisibility(View.VISIBLE);
                String url = "";
                // Strings that start with "http" are used as full URLs; anything else, such as
                // "media/7.mp4", becomes getBaseUrl() + "media/7.mp4".
                if (this.datingModel.getMediaList().get(currentPosition).startsWith("http")) {
                    url = this.datingModel.getMediaList().get(currentPosition);
                } else {
                    url = userSession.getBaseUrl() + this.datingModel.getMediaList().get(currentPosition);
                }
                Log.e("Video", url);
                videoView.setVideoURI(Uri.parse(url));
                videoView.requestFocus();
                playbackState = "Prepareing";
                // Stored before preparation finishes so that back navigation can stop this video.
                currentVideo = videoView;
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts on its own once the video is prepared, and the spinner
                        // is hidden. The isPlaying check avoids restarting a video that is already
                        // running.
                        playbackState = "Prepared";
                        progressBar.setVisibility(View.GONE);
                        if (!videoView.isPlaying()) {
                            videoView.start();
                        }
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Marks the error so the play icon will not reveal the frame again, then
                        // hides the frame. Returning false leaves the error unhandled, so
                        // VideoView falls back to its own error handling.
                        playbackState = "Error";
                        try {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.stopPlayback();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FLVideoView.setVisibility(View.GONE);
                        return false;
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the frame is hidden, so the image shows again and the play
                        // icon can reopen the frame.
                        try {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.stopPlayback();
                            }
                            FLVideoView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // With the frame visible, a tap toggles pause and play. With the frame hidden, a tap
            // only reveals it, and a later tap controls playback.
            ImgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FLVideoView.getVisibility() == View.VISIBLE) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }
                    } else {
                        if (!playbackState.equals("Error")) {
                            FLVideoView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a non-cancelable dialog that offers either a free, ad-based unlock behind a cooldown
     * or a paid upgrade. Its timer shows the cooldown stored in UserSession, and dismissing the
     * dialog cancels that timer.
     */
    public void showUnlockDialog() {
        final Dialog dialog = new Dialog(this, R.style.Transparent);
        // Kept in a field rather than a local because the timer callbacks update this binding.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_dialog, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().getAttributes().windowAnimations =
                R.style.SlidingDialogAnimation;

        dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Any dismissal (the close button, buy, or a completed unlock) stops the countdown.
        dialog.setOnDismissListener(d -> unlockTimer.cancel());

        // Starts at once so that a cooldown left over from an earlier attempt is shown; with none
        // pending, the timer finishes immediately and enables the button.
        createUnlockTimer().start();

        dialogBinding.freeUnlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled right away so a second tap cannot start another check. The timer's
                // onFinish is what makes it clickable again.
                dialogBinding.freeUnlockButton.setClickable(false);
                // A failure and a close both start a one-minute cooldown; only completion grants
                // access.
                TimeSlotChecker.check(PagerActivity.this, "false", new ActionCallback() {
                    @Override
                    public void onFailed() {
                        try {
                            // Formatting and re-parsing the current time drops the milliseconds,
                            // and one minute is then added: 10:15:30 becomes 10:16:30. That value
                            // is stored as the unlock time and counted down by a fresh timer.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
                            String currentDate = sdf.format(new Date());
                            Date convertCurrentDate = sdf.parse(currentDate);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(convertCurrentDate);
                            calendar.add(Calendar.MINUTE, 1);
                            String dateInString = sdf.format(calendar.getTime());
                            userSession.setUnlockTime(dateInString);
                            createUnlockTimer().start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClosed() {
                        try {
                            // Same one-minute cooldown as onFailed, for a closed ad.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
                            String currentDate = sdf.format(new Date());
                            Date convertCurrentDate = sdf.parse(currentDate);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(convertCurrentDate);
                            calendar.add(Calendar.MINUTE, 1);
                            String dateInString = sdf.format(calendar.getTime());
                            userSession.setUnlockTime(dateInString);
                            createUnlockTimer().start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // A completed ad grants premium with a one-minute balance, which is enough
                        // to pass the call button's checks.
                        dialog.dismiss();
                        userSession.setFreeUnlocked(true);
                        userSession.setPremium(true);
                        userSession.setMinutes(1);
                    }
                });
            }
        });

        dialogBinding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also cancels the countdown through the dismiss listener, before
                // the purchase dialog opens.
                dialog.dismiss();
                showPurchaseDialog();
            }
        });

        dialog.show();
    }

    /**
     * Non-cancelable dialog with two packs, each of which records its product id before any
     * payment starts.
     */
    public void showPurchaseDialog() {
        final Dialog dialog = new Dialog(this, R.style.Transparent);
        DialogPurchaseBinding dialogPurchaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_purchase, null, false);
        dialog.setContentView(dialogPurchaseBinding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().getAttributes().windowAnimations =
                R.style.SlidingDialogAnimation;

        dialogPurchaseBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The pack records its product id, then either opens the gateway chooser when
        // CommonClass.OpenMoneyOpt is set or buys straight through the store, which requires
        // billing to be initialized.
        dialogPurchaseBinding.basicPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedProductId = "premium_calls_299";
                if (CommonClass.OpenMoneyOpt) {
                    showPaymentGateways();
                } else {
                    if (!isBillingReady(PagerActivity.this)) {
                        logStatus(PagerActivity.this, "Billing not initialized.");
                        return;
                    }
                    billingProcessor.purchase(PagerActivity.this, selectedProductId);
                }
            }
        });

        dialogPurchaseBinding.unlimitedPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedProductId = "premium_unlimited_999";
                if (CommonClass.OpenMoneyOpt) {
                    showPaymentGateways();
                } else {
                    if (!isBillingReady(PagerActivity.this)) {
                        logStatus(PagerActivity.this, "Billing not initialized.");
                        return;
                    }
                    billingProcessor.purchase(PagerActivity.this, selectedProductId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Works out the milliseconds from now until the stored unlock time and returns a timer that
     * ticks once a second but has not been started; the caller must start it. A parse failure
     * leaves the span at 0, and a span of 0 or less makes the timer finish straight away.
     */
    public CountDownTimer createUnlockTimer() {
        long left = 0;
        try {
            // Uses the same pattern that was used when storing, so the stored string parses back.
            // The current time goes through the same format, so both dates lose their milliseconds
            // in the same way.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
            String currentDate = sdf.format(new Date());

            Date convertExpiryDate = sdf.parse(userSession.getUnlockTime());
            Date convertCurrentDate = sdf.parse(currentDate);
            left = convertExpiryDate.getTime() - convertCurrentDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CountDownTimer countDownTimer = new CountDownTimer(left, 1000) {
            public void onTick(long millisUntilFinished) {
                // Only the seconds within a minute are shown: 45300 ms gives 45, shown as "45",
                // and a full 60000 ms gives 60 % 60 = 0, shown as "00".
                int sec = (int) (millisUntilFinished / 1000) % 60;
                String secFormat = String.format(Locale.getDefault(), "%02d", sec);

                dialogBinding.freeUnlockText.setText("Free Unlock in " + secFormat + " Sec.!");
                dialogBinding.freeUnlockButton.setClickable(false);
                Log.e("Sec", secFormat);
            }

            public void onFinish() {
                // Resets the stored unlock time to a fixed earlier timestamp. The next timer then
                // computes a negative span and ends at once, leaving the free unlock available.
                userSession.setUnlockTime("22/08/2020 4:15:00 AM");
                dialogBinding.freeUnlockButton.setClickable(true);
                dialogBinding.freeUnlockText.setText("Free Unlock (Video Ad)");
            }
        };
        // Only one cooldown timer runs at a time; the previous one is cancelled so two timers
        // never write to the dialog.
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        unlockTimer = countDownTimer;
        return countDownTimer;
    }



    /**
     * Sends the purchase to the server as a "Live_purchase_pack" event carrying the user id, pack
     * name, minutes and price. Nothing is sent, and no error is shown, when no connected socket is
     * known. Minutes are granted later in call(), when the server answers.
     */
    public void reportPurchase(String InappPackName, int Minutes, String PackPrice) {
        try {
            if (socket != null && socket.isConnected()) {
                try {
                    JSONObject msgData = new JSONObject();
                    msgData.put("UserId", userSession.getUserId());
                    msgData.put("Inapp_pack_name", InappPackName);
                    msgData.put("minute", Minutes);
                    msgData.put("pack_price", PackPrice);
                    JSONObject msgJsonObj = new JSONObject();
                    msgJsonObj.put("en", "Live_purchase_pack");
                    msgJsonObj.put("data", msgData);

                    SocketManager.getInstance().emit(msgJsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Toast.makeText(PagerActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The listener added here is removed by unregisterBus in onDestroy.
     */
    public void registerBus() {
        SocketManager.getInstance().addListener(this);
        SocketManager.getInstance().connect();
    }

    public void unregisterBus() {
        SocketManager.getInstance().removeListener(this);
    }

    @Override
    public void onSocketChanged(SocketMessage info) {
        if (info.isConnected()) {
            socket = info;
        }
    }

    /**
     * These static helpers delegate straight to the instance and hold no logic of their own.
     */
    public static boolean isBillingReady(PagerActivity activity) {
        return activity.billingReady;
    }

    public static boolean setBillingReady(PagerActivity activity, boolean val) {
        activity.billingReady = val;
        return val;
    }

    public static void logStatus(PagerActivity activity, String message) {
        activity.logError(message);
    }

    public static void requestPaymentOrder(PagerActivity activity) {
        activity.createPaymentOrder();
    }

    public static void startCheckout(PagerActivity activity, String id) {
        activity.openCheckout(id);
    }

    /**
     * Posts a JSON order for paymentAmount to paymentUrl and, on success, opens checkout with the
     * returned "id". A response without "id" throws inside the listener and is only printed, so no
     * checkout opens.
     */
    public final void createPaymentOrder() {
        JSONObject json = new JSONObject();
        try {
            json.put("amount", paymentAmount);
            json.put("contact_number", "0000000000");
            json.put("email_id", "user@mail.example");
            json.put("currency", "INR");
            // The current milliseconds, as a string, give each order its own mtx value.
            json.put("mtx", "" + System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = json.toString();
        // A null request object is passed because getBody below supplies the serialized string
        // instead.
        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, paymentUrl, null,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject resp) {
                        try {
                            Log.e("ProfileDetailActivity", "onResponse: ====" + resp.toString());
                            String id = resp.getString("id");
                            startCheckout(PagerActivity.this, id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any request error clears premium status.
                        userSession.setPremium(false);
                        error.printStackTrace();
                        Log.e("ProfileDetailActivity", "onError: ====" + error.toString());
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof ClientError) {
                        }
                    }
                }) {
            @Override
            public byte[] getBody() {
                try {
                    // The body is the JSON built above, encoded as UTF-8.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("Authorization", "YOUR_API_KEY:YOUR_API_SECRET");
                return param;
            }

        };
        // 30-second timeout with zero retries, so Volley never resends the order POST on its own.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyQueue.getInstance(getApplicationContext()).add(request);
    }

    /**
     * Creates the store billing processor, whose listener marks billing ready and maps completed
     * products to purchase reports. The availability check only logs, and construction goes ahead
     * either way.
     */
    public void setupBilling() {

        if (!BillingProcessor.isAvailable(this)) {
            logError("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        this.billingProcessor = new BillingProcessor(this, "", "", new BillingProcessor.BillingListener() {
            @Override
            public void onPurchaseHistoryRestored() {
                logStatus(PagerActivity.this, "onPurchaseHistoryRestored");
                for (String sku : billingProcessor.getOwnedManagedProducts())
                    Log.d("iabv3", "Owned Managed Product: " + sku);

                for (String sku : billingProcessor.getOwnedSubscriptions())
                    Log.d("iabv3", "Owned Subscription: " + sku);
            }

            @Override
            public void onBillingInitialized() {
                logStatus(PagerActivity.this, "onBillingInitialized");
                setBillingReady(PagerActivity.this, true);
            }

            // premium_calls_299 reports 60 minutes at "299", and premium_unlimited_999 reports 500
            // minutes at "999"; any other product id is ignored.
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                logStatus(PagerActivity.this, "onProductPurchased: " + productId);
                if (productId.equalsIgnoreCase("premium_calls_299")) {
                    reportPurchase("Beginer Pack", 60, "299");
                } else if (productId.equalsIgnoreCase("premium_unlimited_999")) {
                    reportPurchase("Delux Pack", 500, "999");
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                logStatus(PagerActivity.this, "onBillingError: " + Integer.toString(errorCode));
            }
        });
    }

    public final void logError(String message) {
        Log.e("TAG", message);
    }


    /**
     * Opens the payment screen for the order id, then attaches the callback that reports the
     * selected pack on success.
     */
    public final void openCheckout(String orderId) {
        PaymentCheckout checkout = new PaymentCheckout(this, orderId, "YOUR_API_KEY", PaymentCheckout.PaymentEnvironment.LIVE);
        checkout.open();
        checkout.setCallback(new PaymentCallback() {
            @Override
            public void onError(String s) {
                Log.e("Error", s);
                // A checkout error clears premium status and shows a short failure toast.
                userSession.setPremium(false);
                Toast.makeText(PagerActivity.this, "Failed", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(PaymentResponse resp) {
                Log.e("Status", resp.getStatus());
                // Any status other than "cancelled" or "failed" (compared ignoring case) is
                // treated as paid and reported using selectedProductId.
                if (resp.getStatus().equalsIgnoreCase("cancelled") || resp.getStatus().equalsIgnoreCase("failed")) {
                    Toast.makeText(PagerActivity.this, "Purchase Failed",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if (selectedProductId.equalsIgnoreCase("premium_calls_299")) {
                            reportPurchase("Beginer Pack", 60, "299");
                        } else if (selectedProductId.equalsIgnoreCase("premium_unlimited_999")) {
                            reportPurchase("Delux Pack", 500, "999");
                        }
                    } catch (Exception e) {
                        Log.e("ProfileDetailActivity", "Exception in onPaymentSuccess", e);
                    }

                }
            }
        });
    }

    @Override
    public void call(Object... args) {
        // Expects the first argument to be a JSONObject event. Only "Live_purchase_pack" with
        // purchase_type "Normal_pack" is acted on; any other event is logged and dropped. The
        // session update and the toast are posted through RxScheduler.runOnUi.
        JSONObject jObj = (JSONObject) args[0];
        Log.e("TAG = Con", jObj.toString());
        try {
            if (jObj.getString("en").equals("Live_purchase_pack")) {
                JSONObject jsonObject = jObj.getJSONObject("data");
                if (jsonObject.getString("purchase_type").equalsIgnoreCase("Normal_pack")) {
                    RxScheduler.runOnUi(value -> {
                        try {
                            userSession.setPremium(true);
                            // The server's total_new_minute replaces the minute balance rather
                            // than adding to it.
                            userSession.setMinutes(jsonObject.getInt("total_new_minute"));
                            try {
                                Toast.makeText(PagerActivity.this, "Purchase Successfully",
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not claim reach the
        // superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Stops only the last video handed to PlayVideo, and only if it is playing.
            if (currentVideo != null) {
                if (currentVideo.isPlaying()) {
                    currentVideo.pause();
                    currentVideo.stopPlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases billing and cancels the countdown before teardown; the socket listener is
        // removed last.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        super.onDestroy();
        unregisterBus();
    }

    @Override
    public void onResume() {
        // Records this as the app's current activity each time it comes to the front.
        AppController.getInstance().currentActivity = this;
        super.onResume();
    }

    /**
     * Bottom sheet offering either store billing or the HTTP payment gateway; both paths use the
     * selectedProductId set by the purchase dialog.
     */
    public void showPaymentGateways() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(PagerActivity.this);
        View view = View.inflate(PagerActivity.this, R.layout.bottom_dialog, null);
        LinearLayout LLPaymentGateway = view.findViewById(R.id.LLPaymentGateway);
        LinearLayout LLGooglePay = view.findViewById(R.id.LLGooglePay);

        LLGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
                if (!isBillingReady(PagerActivity.this)) {
                    logStatus(PagerActivity.this, "Billing not initialized.");
                    return;
                }
                billingProcessor.purchase(PagerActivity.this, selectedProductId);
            }
        });

        LLPaymentGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
                // Any product other than premium_calls_299 is charged 999.
                if (selectedProductId.equalsIgnoreCase("premium_calls_299")) {
                    paymentAmount = 299;
                } else {
                    paymentAmount = 999;
                }
                requestPaymentOrder(PagerActivity.this);
            }
        });

        mBottomSheetDialog.setContentView(view);
        // The behavior is taken from the sheet's parent view, and the 1000-pixel peek height shows
        // most of the layout as soon as the sheet opens.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(1000);
        mBottomSheetDialog.show();
    }
}
