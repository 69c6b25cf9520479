/*
 * Shows a screen that offers the in-app product 12_remove_ads, or a contact button when
 * AdManager.isPremium already holds. For other users, each tap on the purchase button builds a new
 * billingClient and works through nested callbacks. The callbacks query details for that one SKU,
 * fill f_2 parameters and a Bundle by hand, run a task through client.j, wait up to 5000 ms for a
 * Bundle, and start ProxyBillingActivity with the PendingIntent it holds. Purchase updates reach
 * j, the l method this activity implements and hands to d_2 as its listener. j sends acknowledge
 * and consume requests for the first purchase and then calls markPremium, which stores isPremium
 * and finishes. The billingClient field is the state shared between the tap handler and j, so j
 * works on whatever instance the latest tap created.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import c.b.a.a.c0;
import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.a.e_2;
import c.b.a.a.f_2;
import c.b.a.a.g_2;
import c.b.a.a.h_2;
import c.b.a.a.k0;
import c.b.a.a.l;
import c.b.a.a.l0;
import c.b.a.a.m;
import c.b.a.a.n;
import c.b.a.a.p;
import c.b.a.a.r;
import c.e.b.d.g.g.q;
import c.e.b.d.g.g.s;

import app.ads.AdManager;
import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Implements l so that the activity itself can be passed to the d_2 constructor as the listener; j
 * below is the callback that this makes available.
 */
public class ProBenefitActivity extends Activity implements l {

    /**
     * The only product this screen asks for: every query on the purchase path carries a one-item
     * list holding this id, with the type string inapp.
     */
    private static final String SKU_ID = "12_remove_ads";
    /**
     * Replaced with a new d_2 on every purchase tap; j casts whatever instance the most recent tap
     * created back to d_2, so the field must keep holding a d_2.
     */
    public c_2 billingClient;
    /**
     * Serves both states of the screen: onCreate picks its label and click handler once, either
     * the contact action for premium users or the purchase flow.
     */
    public TextView purchaseButton;

    /**
     * Logs the page-open event with the caller's simple class name under the activity key before
     * opening the screen. An analytics failure is only reported to Crashlytics, so it never stops
     * the launch.
     */
    public static void launch(Activity activity) {
        try {

            HashMap<String, String> param = new HashMap<>();
            param.put("activity", activity.getClass().getSimpleName());
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            logger.logEvent("event_app_premium_page_open", param);
        } catch (Exception ex) {
            Utils.reportException(ex, FirebaseCrashlytics.getInstance());
        }
        Intent intent = new Intent(activity, ProBenefitActivity.class);
        // Started for result, so the caller's onActivityResult sees request code 777 when this
        // screen finishes, whether through markPremium or the back buttons.
        activity.startActivityForResult(intent, 777);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the layout, picks the premium or purchase behaviour for purchaseButton, and logs
        // an oncreate event; the event is logged on every creation, including recreation.
        super.onCreate(savedInstanceState);
        try {
            // The window feature must be requested before setContentView below, because Android
            // rejects requestWindowFeature once content has been added. Any exception is
            // swallowed, so the screen still opens with the default window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_pro_benefit);
        purchaseButton = findViewById(R.id.purchaseNow);

        // The bounce animation starts before the premium check, so the button animates in both
        // states.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        purchaseButton.startAnimation(animation);
        // The back image and the okay button both route through onBackPressed, which finishes the
        // screen without calling setResult.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnOkay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Premium status is read only here; if it changes while the screen is open, the button
        // keeps the handler chosen now.
        if (AdManager.isPremium(this)) {
            purchaseButton.setText("Contact Us");
            findViewById(R.id.layForPurchase).setVisibility(View.GONE);
            findViewById(R.id.layForProUser).setVisibility(View.VISIBLE);
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_SENDTO with mailto: data limits the chooser to mail apps, and the
                    // address and subject arrive as extras rather than in the URI.
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "pro user issue");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    i.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // resolveActivity returns null when no installed app accepts the intent. The
                    // toast then replaces the launch, so startActivity never throws
                    // ActivityNotFoundException here.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(ProBenefitActivity.this, "There is no application that support this action", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh one-item list is built on every tap; the query below works on a copy
                    // of it, so the copy passed in m cannot be changed through this reference.
                    final ArrayList<String> skus = new ArrayList<>();
                    skus.add(SKU_ID);

                    // Both names point at this activity: it is the context for d_2 and, through l,
                    // the listener whose j receives purchase updates.
                    final l listener = ProBenefitActivity.this;
                    final ProBenefitActivity context = ProBenefitActivity.this;

                    if (context == null) {
                        throw new IllegalArgumentException("Please provide a valid Context.");
                    }
                    if (listener == null) {
                        throw new IllegalArgumentException(
                                "Please provide a valid listener for purchases updates.");
                    }
                    // Since listener is this activity, the first branch is always the one taken.
                    // The previous client is simply overwritten on every tap.
                    context.billingClient = listener != null
                            ? new d_2(true, context, listener) :
                            new d_2(true, context);

                    // Everything after this call runs inside the e_2 callback. Nothing is queried
                    // until its a method receives a result whose field a is 0 and
                    // billingClient.b() returns true; any other value ends the tap with no
                    // message.
                    billingClient.e(new e_2() {
                        @Override
                        public void a(g_2 billingResult) {
                            // Google Play 服务已经可以使用
                            if (billingResult.a == 0) {
                                if (billingClient.b()) {
                                    final ArrayList<String> skusList = skus;
                                    final ArrayList<String> skusListCopy = new ArrayList<>(skusList);
                                    final c_2 queryClient = billingClient;
                                    // The m parameters carry the type string inapp and the copied
                                    // SKU list, and the n callback receives a result together with
                                    // a list of SkuDetails.
                                    m skuParams = new m();
                                    skuParams.a = "inapp";
                                    skuParams.b = skusListCopy;
                                    queryClient.d(skuParams, new n() {
                                        @Override
                                        public void a(g_2 billingResult, List<SkuDetails> list) {
                                            // Continues only when the result field a is 0 and the
                                            // list has at least one entry. Only the first
                                            // SkuDetails is kept, so every step below handles
                                            // exactly one item.
                                            if (billingResult.a == 0 && list.size() > 0) {
                                                SkuDetails skuDetails = list.get(0);
                                                List<SkuDetails> skuDetailsList = new ArrayList<>();
                                                skuDetailsList.add(skuDetails);

                                                boolean hasDetails = !skuDetailsList.isEmpty();

                                                if (!hasDetails) {
                                                    throw new IllegalArgumentException("Details of the products must be provided.");
                                                }

                                                if (!hasDetails) {
                                                    throw null;
                                                }
                                                if (skuDetailsList.contains(null)) {
                                                    throw new IllegalArgumentException(
                                                            "SKU cannot be null.");
                                                }
                                                // With one element these multi-item checks never
                                                // run. For longer lists, every entry must share the
                                                // first entry's c() type and d() value, except that
                                                // any pair involving play_pass_subs is exempt.
                                                if (skuDetailsList.size() > 1) {
                                                    SkuDetails firstDetails = skuDetailsList.get(0);
                                                    String firstType = firstDetails.c();
                                                    for (SkuDetails det : skuDetailsList) {
                                                        // A pair fails only when neither type is
                                                        // play_pass_subs and the types differ. For example,
                                                        // inapp with inapp passes, inapp with subs throws,
                                                        // and play_pass_subs with subs passes.
                                                        if (!firstType.equals("play_pass_subs") && !det.c().equals("play_pass_subs")
                                                                && !firstType.equals(det.c())) {
                                                            throw new IllegalArgumentException(
                                                                    "SKUs should have the same type.");
                                                        }
                                                    }
                                                    String firstPackage = firstDetails.d();
                                                    for (SkuDetails det : skuDetailsList) {

                                                        // The package rule is exempted by type, not by
                                                        // package: a play_pass_subs entry may carry any d()
                                                        // value.
                                                        if (!firstType.equals("play_pass_subs")
                                                                && !det.c().equals("play_pass_subs") && !firstPackage
                                                                .equals(det.d())) {
                                                            throw new IllegalArgumentException(
                                                                    "All SKUs must have the same package name.");
                                                        }
                                                    }
                                                }
                                                // hasDetails is always true at this point, so field
                                                // a depends only on whether firstSku.d() is
                                                // non-empty. That same d() value is later sent as
                                                // skuPackageName.
                                                final f_2 billingFlowParams = new f_2();
                                                billingFlowParams.a = hasDetails && !skuDetailsList.get(0)
                                                        .d()
                                                        .isEmpty();
                                                billingFlowParams.b = null;
                                                billingFlowParams.c = null;
                                                // Both strings tested are null, so TextUtils.isEmpty
                                                // makes hasOldSkuInfo 0 and hasExternalTransactionId
                                                // false, and the check below cannot throw.
                                                int hasOldSkuInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                                                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                                                if (hasOldSkuInfo != 0 && hasExternalTransactionId) {
                                                    throw new IllegalArgumentException(
                                                            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                                }
                                                // A null token with mode 0 means neither
                                                // prorationMode nor oldSkuPurchaseToken is added to
                                                // the Bundle later.
                                                f_2.b_2 subscriptionUpdate = new f_2.b_2();
                                                subscriptionUpdate.a = null;
                                                subscriptionUpdate.b = 0;
                                                billingFlowParams.d = subscriptionUpdate;
                                                // f holds a copy of the one-item list and feeds
                                                // purchaseSkuDetails. Setting g to false keeps
                                                // isOfferPersonalizedByDeveloper out of the Bundle.
                                                billingFlowParams.f = new ArrayList<>(skuDetailsList);
                                                billingFlowParams.g = false;
                                                c.e.b.d.g.g.h_2 defaultValue = s.c_4;
                                                // Later steps read e twice. Whether it is empty
                                                // decides both the ProductDetails support check and
                                                // the choice of apiVersion 17, and its first
                                                // element, if any, becomes productDetailsParam.
                                                billingFlowParams.e = c.e.b.d.g.g.b_2.d;

                                                ProBenefitActivity activity = ProBenefitActivity.this;
                                                final d_2 client = (d_2) billingClient;
                                                // b() is asked again on the cast client. When it is
                                                // false, c0.l goes to client.g and no purchase
                                                // screen opens.
                                                if (!client.b()) {
                                                    client.g(c0.l);
                                                } else {
                                                    final List<SkuDetails> purchaseSkuDetails = new ArrayList<>();
                                                    purchaseSkuDetails.addAll(billingFlowParams.f);
                                                    final s productDetailsParams = billingFlowParams.e;
                                                    // Takes the first SkuDetails and the first element
                                                    // of e, each null when its list is empty. With one
                                                    // queried SKU, firstSku is never null here.
                                                    Iterator<SkuDetails> skuIterator = purchaseSkuDetails.iterator();
                                                    SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                                                    q paramsIterator = (q) productDetailsParams.iterator();
                                                    f_2.a_2 productDetailsParam = (f_2.a_2) (paramsIterator.hasNext()
                                                            ? paramsIterator.next() : null);
                                                    if (firstSku == null) {
                                                        Objects.requireNonNull(productDetailsParam);
                                                        throw null;
                                                    }

                                                    // The token from b() and the type from c() are the
                                                    // two values every task below receives; extra SKUs,
                                                    // if there were any, travel only in the Bundle.
                                                    final String skuDetailsToken = firstSku.b();
                                                    final String productType = firstSku.c();
                                                    // The checks run in a fixed order, and the first
                                                    // that fails reports its c0 result through client.g
                                                    // and stops the flow. For example, when firstSku.d()
                                                    // is non-empty, field a is true, so the second check
                                                    // fails unless client.j is true.
                                                    if (productType.equals("subs") && !client.h) {
                                                        c.e.b.d.g.g.i_2.f("BillingClient",
                                                                "Current client doesn't support subscriptions.");
                                                        client.g(c0.n);
                                                    } else if (!(billingFlowParams.b == null
                                                            && billingFlowParams.c == null
                                                            && billingFlowParams.d.b == 0
                                                            && !billingFlowParams.a
                                                            && !billingFlowParams.g) && !client.j) {
                                                        c.e.b.d.g.g.i_2.f("BillingClient",
                                                                "Current client doesn't support extra params for buy intent.");
                                                        client.g(c0.h);
                                                    } else if (purchaseSkuDetails.size() > 1 && !client.o) {
                                                        c.e.b.d.g.g.i_2.f("BillingClient",
                                                                "Current client doesn't support multi-item purchases.");
                                                        client.g(c0.p);
                                                    } else if (!productDetailsParams.isEmpty() && !client.p) {
                                                        c.e.b.d.g.g.i_2.f("BillingClient",
                                                                "Current client doesn't support purchases with ProductDetails.");
                                                        client.g(c0.r);
                                                    } else {
                                                        Future future;
                                                        // client.j selects the q task, which receives the
                                                        // apiVersion and the Bundle assembled below.
                                                        // Otherwise the r task is used, which gets only the
                                                        // token and the type, and none of the Bundle work
                                                        // happens.
                                                        if (client.j) {
                                                            final boolean supportsNewerApi = client.k;
                                                            final boolean pendingPurchasesEnabled = client.q;
                                                            final boolean alternativeBillingEnabled = client.r;
                                                            final String libraryVersion = client.b;
                                                            final int libraryConstant = c.e.b.d.g.g.i_2.a;
                                                            // The Bundle always carries
                                                            // playBillingLibraryVersion from client.b; every
                                                            // other key is added only when its condition holds.
                                                            final Bundle bundle1 = new Bundle();
                                                            bundle1.putString("playBillingLibraryVersion", libraryVersion);
                                                            // The mode was set to 0 above, so this key is never
                                                            // added from this screen.
                                                            final int prorationMode = billingFlowParams.d.b;
                                                            if (prorationMode != 0) {
                                                                bundle1.putInt("prorationMode", prorationMode);
                                                            }
                                                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                                                bundle1.putString("accountId", billingFlowParams.b);
                                                            }
                                                            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                                                bundle1.putString("obfuscatedProfileId",
                                                                        billingFlowParams.c);
                                                            }
                                                            if (billingFlowParams.g) {
                                                                bundle1.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                            }
                                                            // TextUtils.isEmpty(null) is true, so this block and
                                                            // the later ones that test null never add their
                                                            // keys.
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle1.putStringArrayList("skusToReplace",
                                                                        new ArrayList<>(
                                                                                Arrays.asList(new String[]{null})));
                                                            }
                                                            if (!TextUtils.isEmpty(
                                                                    billingFlowParams.d.a)) {
                                                                bundle1.putString("oldSkuPurchaseToken",
                                                                        billingFlowParams.d.a);
                                                            }
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle1.putString("oldSkuPurchaseId", null);
                                                            }
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle1.putString("originalExternalTransactionId",
                                                                        null);
                                                            }
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle1.putString("paymentsPurchaseParams", null);
                                                            }
                                                            // The pending purchases flag needs both client.k and
                                                            // client.q, while the alternative billing flag
                                                            // depends on client.r alone.
                                                            if (supportsNewerApi && pendingPurchasesEnabled) {
                                                                bundle1.putBoolean("enablePendingPurchases", true);
                                                            }
                                                            if (alternativeBillingEnabled) {
                                                                bundle1.putBoolean("enableAlternativeBilling", true);
                                                            }
                                                            // purchaseSkuDetails holds the one SkuDetails, so
                                                            // this branch runs and the else branch is not
                                                            // reached from this screen.
                                                            if (!purchaseSkuDetails.isEmpty()) {
                                                                final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                final ArrayList<String> offerIdTokens = new ArrayList<>();
                                                                final ArrayList<String> offerIds = new ArrayList<>();
                                                                final ArrayList<Integer> offerTypes = new ArrayList<>();
                                                                final ArrayList<String> serializedDocids = new ArrayList<>();
                                                                boolean hasOfferIdToken = false;
                                                                boolean hasOfferId = false;
                                                                int hasOfferType = 0;
                                                                boolean hasSerializedDocid = false;
                                                                // A skuDetailsToken is collected only when it is
                                                                // non-empty. The four offer lists get one entry per
                                                                // SKU, empty or not, so their positions match
                                                                // purchaseSkuDetails, and each flag records whether
                                                                // any entry had a value.
                                                                for (SkuDetails details : purchaseSkuDetails) {
                                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                                                    }
                                                                    String offerIdToken = details.b.optString("offerIdToken");
                                                                    // When offerIdToken is empty, the snake-case key
                                                                    // offer_id_token is tried as a fallback before the
                                                                    // value is stored.
                                                                    if (offerIdToken.isEmpty()) {
                                                                        offerIdToken = details.b.optString("offer_id_token");
                                                                    }
                                                                    final String optString = details.b.optString("offer_id");
                                                                    final int optInt = details.b.optInt("offer_type");
                                                                    final String optString2 = details.b.optString("serializedDocid");
                                                                    offerIdTokens.add(offerIdToken);
                                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                                    offerIds.add(optString);
                                                                    hasOfferId |= !TextUtils.isEmpty(optString);
                                                                    offerTypes.add(optInt);
                                                                    // An offer_type of 0 counts as absent; any non-zero
                                                                    // value sets the flag to 1, and the int flag is
                                                                    // later compared against 0.
                                                                    hasOfferType |= optInt != 0 ? 1 : 0;
                                                                    hasSerializedDocid |= !TextUtils.isEmpty(optString2);
                                                                    serializedDocids.add(optString2);
                                                                }
                                                                // Each list is attached only when its flag is set.
                                                                // For example, a SKU with a token but no offer data
                                                                // adds only skuDetailsTokens.
                                                                if (!skuDetailsTokens.isEmpty()) {
                                                                    bundle1.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                                }
                                                                if (hasOfferIdToken) {
                                                                    bundle1.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST",
                                                                            offerIdTokens);
                                                                }
                                                                if (hasOfferId) {
                                                                    bundle1.putStringArrayList("SKU_OFFER_ID_LIST",
                                                                            offerIds);
                                                                }
                                                                if (hasOfferType != 0) {
                                                                    bundle1.putIntegerArrayList("SKU_OFFER_TYPE_LIST",
                                                                            offerTypes);
                                                                }
                                                                if (hasSerializedDocid) {
                                                                    bundle1.putStringArrayList(
                                                                            "SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                                }
                                                                // The first SKU already travels as skuDetailsToken
                                                                // and productType, so only indexes from 1 go into
                                                                // the additional lists. For example, three SKUs give
                                                                // two-element additionalSkus and additionalSkuTypes.
                                                                if (purchaseSkuDetails.size() > 1) {
                                                                    final ArrayList<String> additionalSkus = new ArrayList<>(
                                                                            purchaseSkuDetails.size() - 1);
                                                                    final ArrayList<String> additionalSkuTypes = new ArrayList<>(
                                                                            purchaseSkuDetails.size() - 1);
                                                                    for (int i = 1; i < purchaseSkuDetails.size(); ++i) {
                                                                        final SkuDetails additional = purchaseSkuDetails.get(i);
                                                                        additionalSkus.add(additional.b());
                                                                        additionalSkuTypes.add(additional.c());
                                                                    }
                                                                    bundle1.putStringArrayList("additionalSkus", additionalSkus);
                                                                    bundle1.putStringArrayList("additionalSkuTypes",
                                                                            additionalSkuTypes);
                                                                }
                                                            } else {
                                                                // Reached only with an empty purchaseSkuDetails.
                                                                // SKU_OFFER_ID_TOKEN_LIST is put in unconditionally
                                                                // here, so the check that follows then requires
                                                                // client.m.
                                                                final ArrayList<String> additionalSkus = new ArrayList<>(
                                                                        productDetailsParams.size() - 1);
                                                                final ArrayList<String> additionalSkuTypes = new ArrayList<>(
                                                                        productDetailsParams.size() - 1);
                                                                final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                final ArrayList<String> offerIdTokens = new ArrayList<>();
                                                                final ArrayList<String> serializedDocids = new ArrayList<>();

                                                                if (productDetailsParams.size() > 0) {
                                                                    Objects.requireNonNull((f_2.a_2) productDetailsParams.get(0));
                                                                    throw null;
                                                                }
                                                                bundle1.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST",
                                                                        offerIdTokens);
                                                                if (!skuDetailsTokens.isEmpty()) {
                                                                    bundle1.putStringArrayList("skuDetailsTokens",
                                                                            skuDetailsTokens);
                                                                }
                                                                if (!serializedDocids.isEmpty()) {
                                                                    bundle1.putStringArrayList(
                                                                            "SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                                }
                                                                if (!additionalSkus.isEmpty()) {
                                                                    bundle1.putStringArrayList("additionalSkus",
                                                                            additionalSkus);
                                                                    bundle1.putStringArrayList(
                                                                            "additionalSkuTypes", additionalSkuTypes);
                                                                }
                                                            }
                                                            // Any Bundle that carries SKU_OFFER_ID_TOKEN_LIST
                                                            // needs client.m. Without it, c0.q is reported and
                                                            // no task is started; in the SKU branch the key
                                                            // exists only when some SKU had an offer token.
                                                            if (bundle1.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                                                client.g(c0.q);
                                                                return;
                                                            }
                                                            boolean hasSkuPackageName;
                                                            // A non-empty firstSku.d() is sent as
                                                            // skuPackageName, and hasSkuPackageName then allows
                                                            // apiVersion 15 below.
                                                            if (!TextUtils.isEmpty(firstSku.d())) {
                                                                bundle1.putString("skuPackageName",
                                                                        firstSku.d());
                                                                hasSkuPackageName = true;
                                                            } else {
                                                                if (productDetailsParam != null) {
                                                                    throw null;
                                                                }
                                                                hasSkuPackageName = false;
                                                            }
                                                            if (!TextUtils.isEmpty(null)) {
                                                                bundle1.putString("accountName", null);
                                                            }
                                                            // The intent that launched this screen is checked
                                                            // for a PROXY_PACKAGE extra. When present, it is
                                                            // forwarded together with that package's
                                                            // versionName, or the text package not found when
                                                            // PackageManager cannot resolve it.
                                                            final Intent intent = activity
                                                                    .getIntent();
                                                            if (intent == null) {
                                                                c.e.b.d.g.g.i_2.f("BillingClient",
                                                                        "Activity's intent is null.");
                                                            } else if (!TextUtils.isEmpty(
                                                                    intent.getStringExtra(
                                                                            "PROXY_PACKAGE"))) {
                                                                final String stringExtra = intent
                                                                        .getStringExtra(
                                                                                "PROXY_PACKAGE");
                                                                bundle1.putString("proxyPackage",
                                                                        stringExtra);
                                                                try {
                                                                    bundle1.putString(
                                                                            "proxyPackageVersion",
                                                                            client.e.getPackageManager()
                                                                                    .getPackageInfo(
                                                                                            stringExtra,
                                                                                            0)
                                                                                    .versionName);
                                                                } catch (PackageManager.NameNotFoundException e) {
                                                                    bundle1.putString(
                                                                            "proxyPackageVersion",
                                                                            "package not found");
                                                                }
                                                            }
                                                            // Takes the first matching case: 17 when client.p
                                                            // holds and e is non-empty, 15 when client.n holds
                                                            // and a package name was set, 9 when client.k holds,
                                                            // and otherwise 6. For example, p false, n true and
                                                            // a non-empty d() give 15.
                                                            int apiVersion;
                                                            if (client.p && !productDetailsParams.isEmpty()) {
                                                                apiVersion = 17;
                                                            } else if (client.n && hasSkuPackageName) {
                                                                apiVersion = 15;
                                                            } else if (supportsNewerApi) {
                                                                apiVersion = 9;
                                                            } else {
                                                                apiVersion = 6;
                                                            }
                                                            // Both tasks go to client.j with 5000L and
                                                            // client.c_4, and the returned Future is awaited
                                                            // just below.
                                                            future = client.j(new c.b.a.a.q(client, apiVersion,
                                                                            skuDetailsToken, productType, billingFlowParams, bundle1),
                                                                    5000L, null, client.c_4);
                                                        } else {
                                                            future = client.j(new r(client, skuDetailsToken, productType),
                                                                    5000L, null, client.c_4);
                                                        }

                                                        // 在指定时间内获取捆绑包的结果。
                                                        try {
                                                            // Blocks the thread running this callback for at
                                                            // most 5000 ms, or 5 seconds, waiting for the
                                                            // Bundle. Only a value of 0 from i_2.a leads on to
                                                            // ProxyBillingActivity.
                                                            final Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                            final int responseCode = c.e.b.d.g.g.i_2.a(result, "BillingClient");
                                                            final String debugMessage = c.e.b.d.g.g.i_2.d(result, "BillingClient");
                                                            // A non-zero value is copied into a new g_2 together
                                                            // with the message text from i_2.d and passed to
                                                            // client.g, and the flow returns before any screen
                                                            // opens.
                                                            if (responseCode != 0) {
                                                                final StringBuilder message = new StringBuilder();
                                                                message.append("Unable to buy item, Error response code: ");
                                                                message.append(responseCode);
                                                                c.e.b.d.g.g.i_2.f("BillingClient", message.toString());
                                                                final g_2 failure = new g_2();
                                                                failure.a = responseCode;
                                                                failure.b = debugMessage;
                                                                client.g(failure);
                                                                return;
                                                            }
                                                            // 启动一个 Billing Activity 来处理购买过程。
                                                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                            // getParcelable returns null when the Bundle lacks
                                                            // BUY_INTENT, in which case ProxyBillingActivity
                                                            // starts with a null extra.
                                                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                                                            activity.startActivity(buyIntent);
                                                        } catch (TimeoutException | CancellationException timeoutEx) {
                                                            final StringBuilder message = new StringBuilder();
                                                            message.append("Time out while launching billing flow. Try to reconnect");
                                                            c.e.b.d.g.g.i_2.g("BillingClient", message.toString(), timeoutEx);
                                                            client.g(c0.m);
                                                            return;
                                                        } catch (Exception ex) {
                                                            final StringBuilder message = new StringBuilder();
                                                            message.append("Exception while launching billing flow. Try to reconnect");
                                                            c.e.b.d.g.g.i_2.g("BillingClient", message.toString(), ex);
                                                            client.g(c0.l);
                                                            return;
                                                        }
                                                        g_2 okResult = c0.k;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        // Left empty, so nothing on this screen resets billingClient or the button
                        // when this callback runs; the user must tap again.
                        @Override
                        public void b() {
                        }

                    });
                    // Logged once per tap, whatever the purchase outcome; a logging failure goes
                    // to Crashlytics instead of interrupting the tap.
                    try {
                        AnalyticsLogger logger = AnalyticsLogger.getInstance();
                        HashMap<String, String> param = new HashMap<>();
                        logger.logEvent("event_app_premium_purchase_btn_click", param);
                    } catch (Exception ex) {
                        Utils.reportException(ex, FirebaseCrashlytics.getInstance());
                    }
                }
            });
        }
        try {
            // A normal open records both this event and the page-open event from launch, since
            // they are logged in different places.
            HashMap<String, String> param = new HashMap<>();
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            logger.logEvent("event_app_premium_page_oncreate", param);
        } catch (Exception ex) {
            Utils.reportException(ex, FirebaseCrashlytics.getInstance());
        }
    }

    @Override
    public void j(g_2 resultCode, List<Purchase> purchases) {
        // Acknowledge and consume the first purchase, then unlock premium.
        if (purchases != null && purchases.size() > 0) {
            Purchase purchase = purchases.get(0);
            // The token from purchase.a() feeds both the acknowledge and the consume request, and
            // a null token throws before either request is sent.
            String purchasetoken = purchase.a();
            if (purchasetoken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final c.b.a.a.a_2 acknowledgeParams = new c.b.a.a.a_2();
            acknowledgeParams.a = purchasetoken;
            final c.b.a.a.b_2 listener = new c.b.a.a.b_2() {
                @Override
                public void a(g_2 billingResult) {
                    // Exceptions from the toast are swallowed, so this listener cannot break the
                    // consume step or markPremium.
                    try {
                        Toast.makeText(ProBenefitActivity.this, "acknowledge Success", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {

                    }

                }
            };
            d_2 acknowledgeClient = (d_2) billingClient;
            // Checks run in order: b() false gives c0.l, an empty token gives c0.i, and k false
            // gives c0.b. Otherwise an o task goes to j with 30000L and p(listener), and a null
            // return from j sends h() to the listener.
            if (!acknowledgeClient.b()) {
                g_2 disconnected = c0.l;
                listener.a(disconnected);
            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                String obj = "Please provide a valid purchase token.";
                c.e.b.d.g.g.i_2.f("BillingClient", obj);
                g_2 invalidToken = c0.i;
                listener.a(invalidToken);
            } else if (!acknowledgeClient.k) {
                g_2 unsupported = c0.b;
                listener.a(unsupported);
            } else if (acknowledgeClient.j(new c.b.a.a.o(acknowledgeClient, acknowledgeParams, listener), 30000L,
                    new p(listener), acknowledgeClient.f()) == null) {
                g_2 failure = acknowledgeClient.h();
                listener.a(failure);
            }

            // Consume is sent right after acknowledge is submitted, without waiting for the
            // acknowledge listener, and it reuses the same token.
            String consumeToken = purchase.a();
            if (consumeToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final h_2 consumeParams = new h_2();
            consumeParams.a = consumeToken;

            // This listener ignores both the result and the string it receives, so the outcome of
            // the consume request never changes what j does next.
            final c.b.a.a.i_2 consumeListener = new c.b.a.a.i_2() {
                @Override
                public void a(g_2 billingResult, String str) {
                }
            };
            d_2 consumeClient = (d_2) billingClient;
            // When b() is false, nothing is sent and the listener is never called. Otherwise a k0
            // task goes to j with 30000L, and a null return leads to a call to h().
            if (!consumeClient.b()) {
                g_2 disconnected = c0.l;
            } else if (consumeClient.j(new k0(consumeClient, consumeParams, consumeListener), 30000L,
                    new l0(consumeListener, consumeParams), consumeClient.f()) == null) {
                consumeClient.h();
            }

            // Runs no matter what acknowledge and consume report, since neither result is awaited
            // before this point.
            markPremium();
        } else if (resultCode.a == 7) {
            markPremium();
        }
    }

    /**
     * Shows a toast, stores isPremium true in the private prefForTutorial file and finishes. No
     * setResult is called, so the caller of launch receives the default canceled result for
     * request code 777.
     */
    public final void markPremium() {

        Toast.makeText(ProBenefitActivity.this, "You Are Pro Now", Toast.LENGTH_SHORT).show();

        AdManager.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = getSharedPreferences("prefForTutorial", MODE_PRIVATE).edit();
        editor.putBoolean("isPremium", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the value is visible right away even though finish follows immediately.
        editor.apply();
        finish();
    }
}
