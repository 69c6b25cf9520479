/*
 * Drives the Pro screen along the route a user takes: the home screen's Pro button starts it for a
 * result, and the test rebuilds it from the intent that button sent. AdManager's ad fields are
 * static and shared by every test, so setup clears them before each one. The first test's
 * purchases arrive only through d_2.deliverTestPurchase. The main looper is idled after a click or
 * a delivery so the work that step posted has run before the asserts. The third test writes
 * isPremium into prefForTutorial before the screen opens, and the screen then starts on its
 * Pro-user layout.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;

import c.b.a.a.d_2;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Pro screen as the home screen's Pro button opens it, with the billing stand-in, which
 * answers unpaid unless the test hands it a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ProBenefitTest {

    /**
     * The test application, used to write the premium preference and to register a mail app with
     * the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clears the static ad counter and interstitials, so each test starts with no ad loaded and a
     * zero count.
     */
    @Before
    public void resetAds() {
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        // What the home screen asks for, so that it starts nothing but the Pro screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
    }

    /**
     * Clicks layPro on a freshly set-up home screen and checks that it started an activity for a
     * result with the asserted request code, aimed at ProBenefitActivity. It then builds the Pro
     * screen from that very intent, so whatever the home screen put on it reaches the screen under
     * test.
     */
    private ProBenefitActivity openFromHome() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.layPro).performClick();
        assertEquals(777, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProBenefitActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(ProBenefitActivity.class, sent).setup().get();
    }

    /**
     * With no purchase delivered, tapping purchase leaves the user unpaid, the screen open and
     * nothing started. Only a delivered purchase turns premium on, finishes the screen and shows
     * the toast.
     */
    @Test
    public void purchaseEndsUnpaidUntilTheStoreDeliversOne() throws Exception {
        ProBenefitActivity pro = openFromHome();
        assertEquals(View.VISIBLE, pro.findViewById(R.id.layForPurchase).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.layForProUser).getVisibility());
        pro.purchaseButton.performClick();
        // Lets the work posted by the click run, so the unpaid checks see its outcome rather than
        // a pending task.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.isPremium(pro));
        assertFalse(pro.isFinishing());
        assertEquals(null, shadowOf(pro).getNextStartedActivity());

        // A purchase whose JSON holds only a token is enough for the screen to grant premium once
        // the looper runs.
        d_2.deliverTestPurchase(new Purchase("{\"purchaseToken\":\"token-1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isPremium(pro));
        assertTrue(pro.isFinishing());
        assertEquals("You Are Pro Now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAnAlreadyOwnedAnswerWithoutPurchasesMakesPremium() {
        // Both calls pass a null purchase list, so only the response code differs: USER_CANCELED
        // changes nothing, while ITEM_ALREADY_OWNED grants premium and closes the screen.
        ProBenefitActivity pro = openFromHome();
        c.b.a.a.g_2 result = new c.b.a.a.g_2();
        result.a = 1; // USER_CANCELED
        pro.j(result, null);
        assertFalse(AdManager.isPremium(pro));
        assertFalse(pro.isFinishing());
        result.a = 7; // ITEM_ALREADY_OWNED
        pro.j(result, null);
        assertTrue(AdManager.isPremium(pro));
        assertTrue(pro.isFinishing());
    }

    /**
     * A stored isPremium flag swaps the purchase layout for the Pro-user one and relabels the
     * purchase button to Contact Us.
     */
    @Test
    public void premiumUserGetsTheContactButton() {
        app.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE).edit().putBoolean("isPremium", true).commit();
        ProBenefitActivity pro = openFromHome();
        TextView button = pro.purchaseButton;
        assertEquals("Contact Us", button.getText().toString());
        assertEquals(View.GONE, pro.findViewById(R.id.layForPurchase).getVisibility());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.layForProUser).getVisibility());

        // With no app able to take a mailto: intent, the click starts nothing and only shows the
        // no-application toast.
        button.performClick();
        assertEquals(null, shadowOf(pro).getNextStartedActivity());
        assertEquals("There is no application that support this action", ShadowToast.getTextOfLatestToast());

        // Registering a resolver for ACTION_SENDTO on mailto: lets the same click start the mail
        // intent, with the recipient in the EXTRA_EMAIL array.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        button.performClick();
        Intent sent = shadowOf(pro).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals("support@app.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // btnOkay only closes the Pro screen.
        pro.findViewById(R.id.btnOkay).performClick();
        assertTrue(pro.isFinishing());
    }
}
