/*
 * Serves as the app's menu screen: onCreate inflates the splashscreen layout, binds each tappable
 * row to a destination, fades in the quiz row, shows a one-time welcome dialog and loads a banner
 * ad. Rows open calculator screens, a presentation screen, a randomly chosen quiz screen, or
 * external pages through VIEW intents. The two calculator rows also call adShow on the shared
 * MyApplication object fetched in onCreate. First-launch state lives in the private "prefs" file
 * under firstStart, and backPressedOnce carries the two-press exit state between onBackPressed
 * calls.
 */
package com.cysavo.calculator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cysavo.Main2Activity;
import com.cysavo.Main3Activity;
import com.cysavo.Main4Activity;
import com.cysavo.MainActivity;
import com.cysavo.MyApplication;
import com.cysavo.R;
import com.cysavo.presentation;

import java.util.Random;

public class SplashActivity extends Activity {
    /**
     * Cast from getApplication() in onCreate; the calculator row listeners call adShow on it, so
     * it must be set before any tap.
     */
    MyApplication application;

    RelativeLayout rl_quiz, rl_daily, rl_rate, rl_rbx, rl_policy, rl_dollar;
    /**
     * Set by the first back press and cleared two seconds later by a posted Runnable; a press
     * while it is true exits.
     */
    boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        application = (MyApplication) getApplication();
        rl_quiz = findViewById(R.id.rl_quiz);
        rl_daily = findViewById(R.id.rl_daily);
        rl_rbx = findViewById(R.id.rl_rbx);
        rl_dollar = findViewById(R.id.rl_dollar);
        rl_policy = findViewById(R.id.rl_policy);

        // Only the quiz row gets the anim_alpha2 animation; the other rows appear without it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha2);
        rl_quiz.startAnimation(animation);

        rl_rate = findViewById(R.id.rl_rate);
        rl_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme needs a store app to handle it; without one, startActivity
                // throws ActivityNotFoundException and the catch opens the store's web page instead.
                String url = "market://details?id=" + getPackageName() ;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // Opens the privacy policy page in whatever app handles VIEW for that web address.
        rl_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://appmaker.example/p/privacy-policy-free-diamonds-and.html")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://appmaker.example/p/privacy-policy-free-diamonds-and.html")));
                }

            }
        });
        // startActivity only queues the launch and returns, so adShow runs while the calculator
        // screen is still starting.
        rl_dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, Calculator2Activity.class));
                application.adShow();
            }
        });

        // Same pattern as the dollar row, but for Calculator3Activity.
        rl_rbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, Calculator3Activity.class));
                application.adShow();
            }
        });

        // Opens the presentation screen without the adShow call the calculator rows make.
        rl_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, presentation.class));
            }
        });

        rl_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Open one of the quiz screens at random
                Class quizScreen = null;
                Random rand = new Random();

                // nextInt(4) yields 0 to 3, so n is 1 to 4, each equally likely; e.g. nextInt
                // returning 3 gives n = 4, which falls to default and opens Main4Activity.
                int n = rand.nextInt(4) + 1;
                switch (n) {
                    case 1:
                        quizScreen = MainActivity.class;
                        break;
                    case 2:
                        quizScreen = Main2Activity.class;
                        break;
                    case 3:
                        quizScreen = Main3Activity.class;
                        break;
                    default:
                        quizScreen = Main4Activity.class;
                        break;
                }

                // quizScreen is never null here, since default catches every n not matched by
                // cases 1 to 3.
                Intent intent = new Intent(getBaseContext(), quizScreen);
                startActivity(intent);
            }
        });

        // getBoolean defaults to true, so a fresh install with no stored key shows the dialog;
        // storing false afterwards makes later launches skip it, and apply() writes in the
        // background without blocking onCreate.
        if (getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstStart", true)) {
            // show() does not wait for a button tap, so the flag is stored whether or not the user
            // accepts.
            showStartDialog();
            SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean("firstStart", false);
            editor.apply();
        }

        admobBanner();
    }

    // A second back press within two seconds closes the app
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, not just this screen.
        if (backPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

        // Handler() binds to the calling thread's looper, the main thread here, so the reset runs
        // on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * The neutral button just dismisses; the negative and positive buttons each open a web page,
     * policy or terms, through a VIEW intent marked CATEGORY_BROWSABLE.
     */
    private void showStartDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Welcome!")
                .setIcon(R.drawable.icon512)
                .setMessage("Thank you for installing our App!" +
                        " In order to protect your rights, please review our Privacy Policy and Terms of use.\n\nBy tapping Accept and continue you are accept our EULA and Privacy policy.")
                .setNeutralButton("Accept and Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Privacy Policy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,int i) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://appmaker.example/p/privacy-policy-free-diamonds-and.html"));
                        startActivity(intent);
                    }
                })
                .setPositiveButton("Terms of services", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://appmaker.example/p/terms-of-use-free-diamonds-and-rewards.html"));
                        startActivity(intent);
                    }
                }).create()
                .show();
       
        SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
    }

    /**
     * Needs the current layout to contain R.id.adView, otherwise findViewById returns null and
     * loadAd throws NullPointerException; onCreate calls it after setContentView, so the view
     * exists.
     */
    public void admobBanner() {
        final AdView bannerView = findViewById(R.id.adView);
        // A request with no targeting or extras, built fresh on each call.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

}
