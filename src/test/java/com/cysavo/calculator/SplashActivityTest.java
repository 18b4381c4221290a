/*
 * Drives SplashActivity through Robolectric as a user would, launching it from whatever the
 * manifest names as launcher, clicking tiles by view id and checking the intent each click
 * started. The helpers chain: launcher builds the controller, launch runs the whole lifecycle, tap
 * clicks and takes the next started intent, and open builds that intent's target and reads its
 * title. Ad behaviour is read from the shown counter on the application's InterstitialAd and the
 * request kept by the banner. Preferences and shown dialogs persist across launches within one
 * test, which the welcome-dialog test relies on.
 */
package com.cysavo.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.cysavo.MyApplication;
import com.cysavo.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The home screen's jobs, with SplashActivity started from the manifest's launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String PRIVACY = "https://appmaker.example/p/privacy-policy-free-diamonds-and.html";
    static final String STORE = "https://play.google.com/store/apps/details?id=com.cysavo";

    /** Builds the activity that the manifest names as the launcher, as a phone would. */
    ActivityController<SplashActivity> launcher() throws Exception {
        // setPackage keeps the lookup to this app, so another launcher on the device cannot be
        // picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.cysavo");
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the manifest's launcher is not a SplashActivity,
        // so a changed manifest fails every test here.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(SplashActivity.class), main);
    }

    SplashActivity launch() throws Exception {
        return launcher().setup().get();
    }

    /** Taps a tile and returns what it started. */
    Intent tap(SplashActivity activity, int tile) {
        activity.findViewById(tile).performClick();
        // The started intent is taken off the queue, so each tap sees only its own; a click that
        // starts nothing gives null, and open then fails on it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the started screen and returns the title it shows. */
    CharSequence open(Intent intent) throws Exception {
        // Only explicit intents work here, since the class name comes from the intent's component.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get()
                .getTitle();
    }

    int interstitialsShown(SplashActivity activity) {
        // The counter rises only on show(), which adShow calls only while an ad is loaded.
        return ((MyApplication) activity.getApplication()).interstitialAd.shown;
    }

    @Test
    public void startsWithTilesAnimationAndBanner() throws Exception {
        ActivityController<SplashActivity> controller = launcher().create();
        SplashActivity activity = controller.get();
        // The fade ends at the first frame here, so it is checked before the screen is drawn.
        assertNotNull(activity.findViewById(R.id.rl_quiz).getAnimation());
        controller.start().postCreate(null).resume().visible();
        assertTrue(activity.getApplication() instanceof MyApplication);
        for (int tile : new int[]{R.id.rl_quiz, R.id.rl_daily, R.id.rl_rate, R.id.rl_rbx,
                R.id.rl_policy, R.id.rl_dollar}) {
            assertTrue(activity.findViewById(tile).isShown());
        }
        // A non-null request proves the screen called loadAd on its banner.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }

    @Test
    public void quizOpensEachOfTheFourScreensAtRandom() throws Exception {
        SplashActivity activity = launch();
        Set<CharSequence> seen = new HashSet<>();
        // If the four screens are equally likely, 100 taps miss one with chance about 4 ×
        // 0.75^100, near 1.3e-12, so the test does not flake.
        for (int i = 0; i < 100; i++) {
            seen.add(open(tap(activity, R.id.rl_quiz)));
        }
        assertEquals(Set.of("Quiz 1", "Quiz 2", "Quiz 3", "Quiz 4"), seen);
    }

    @Test
    public void dailyOpensPresentation() throws Exception {
        assertEquals("Daily", open(tap(launch(), R.id.rl_daily)));
    }

    @Test
    public void dollarOpensCalculator2AndShowsTheInterstitial() throws Exception {
        SplashActivity activity = launch();
        assertEquals("Dollar", open(tap(activity, R.id.rl_dollar)));
        // One show is expected because the application requested an ad in onCreate before the tap.
        assertEquals(1, interstitialsShown(activity));
    }

    @Test
    public void rbxOpensCalculator3AndShowsAnInterstitialEachTime() throws Exception {
        SplashActivity activity = launch();
        assertEquals("Rbx", open(tap(activity, R.id.rl_rbx)));
        // The second tap is counted too because adShow reloads after each show, leaving an ad
        // ready again.
        tap(activity, R.id.rl_rbx);
        assertEquals(2, interstitialsShown(activity));
    }

    @Test
    public void rateOpensTheStoreElseItsWebPage() throws Exception {
        SplashActivity activity = launch();
        assertEquals("market://details?id=com.cysavo", tap(activity, R.id.rl_rate).getDataString());
        // Now no store app, only a browser, handles it.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), new ResolveInfo());
        assertEquals(STORE, tap(activity, R.id.rl_rate).getDataString());
    }

    @Test
    public void policyOpensThePrivacyPage() throws Exception {
        assertEquals(PRIVACY, tap(launch(), R.id.rl_policy).getDataString());
    }

    @Test
    public void backClosesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        SplashActivity activity = launch();
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        // At exactly 2000 ms the first press no longer counts, so the next press only starts a new
        // window and the third, at the same instant, closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAloneShowsTheWelcomeDialog() throws Exception {
        SplashActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is already cleared while the dialog is still showing, so it is written when the
        // dialog appears, not when it is answered.
        assertFalse(activity.getSharedPreferences("prefs", 0).getBoolean("firstStart", true));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the button click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PRIVACY, shadowOf(activity).getNextStartedActivity().getDataString());
        // The second launch shares the stored preferences, so it shows no dialog and the total
        // stays at one.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
