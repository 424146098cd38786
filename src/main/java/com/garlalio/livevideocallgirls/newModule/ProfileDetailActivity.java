/*
 * Shows one profile taken from CommonClass.datingModel, with its media grid and three paid
 * actions. Each action is gated by flags in UserSession, and when a flag is missing the action
 * opens a dialog for buying a pack. A purchase goes through BillingProcessor, or, when
 * CommonClass.OpenMoneyOpt is set, through a bottom sheet that can instead create a payment order
 * with Volley and open a PaymentCheckout. Either path reports success as a Live_purchase_pack
 * socket event through reportPurchase, and the server's replies come back into call(), which
 * updates UserSession and the views on the UI thread. Click handlers set the shared fields
 * purchaseType and selectedProductId, and the later purchase and report steps read them, so the
 * button that opened a dialog decides both the billing call and the payload.
 */
package com.garlalio.livevideocallgirls.newModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garlalio.livevideocallgirls.AppController;
import com.garlalio.livevideocallgirls.LiveVideoCall.LiveVideoCall.ConnectActivity;
import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.broadcasting.activities.LiveActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;
import com.garlalio.livevideocallgirls.utils.RxScheduler;
import com.garlalio.livevideocallgirls.utils.TimeAgo;

import io.agora.rtc.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProfileDetailBinding;
import unnamed.ActionCallback;
import com.android.volley.AuthFailureError;
import unnamed.BaseActivity;
import unnamed.BillingProcessor;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.CallConfig;
import com.android.volley.ClientError;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.DatingDetailAdapterBinding;
import unnamed.DialogLayoutBroadcastBinding;
import unnamed.DialogLayoutDialogBinding;
import unnamed.DialogLayoutPhoneNumberBinding;
import unnamed.DialogPurchaseBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.ItemRecord;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyLog;
import unnamed.MediaItem;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import unnamed.PaymentCallback;
import unnamed.PaymentCheckout;
import unnamed.PaymentResponse;
import unnamed.ProfileStore;
import unnamed.PurchaseInfo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import unnamed.SocketListener;
import unnamed.SocketManager;
import unnamed.SocketMessage;
import unnamed.TimeSlotChecker;
import unnamed.UserSession;
import com.android.volley.VolleyError;
import unnamed.VolleyQueue;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Registers itself as a SocketListener in onCreate and removes itself in onDestroy, so server
 * events reach call() only while this screen exists.
 */
public class ProfileDetailActivity extends BaseActivity implements SocketListener {

    /**
     * Holds the premium, minutes, broadcast, contact and unlock-time values that every click
     * handler checks before acting.
     */
    public UserSession userSession;
    /**
     * Copied from CommonClass.datingModel in onCreate, so that static must be set before this
     * activity starts; onCreate dereferences it right away.
     */
    public ItemRecord datingModel;
    public ActivityProfileDetailBinding binding;
    /**
     * Binding of the most recently shown unlock dialog; the countdown timer writes into it, so
     * timer ticks always update the latest dialog.
     */
    public DialogLayoutDialogBinding dialogBinding;
    /**
     * At most one live countdown: createUnlockTimer cancels the previous timer before storing the
     * new one, and the unlock dialog's dismiss listener cancels whatever is stored here.
     */
    public CountDownTimer unlockTimer;
    public ProfileStore profileStore;
    public ArrayList<MediaItem> mediaItems;
    /**
     * Static reference set in onCreate and cleared in onDestroy, so other code sees null once this
     * screen is gone.
     */
    public static AppCompatActivity instance;
    /**
     * "" for a minutes pack, "Brodcast_pack" or "Contact_pack"; "" and "Contact_pack" lead to
     * billingProcessor.purchase and any other value to subscribe, and reportPurchase picks its
     * payload from this value when the purchase completes.
     */
    public String purchaseType = "";
    public BillingProcessor billingProcessor;
    /**
     * Becomes true only in onBillingInitialized; every purchase button logs and returns while it
     * is false.
     */
    public boolean billingReady = false;
    /**
     * Product id for the next purchase, overwritten by each dialog's default and option buttons
     * and read by the billing, payment-amount and report code.
     */
    public String selectedProductId = "premium_calls_299";
    /**
     * Assigned only by onSocketChanged on a connected state, so it stays null until the first
     * connection and the send methods skip sending while it is null.
     */
    public SocketMessage socket;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any binding field is touched below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_detail);
        instance = this;
        userSession = new UserSession(this);
        datingModel = CommonClass.datingModel;
        profileStore = new ProfileStore(this);
        mediaItems = new ArrayList<>();
        // Media is looked up by the profile's name, so two profiles with the same name share one
        // media list.
        mediaItems.addAll(profileStore.loadMedia(datingModel.getName()));
        CallConfig.init(this);

        // The socket listener is registered before billing is set up, so server replies to
        // purchases can reach call().
        initSocket();
        setupBilling();

        // The thumbnail request loads the bare image path while the main request prefixes the base
        // URL; Glide shows the thumbnail's result until the full image arrives.
        RequestBuilder<Bitmap> thumbnail = Glide.with(this)
                .asBitmap().load(datingModel.getImage());
        Glide.with(this)
                .asBitmap()
                .load(userSession.getBaseUrl() + datingModel.getImage())
                .thumbnail(thumbnail)
                .into(binding.r);

        binding.y.setText(datingModel.getName());
        binding.D.setText(datingModel.getName());
        binding.C.setText(datingModel.getCity());
        // For example, an age of 24 is shown as "24 - years old".
        binding.B.setText(datingModel.getAge() + " - years old");
        binding.A.setText(datingModel.getNumber());
        // Two columns; ProfileMediaAdapter sizes each cell to half the screen width to match.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.z.setLayoutManager(layoutManager);
        ProfileMediaAdapter adapter = new ProfileMediaAdapter(mediaItems, this);
        binding.z.setAdapter(adapter);

        // Resets purchaseType to "", so any pack bought from the dialogs this opens is a one-time
        // purchase reported as minutes. A premium user with non-zero minutes goes straight to
        // ConnectActivity; otherwise the unlock dialog opens.
        binding.v.setOnClickListener(view -> {
            purchaseType = "";
            if (userSession.isPremium() && userSession.getMinutes() != 0) {
                // Width and height both 1 choose callType 3 and save the caller name first; any
                // other pair chooses callType 2 and leaves the saved caller name unchanged.
                if (datingModel.getWidth() == 1 && datingModel.getHeight() == 1) {
                    CommonClass.PremiumCall = true;
                    CommonClass.GoAppCall = false;
                    CallConfig.callType = 3;
                    userSession.saveCallerName(datingModel.getName());
                    startActivity(new Intent(ProfileDetailActivity.this, ConnectActivity.class));
                } else {
                    CommonClass.PremiumCall = true;
                    CommonClass.GoAppCall = false;
                    CallConfig.callType = 2;
                    startActivity(new Intent(ProfileDetailActivity.this, ConnectActivity.class));
                }
            } else
                showUnlockDialog();
        });
        // Sets purchaseType before branching, so a pack bought from the broadcast dialog is
        // subscribed, not purchased. With broadcast already active, the join request is sent only
        // when width and live status are both 1; otherwise the click does nothing.
        binding.w.setOnClickListener(view -> {
            purchaseType = "Brodcast_pack";
            if (userSession.isBroadcastActive()) {
                if (datingModel.getWidth() == 1 && datingModel.getLiveStatus() == 1) {
                    // sendJoinBroadcastEvent reads the caller name back from the session as the
                    // "to" field, so it must be saved first.
                    userSession.saveCallerName(datingModel.getName());
                    sendJoinBroadcastEvent();
                }
            } else {
                showBroadcastDialog();
            }
        });
        // Both the active flag and a non-zero day count are required. The request's reply arrives
        // in call() under Live_show_premiumdata, which writes the returned number into A.
        binding.t.setOnClickListener(view -> {
            purchaseType = "Contact_pack";
            if (userSession.isContactActive() && userSession.getContactDays() != 0) {
                userSession.saveCallerName(datingModel.getName());
                sendPremiumDataEvent();
            } else {
                showPhoneNumberDialog();
            }
        });
        binding.u.setOnClickListener(view ->
                onBackPressed());

        // Exactly one of v and w is visible: w when live status is 1, v for any other value.
        if (datingModel.getLiveStatus() == 1) {
            binding.v.setVisibility(View.GONE);
            binding.w.setVisibility(View.VISIBLE);
        } else {
            binding.v.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.GONE);
        }
    }

    /**
     * Releases billing and stops the countdown before the activity goes away; the socket listener
     * is removed last, after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        instance = null;
        super.onDestroy();
        unregisterSocket();
    }

    /**
     * Records this activity as AppController's current activity every time it returns to the
     * foreground, not just on creation.
     */
    @Override
    public void onResume() {
        AppController.getInstance().currentActivity = this;
        super.onResume();
    }

    /**
     * Adds the listener before connecting, so the connection's state change and later messages
     * reach onSocketChanged and call().
     */
    public void initSocket() {
        SocketManager.getInstance().addListener(this);
        SocketManager.getInstance().connect();
    }

    /**
     * Builds a fresh dialog and binding each time and replaces dialogBinding. The dialog cannot be
     * cancelled by back or outside touch, so only closeButton, buyButton or a completed free
     * unlock closes it.
     */
    public void showUnlockDialog() {
        Dialog dialog = new Dialog(this, R.style.Transparent);
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_dialog, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;

        dialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());
        // Cancelling here stops whichever timer unlockTimer holds when the dialog closes,
        // including one started by a failed free unlock.
        dialog.setOnDismissListener(d -> unlockTimer.cancel());
        // Starts a countdown from the stored unlock time. When that time has passed or cannot be
        // parsed, the duration is zero or negative, CountDownTimer finishes at once, and onFinish
        // enables freeUnlockButton.
        createUnlockTimer().start();

        dialogBinding.freeUnlockButton.setOnClickListener(view -> {

            // The button stays disabled while the check runs; only the next timer's onFinish makes
            // it clickable again.
            dialogBinding.freeUnlockButton.setClickable(false);
            // onFailed and onClosed both impose a one-minute cooldown, and only onCompleted grants
            // the free minute.
            TimeSlotChecker.check(this, "false", new ActionCallback() {
                @Override
                public void onFailed() {
                    try {
                        // Formatting and then parsing drops the milliseconds, so the stored time
                        // is in whole seconds: 10:15:30.700 becomes 10:15:30, and adding one
                        // minute stores 10:16:30.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
                        String currentDate = dateFormat.format(new Date());
                        Date currentDateN = dateFormat.parse(currentDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(currentDateN);
                        cal.add(Calendar.MINUTE, 1);
                        String unlockTime = dateFormat.format(cal.getTime());
                        // The unlock time is kept in the session, so reopening the dialog resumes
                        // the same countdown instead of starting a new one.
                        userSession.setUnlockTime(unlockTime);
                        // createUnlockTimer cancels the timer started when the dialog opened, so
                        // only this one writes to the dialog.
                        CountDownTimer timer = createUnlockTimer();
                        timer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
                        String currentDate = dateFormat.format(new Date());
                        Date currentDateN = dateFormat.parse(currentDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(currentDateN);
                        cal.add(Calendar.MINUTE, 1);
                        String unlockTime = dateFormat.format(cal.getTime());
                        userSession.setUnlockTime(unlockTime);
                        CountDownTimer timer = createUnlockTimer();
                        timer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCompleted() {
                    // Dismissing first also cancels the running timer through the dismiss
                    // listener.
                    dialog.dismiss();
                    // One free minute makes the premium and non-zero-minute check in v's handler
                    // pass, so the next tap starts a call.
                    userSession.setFreeUnlocked(true);
                    userSession.setPremium(true);
                    userSession.setMinutes(1);
                }
            });
        });

        // The purchase dialog keeps the purchaseType set by the button that opened this dialog.
        dialogBinding.buyButton.setOnClickListener(view -> {
            dialog.dismiss();
            showPurchaseDialog();
        });

        dialog.show();
    }

    public void showBroadcastDialog() {
        Dialog dialog = new Dialog(this, R.style.Transparent);
        // This local binding hides the activity's binding field, so the one-letter views below
        // belong to the broadcast dialog layout.
        DialogLayoutBroadcastBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_broadcast, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;

        binding.y.setOnClickListener(view -> dialog.dismiss());
        // E, F and G get a strike-through added to their existing paint flags.
        binding.E.setPaintFlags(binding.E.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.F.setPaintFlags(binding.F.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.G.setPaintFlags(binding.G.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The preset matches option r, so pressing w without choosing an option buys weekly299.
        selectedProductId = "weekly299";

        // Each of r, s and q shows its own pair of views, hides the other four, recolours the
        // texts and sets the product id: r gives weekly299, s gives monthly2999 and q gives
        // monthly999.
        binding.r.setOnClickListener(view -> {
            binding.A.setVisibility(View.VISIBLE);
            binding.u.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.GONE);
            binding.v.setVisibility(View.GONE);
            binding.B.setVisibility(View.GONE);
            binding.z.setVisibility(View.GONE);
            binding.E.setTextColor(Color.WHITE);
            binding.C.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.parseColor("#272727"));
            binding.F.setTextColor(Color.parseColor("#878787"));
            binding.H.setTextColor(Color.parseColor("#272727"));
            binding.G.setTextColor(Color.parseColor("#878787"));
            selectedProductId = "weekly299";
        });
        binding.s.setOnClickListener(view -> {
            binding.B.setVisibility(View.VISIBLE);
            binding.v.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.GONE);
            binding.u.setVisibility(View.GONE);
            binding.A.setVisibility(View.GONE);
            binding.z.setVisibility(View.GONE);
            binding.H.setTextColor(Color.WHITE);
            binding.G.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.parseColor("#272727"));
            binding.F.setTextColor(Color.parseColor("#878787"));
            binding.C.setTextColor(Color.parseColor("#272727"));
            binding.E.setTextColor(Color.parseColor("#878787"));
            selectedProductId = "monthly2999";
        });
        binding.q.setOnClickListener(view -> {
            binding.z.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.VISIBLE);
            binding.v.setVisibility(View.GONE);
            binding.u.setVisibility(View.GONE);
            binding.A.setVisibility(View.GONE);
            binding.B.setVisibility(View.GONE);
            binding.F.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.WHITE);
            binding.C.setTextColor(Color.parseColor("#272727"));
            binding.E.setTextColor(Color.parseColor("#878787"));
            binding.H.setTextColor(Color.parseColor("#272727"));
            binding.G.setTextColor(Color.parseColor("#878787"));
            selectedProductId = "monthly999";
        });
        // When billing is not ready, the early return skips the dismiss below, so the dialog stays
        // open and only a log line is written.
        binding.w.setOnClickListener(view -> {
            if (CommonClass.OpenMoneyOpt) {
                showPaymentGateways();
            } else {
                if (!billingReady) {
                    logStatus("Billing not initialized.");
                    return;
                }
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    billingProcessor.purchase(this, selectedProductId);
                } else {
                    billingProcessor.subscribe(this, selectedProductId);
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Returns a timer for the time left until the stored unlock time, in whole seconds. For
     * example, a stored 10:16:30 with the clock at 10:16:05 gives 25000 ms, ticking each second. A
     * parse failure leaves the duration at 0.
     */
    public CountDownTimer createUnlockTimer() {
        long finalMilliseconds = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
            Date date = new Date();
            String currentDate = formatter.format(date);
            Date date1 = formatter.parse(userSession.getUnlockTime());
            Date date2 = formatter.parse(currentDate);
            long millis = date1.getTime() - date2.getTime();
            finalMilliseconds = millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        CountDownTimer countDownTimer = new CountDownTimer(finalMilliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the seconds within the minute are shown, padded to two digits: 25000 ms
                // shows "25" and 5000 ms shows "05".
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                String formattedTime = String.format(Locale.getDefault(), "%02d", seconds);
                dialogBinding.freeUnlockText.setText("Free Unlock in " + formattedTime + " Sec.!");
                // Each tick disables the button again, so it cannot be used before the countdown
                // ends.
                dialogBinding.freeUnlockButton.setClickable(false);
                Log.e("Sec", formattedTime);
            }

            @Override
            public void onFinish() {
                // Resets the stored unlock time to a fixed constant. While that constant is
                // earlier than the device clock, the next timer built here has no time left and
                // finishes immediately.
                userSession.setUnlockTime("22/08/2020 4:15:00 AM");
                dialogBinding.freeUnlockButton.setClickable(true);
                dialogBinding.freeUnlockText.setText("Free Unlock (Video Ad)");
            }
        };
        // The old timer is cancelled before being replaced, so two timers never write to
        // dialogBinding at once.
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        unlockTimer = countDownTimer;
        return countDownTimer;
    }

    /**
     * Offers two packs. Each button dismisses the dialog before checking billing, so when billing
     * is not ready the dialog closes and only a log line is written.
     */
    public void showPurchaseDialog() {
        Dialog dialog = new Dialog(this, R.style.Transparent);
        DialogPurchaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_purchase, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;

        binding.closeButton.setOnClickListener(v -> dialog.dismiss());

        binding.basicPackButton.setOnClickListener(view -> {
            dialog.dismiss();
            // 299 maps to a report of 60 minutes, both in onProductPurchased and in the checkout
            // success path.
            selectedProductId = "premium_calls_299";
            if (CommonClass.OpenMoneyOpt) {
                showPaymentGateways();
            } else {
                if (!billingReady) {
                    logStatus("Billing not initialized.");
                    return;
                }
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    billingProcessor.purchase(this, selectedProductId);
                } else {
                    billingProcessor.subscribe(this, selectedProductId);
                }
            }
        });
        binding.unlimitedPackButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Reported as 500 minutes for price "999" after a successful purchase.
            selectedProductId = "premium_unlimited_999";
            if (CommonClass.OpenMoneyOpt) {
                showPaymentGateways();
            } else {
                if (!billingReady) {
                    logStatus("Billing not initialized.");
                    return;
                }
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    billingProcessor.purchase(this, selectedProductId);
                } else {
                    billingProcessor.subscribe(this, selectedProductId);
                }
            }
        });

        dialog.show();
    }

    /**
     * Same option layout and routing as showBroadcastDialog, but with the call product ids; it is
     * reached from t with purchaseType "Contact_pack", so every option here is a one-time
     * purchase.
     */
    public void showPhoneNumberDialog() {
        Dialog dialog = new Dialog(this, R.style.Transparent);
        // This local binding hides the activity's binding field, so the one-letter views below
        // belong to the phone number dialog layout.
        DialogLayoutPhoneNumberBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_layout_phone_number, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;

        binding.y.setOnClickListener(view -> dialog.dismiss());

        binding.E.setPaintFlags(binding.E.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.F.setPaintFlags(binding.F.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.G.setPaintFlags(binding.G.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Preset to option r's product, so pressing w without choosing an option buys
        // premium_calls_99.
        selectedProductId = "premium_calls_99";

        binding.r.setOnClickListener(view -> {
            binding.A.setVisibility(View.VISIBLE);
            binding.u.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.GONE);
            binding.v.setVisibility(View.GONE);
            binding.B.setVisibility(View.GONE);
            binding.z.setVisibility(View.GONE);
            binding.E.setTextColor(Color.WHITE);
            binding.C.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.parseColor("#272727"));
            binding.F.setTextColor(Color.parseColor("#878787"));
            binding.H.setTextColor(Color.parseColor("#272727"));
            binding.G.setTextColor(Color.parseColor("#878787"));
            selectedProductId = "premium_calls_99";
        });
        binding.s.setOnClickListener(view -> {
            binding.B.setVisibility(View.VISIBLE);
            binding.v.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.GONE);
            binding.u.setVisibility(View.GONE);
            binding.A.setVisibility(View.GONE);
            binding.z.setVisibility(View.GONE);
            binding.H.setTextColor(Color.WHITE);
            binding.G.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.parseColor("#272727"));
            binding.F.setTextColor(Color.parseColor("#878787"));
            binding.C.setTextColor(Color.parseColor("#272727"));
            binding.E.setTextColor(Color.parseColor("#878787"));
            // s selects premium_calls_399, which reportPurchase sends with a count of 10.
            selectedProductId = "premium_calls_399";
        });
        binding.q.setOnClickListener(view -> {
            binding.z.setVisibility(View.VISIBLE);
            binding.t.setVisibility(View.VISIBLE);
            binding.v.setVisibility(View.GONE);
            binding.u.setVisibility(View.GONE);
            binding.A.setVisibility(View.GONE);
            binding.B.setVisibility(View.GONE);
            binding.F.setTextColor(Color.WHITE);
            binding.D.setTextColor(Color.WHITE);
            binding.C.setTextColor(Color.parseColor("#272727"));
            binding.E.setTextColor(Color.parseColor("#878787"));
            binding.H.setTextColor(Color.parseColor("#272727"));
            binding.G.setTextColor(Color.parseColor("#878787"));
            // q selects premium_calls_599, which reportPurchase sends with a count of 100000.
            selectedProductId = "premium_calls_599";
        });
        binding.w.setOnClickListener(view -> {
            if (CommonClass.OpenMoneyOpt) {
                showPaymentGateways();
            } else {
                if (!billingReady) {
                    logStatus("Billing not initialized.");
                    return;
                }
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    billingProcessor.purchase(this, selectedProductId);
                } else {
                    billingProcessor.subscribe(this, selectedProductId);
                }
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Called both from onDestroy and before leaving for LiveActivity, so no more events reach this
     * activity after it hands off to the broadcast screen.
     */
    public void unregisterSocket() {
        SocketManager.getInstance().removeListener(this);
    }

    @Override
    public void call(Object... args) {
        JSONObject obj = (JSONObject) args[0];
        Log.e("TAG = Con", obj.toString());
        try {
            String event_type = obj.getString("en");
            switch (event_type) {
                case "Live_purchase_pack": {
                    JSONObject msg_data = obj.getJSONObject("data");
                    // The purchase type is compared ignoring case. Normal_pack replies are applied
                    // without checking status: premium is set and minutes are replaced by
                    // total_new_minute.
                    if (msg_data.getString("purchase_type").equalsIgnoreCase("Normal_pack")) {
                        RxScheduler.runOnUi(action1 -> {
                            try {
                                userSession.setPremium(true);
                                userSession.setMinutes(msg_data.getInt("total_new_minute"));
                                try {
                                    Toast.makeText(this, "Purchase Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } else if (msg_data.getString("purchase_type").equalsIgnoreCase("Brodcast_pack")) {
                        // On success the broadcast flag, its day count and an expiry string
                        // formatted by TimeAgo from expire_date are stored.
                        if (msg_data.getString("status").equals("success")) {
                            RxScheduler.runOnUi(action1 -> {
                                try {
                                    userSession.setBroadcastActive(true);
                                    userSession.setBroadcastDays(msg_data.getInt("expire_day"));
                                    String timestamp = new TimeAgo().locale(this).getDate(msg_data.getString("expire_date"));
                                    userSession.setBroadcastExpiry(timestamp);
                                    Toast.makeText(this, "Broadcast Purchase Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // call_status 3 shows the server's msg, clears the broadcast state and
                            // reopens the purchase dialog; any other failure only shows "Purchase
                            // Fail".
                            if (msg_data.getInt("call_status") == 3) {
                                RxScheduler.runOnUi(action1 -> {
                                    try {
                                        Toast.makeText(this, msg_data.getString("msg"), Toast.LENGTH_SHORT).show();
                                        userSession.setBroadcastActive(false);
                                        userSession.setBroadcastDays(0);
                                        userSession.setBroadcastExpiry("02/09/2020 12:42:50 PM");
                                        showBroadcastDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                RxScheduler.runOnUi(action1 -> {
                                    try {
                                        Toast.makeText(this, "Purchase Fail", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (msg_data.getString("purchase_type").equalsIgnoreCase("Contact_pack")) {
                        // On success, expire_after becomes the contact day count; together with
                        // the active flag it lets t request the number.
                        if (msg_data.getString("status").equals("success")) {
                            RxScheduler.runOnUi(action1 -> {
                                try {
                                    userSession.setContactActive(true);
                                    userSession.setContactDays(msg_data.getInt("expire_after"));
                                    Toast.makeText(this, "Contact Purchase Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // call_status 3 clears the contact state so the next t tap opens the
                            // phone number dialog, but unlike the broadcast branch it reopens
                            // nothing now.
                            if (msg_data.getInt("call_status") == 3) {
                                RxScheduler.runOnUi(action1 -> {
                                    try {
                                        Toast.makeText(this, msg_data.getString("msg"), Toast.LENGTH_SHORT).show();
                                        userSession.setContactActive(false);
                                        userSession.setContactDays(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                RxScheduler.runOnUi(action1 -> {
                                    try {
                                        Toast.makeText(this, "Purchase Fail", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
                case "Live_join_brodcast_user": {
                    JSONObject msg_data = obj.getJSONObject("data");
                    // Only a success status is handled; any other status is ignored without a
                    // message.
                    if (msg_data.getString("status").equalsIgnoreCase("success")) {
                        RxScheduler.runOnUi(action1 -> {
                            try {
                                // The room name and token go both to CommonClass and to liveConfig
                                // before LiveActivity starts, so the live screen can read them
                                // from either.
                                CommonClass.BroadcastRoomName = msg_data.getString("unique_no");
                                CommonClass.Agora_token = msg_data.getString("Agora_token");
                                CommonClass.BroadcasterName = datingModel.getBroadcasterName();
                                CommonClass.BroadcasterPP = datingModel.getImage();
                                liveConfig().setRoomName(CommonClass.BroadcastRoomName);
                                liveConfig().setToken(CommonClass.Agora_token);
                                Intent intent = new Intent(this, LiveActivity.class);
                                // Joins the broadcast with the audience client role.
                                intent.putExtra("key_client_role", Constants.CLIENT_ROLE_AUDIENCE);
                                try {
                                    // When NewDatingActivity.instance is null, finish() throws,
                                    // the catch logs it, and neither startActivity nor finish
                                    // runs, so the user stays on this screen.
                                    unregisterSocket();
                                    NewDatingActivity.instance.finish();
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    break;
                }
                case "Live_show_premiumdata": {
                    JSONObject msg_data = obj.getJSONObject("data");
                    // getString turns a numeric 1 into "1", so this matches either form; a match
                    // writes the returned Number into A.
                    if (msg_data.getString("call_status").equals("1")) {
                        RxScheduler.runOnUi(action1 -> {
                            try {
                                binding.A.setText(msg_data.getString("Number"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        // call_status 3 means the contact pack has expired: the state is cleared
                        // and the server's msg shown. Other values do nothing.
                        if (msg_data.getInt("call_status") == 3) {
                            RxScheduler.runOnUi(action1 -> {
                                try {
                                    userSession.setContactActive(false);
                                    userSession.setContactDays(0);
                                    Toast.makeText(this, msg_data.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends nothing, and shows no toast, while the socket is null or disconnected; the toast
     * appears only if an exception escapes. The payload depends on purchaseType at call time:
     * broadcast sends count as days, contact as number, and "" as minute with no purchase_type
     * field.
     */
    public void reportPurchase(String pack_name, int count, String price) {
        try {
            if (socket != null && socket.isConnected()) {
                // A purchaseType other than "", "Brodcast_pack" or "Contact_pack" sends nothing.
                if (!purchaseType.equalsIgnoreCase("")) {
                    if (purchaseType.equalsIgnoreCase("Brodcast_pack")) {
                        try {
                            JSONObject jObject = new JSONObject();
                            jObject.put("UserId", userSession.getUserId());
                            jObject.put("purchase_type", purchaseType);
                            jObject.put("Inapp_pack_name", pack_name);
                            // For weekly299 this carries 7, for monthly999 30 and for monthly2999
                            // 90, from the tables in onProductPurchased and openCheckout.
                            jObject.put("days", count);
                            jObject.put("pack_price", price);
                            JSONObject msg = new JSONObject();
                            msg.put("en", "Live_purchase_pack");
                            msg.put("data", jObject);
                            SocketManager.getInstance().emit(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (purchaseType.equalsIgnoreCase("Contact_pack")) {
                        try {
                            JSONObject jObject = new JSONObject();
                            jObject.put("UserId", userSession.getUserId());
                            jObject.put("Inapp_pack_name", pack_name);
                            jObject.put("purchase_type", purchaseType);
                            jObject.put("number", count);
                            jObject.put("pack_price", price);
                            JSONObject msg = new JSONObject();
                            msg.put("en", "Live_purchase_pack");
                            msg.put("data", jObject);
                            SocketManager.getInstance().emit(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        JSONObject jObject = new JSONObject();
                        jObject.put("UserId", userSession.getUserId());
                        jObject.put("Inapp_pack_name", pack_name);
                        jObject.put("minute", count);
                        jObject.put("pack_price", price);
                        JSONObject msg = new JSONObject();
                        msg.put("en", "Live_purchase_pack");
                        msg.put("data", jObject);
                        SocketManager.getInstance().emit(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The reply arrives in call() under Live_join_brodcast_user. Without a connected socket
     * nothing is sent and the user is not told.
     */
    public void sendJoinBroadcastEvent() {
        try {
            if (socket != null && socket.isConnected()) {
                try {
                    JSONObject jObject = new JSONObject();
                    jObject.put("from", userSession.getUserId());
                    // "to" is the caller name saved by w's click handler just before this call.
                    jObject.put("to", userSession.getCallerName());
                    JSONObject msg = new JSONObject();
                    msg.put("en", "Live_join_brodcast_user");
                    msg.put("data", jObject);
                    SocketManager.getInstance().emit(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendJoinBroadcastEvent, this shows a connection toast both when the socket is missing
     * and when building the message fails.
     */
    public void sendPremiumDataEvent() {
        if (socket != null && socket.isConnected()) {
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("from", userSession.getUserId());
                jObject.put("to", userSession.getCallerName());
                JSONObject msg = new JSONObject();
                msg.put("en", "Live_show_premiumdata");
                msg.put("data", jObject);
                SocketManager.getInstance().emit(msg);
            } catch (Exception e) {
                Toast.makeText(this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupBilling() {
        // Unavailability is only logged; the processor is still created, and billingReady stays
        // false until onBillingInitialized runs.
        if (!BillingProcessor.isAvailable(this)) {
            logStatus("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        billingProcessor = new BillingProcessor(this, "", "", new BillingProcessor.BillingListener() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                logStatus("onProductPurchased: " + productId);
                if (productId.equalsIgnoreCase("premium_calls_299")) {
                    reportPurchase("Beginer Pack", 60, "299");
                } else if (productId.equalsIgnoreCase("premium_unlimited_999")) {
                    reportPurchase("Delux Pack", 500, "999");
                } else if (productId.equalsIgnoreCase("weekly299")) {
                    reportPurchase("Weekly Pack", 7, "299");
                } else if (productId.equalsIgnoreCase("monthly999")) {
                    reportPurchase("Monthly Pack", 30, "999");
                } else if (productId.equalsIgnoreCase("monthly2999")) {
                    reportPurchase("3 Monthly Pack", 90, "2999");
                } else if (productId.equalsIgnoreCase("premium_calls_99")) {
                    reportPurchase("Beginer Pack", 1, "99");
                } else if (productId.equalsIgnoreCase("premium_calls_399")) {
                    reportPurchase("Delux Pack", 10, "399");
                } else if (productId.equalsIgnoreCase("premium_calls_599")) {
                    reportPurchase("Unlimited Pack", 100000, "599");
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                logStatus("onPurchaseHistoryRestored");
                // Owned products are only logged, so restoring purchases grants nothing in the
                // session.
                for (String sku : billingProcessor.getOwnedManagedProducts())
                    Log.d("iabv3", "Owned Managed Product: " + sku);
                for (String sku : billingProcessor.getOwnedSubscriptions())
                    Log.d("iabv3", "Owned Subscription: " + sku);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                logStatus("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                logStatus("onBillingInitialized");
                // Unblocks every purchase button; until this runs they log and return.
                billingReady = true;
            }
        });
    }

    public final void logStatus(String message) {
        Log.e("TAG", message);
    }

    /**
     * Shows the profile's MediaItems as grid cells, reading the screen width once in the
     * constructor to size every cell's image.
     */
    public class ProfileMediaAdapter extends RecyclerView.Adapter<ProfileMediaAdapter.MediaViewHolder> {
        public ArrayList<MediaItem> items;
        public Context context;

        public ProfileMediaAdapter(ArrayList<MediaItem> list, Context context) {
            this.items = list;
            this.context = context;
            // Width in pixels of the default display; for 1080 px, each cell image becomes 540 by
            // 702.
            this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }

        public int screenWidth;

        @NonNull
        @Override
        public ProfileMediaAdapter.MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DatingDetailAdapterBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.dating_detail_adapter, parent, false);
            return new MediaViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ProfileMediaAdapter.MediaViewHolder holder, int position) {
            // Holders are not put back in the recycler pool, so each holder keeps the visibility
            // chosen for it here.
            holder.setIsRecyclable(false);
            try {
                DatingDetailAdapterBinding binding = holder.binding;
                // rnd is 1 to 4 and is picked anew on each bind, not from the item: 4 shows both t
                // and u, 3 only t, 2 only u, and 1 neither.
                int rnd = new Random().nextInt(4) + 1;
                if (rnd == 4) {
                    binding.t.setVisibility(View.VISIBLE);
                    binding.u.setVisibility(View.VISIBLE);
                } else {
                    if (rnd == 3) {
                        binding.t.setVisibility(View.VISIBLE);
                        binding.u.setVisibility(View.GONE);
                    } else if (rnd == 2) {
                        binding.t.setVisibility(View.GONE);
                        binding.u.setVisibility(View.VISIBLE);
                    } else {
                        binding.t.setVisibility(View.GONE);
                        binding.u.setVisibility(View.GONE);
                    }
                }
                // Views and likes must be numeric strings; otherwise parseLong throws, the catch
                // logs it, and the rest of the cell, including its image and click handler, stays
                // unbound.
                binding.v.setText(CommonClass.format(Long.parseLong(items.get(position).getViews())));
                binding.w.setText(CommonClass.format(Long.parseLong(items.get(position).getLikes())));

                // The suffix check is case-sensitive, so ".JPG" or any other ending counts as a
                // video and shows q.
                if (items.get(position).getUrl().endsWith(".jpg") || items.get(position).getUrl().endsWith(".jpeg") || items.get(position).getUrl().endsWith(".png") || items.get(position).getUrl().endsWith(".webp")) {
                    Log.e("ImageT", "Image");
                    binding.q.setVisibility(View.GONE);
                } else {
                    Log.e("ImageT", "Video");
                    binding.q.setVisibility(View.VISIBLE);
                }
                // Absolute URLs load as they are; any other value is treated as a path under the
                // session's base URL.
                if (items.get(position).getUrl().startsWith("http")) {
                    Glide.with(context)
                            .asBitmap()
                            .load(items.get(position).getUrl())
                            .placeholder(R.drawable.new_banner)
                            .error(R.drawable.new_banner)
                            .into(binding.r);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(userSession.getBaseUrl() + items.get(position).getUrl())
                            .placeholder(R.drawable.new_banner)
                            .error(R.drawable.new_banner)
                            .into(binding.r);
                }
                // The position is captured at bind time and stored in CommonClass.page for
                // PagerActivity to read.
                binding.s.setOnClickListener(view -> {
                    CommonClass.page = position;
                    Intent intent=new Intent(context, PagerActivity.class);
                    ProfileDetailActivity.this.startActivity(intent);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewRecycled(@NonNull MediaViewHolder holder) {
            super.onViewRecycled(holder);
            holder.itemView.clearAnimation();
        }

        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public DatingDetailAdapterBinding binding;

            public MediaViewHolder(DatingDetailAdapterBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Image r is set to half the screen width wide and 65 percent of the width tall,
                // so every cell has the same shape.
                binding.r.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 2, (screenWidth * 65) / 100));
            }
        }
    }

    /**
     * Posts a JSON order with paymentAmount and the "INR" currency to paymentUrl. On a response,
     * the returned "id" is passed to openCheckout as its token. paymentAmount must be set by the
     * bottom sheet before this runs.
     */
    public final void createPaymentOrder() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("amount", paymentAmount);
            jsonBody.put("contact_number", "5550100000");
            jsonBody.put("email_id", "payer@mail.example");
            jsonBody.put("currency", "INR");
            // mtx is the current time in milliseconds as a string.
            jsonBody.put("mtx", "" + System.currentTimeMillis());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final String requestBody = jsonBody.toString();
        // The constructor is given a null body, but getBody below supplies requestBody as UTF-8
        // bytes, so the order JSON is still sent.
        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, paymentUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("ProfileDetailActivity", "onResponse: ====" + response.toString());
                    openCheckout(response.getString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure clears the premium flag; the type checks below lead to no extra
                // action.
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
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception e) {
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "YOUR_ACCESS_KEY:YOUR_SECRET_KEY");
                return params;
            }
        };
        // A 30-second timeout with zero retries means a timed-out order request is not sent a
        // second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        VolleyQueue.getInstance(getApplicationContext()).add(jsonObjectRequest);
    }

    public String paymentUrl = "https://icp-api.bankopen.co/api/payment_token";
    /**
     * Stays 0 until a bottom sheet option maps the selected product, and keeps its previous value
     * when the product id is in neither table.
     */
    public int paymentAmount = 0;

    /**
     * Lets the user pick between BillingProcessor and the payment order route for the product
     * already in selectedProductId.
     */
    public void showPaymentGateways() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = View.inflate(this, R.layout.bottom_dialog, null);
        LinearLayout LLPaymentGateway = sheetView.findViewById(R.id.LLPaymentGateway);

        sheetView.findViewById(R.id.LLGooglePay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
                // Uses the same readiness check and purchase-or-subscribe rule as the dialog
                // buttons.
                if (!billingReady) {
                    logStatus("Billing not initialized.");
                    return;
                }
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    billingProcessor.purchase(ProfileDetailActivity.this, selectedProductId);
                } else {
                    billingProcessor.subscribe(ProfileDetailActivity.this, selectedProductId);
                }

            }
        });

        LLPaymentGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
                // Maps the product id to a whole-rupee amount, split the same way as purchase
                // versus subscribe; for example, monthly2999 gives 2999.
                if (purchaseType.equals("") || purchaseType.equals("Contact_pack")) {
                    if (selectedProductId.equalsIgnoreCase("premium_calls_299")) {
                        paymentAmount = 299;
                    } else if (selectedProductId.equalsIgnoreCase("premium_unlimited_999")) {
                        paymentAmount = 999;
                    } else if (selectedProductId.equalsIgnoreCase("premium_calls_99")) {
                        paymentAmount = 99;
                    } else if (selectedProductId.equalsIgnoreCase("premium_calls_399")) {
                        paymentAmount = 399;
                    } else if (selectedProductId.equalsIgnoreCase("premium_calls_599")) {
                        paymentAmount = 599;
                    }
                    createPaymentOrder();
                } else {
                    if (selectedProductId.equalsIgnoreCase("weekly299")) {
                        paymentAmount = 299;
                    } else if (selectedProductId.equalsIgnoreCase("monthly999")) {
                        paymentAmount = 999;
                    } else if (selectedProductId.equalsIgnoreCase("monthly2999")) {
                        paymentAmount = 2999;
                    }
                    createPaymentOrder();
                }

            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        // The sheet view has a parent only after setContentView, so this lookup must come after
        // that call.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // Peek height is 1000 pixels, so most of the sheet shows when it opens.
        mBehavior.setPeekHeight(1000);
        mBottomSheetDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor gets the result first; only results it does not handle reach the
        // superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the checkout for the order token and then attaches the callback, which either reports
     * the purchase to the server or shows a failure toast.
     */
    public final void openCheckout(String token) {
        PaymentCheckout checkout = new PaymentCheckout(this,
                token,
                "YOUR_ACCESS_KEY",
                PaymentCheckout.PaymentEnvironment.LIVE);
        checkout.open();

        checkout.setCallback(new PaymentCallback() {
            @Override
            public void onSuccess(PaymentResponse paymentResponse) {
                String status = paymentResponse.getStatus();
                Log.e("Status", status);
                // Only "cancelled" and "failed", ignoring case, count as failure; any other status
                // reports the purchase.
                if (status.equalsIgnoreCase("cancelled") || status.equalsIgnoreCase("failed")) {
                    Toast.makeText(ProfileDetailActivity.this, "Purchase Failed", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Uses the same product-to-count table as onProductPurchased, except that
                        // monthly2999 is sent with the name "Monthly Pack".
                        if (selectedProductId.equalsIgnoreCase("premium_calls_299")) {
                            reportPurchase("Beginer Pack", 60, "299");
                        } else if (selectedProductId.equalsIgnoreCase("premium_unlimited_999")) {
                            reportPurchase("Delux Pack", 500, "999");
                        } else if (selectedProductId.equalsIgnoreCase("weekly299")) {
                            reportPurchase("Weekly Pack", 7, "299");
                        } else if (selectedProductId.equalsIgnoreCase("monthly999")) {
                            reportPurchase("Monthly Pack", 30, "999");
                        } else if (selectedProductId.equalsIgnoreCase("monthly2999")) {
                            reportPurchase("Monthly Pack", 90, "2999");
                        } else if (selectedProductId.equalsIgnoreCase("premium_calls_99")) {
                            reportPurchase("Beginer Pack", 1, "99");
                        } else if (selectedProductId.equalsIgnoreCase("premium_calls_399")) {
                            reportPurchase("Delux Pack", 10, "399");
                        } else if (selectedProductId.equalsIgnoreCase("premium_calls_599")) {
                            reportPurchase("Unlimited Pack", 100000, "599");
                        }

                    } catch (Exception e) {
                        Log.e("ProfileDetailActivity", "Exception in onPaymentSuccess", e);
                    }
                }

            }

            @Override
            public void onError(String error) {
                Log.e("Error", error);
                Toast.makeText(ProfileDetailActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSocketChanged(SocketMessage socketMessage) {
        if (socketMessage.isConnected()) {
            socket = socketMessage;
        }
    }
}
