/*
 * Hosts the libGDX game in a full-screen landscape activity and wires it to ads, billing,
 * analytics, crash and stat reporting and update checks. onCreate works in order: it reads the
 * version code, installs the crash reporter and chooses a screen size, then builds the game view,
 * adds it to a RelativeLayout and shows it. Dialogs go through messageHandler, which turns codes
 * 2, 3 and 4 into UI work. Lifecycle callbacks forward pause, resume and cleanup to the current
 * game screen, asset caches, ads and billing.
 */
package com.gartevik.winterland;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.purplebrain.giftiz.sdk.GiftizLifecycle;
import com.gartevik.winterland.billing.BillingHelper;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.data.vo.StatReporterVO;
import com.gartevik.winterland.manager.AdManager;
import com.gartevik.winterland.manager.FontCache;
import com.gartevik.winterland.manager.StatReportTask;
import com.gartevik.winterland.manager.UpdateChecker;
import com.gartevik.winterland.timer.ErrorReportTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WinterlandActivity extends AndroidApplication
{
    /**
     * Set in the constructor and sent to ActivityMessageHandler as empty messages.
     */
    private final int MSG_SHOW_UPDATE;
    private final int MSG_SHOW_UPDATE_PROMPT;
    private final int MSG_BACK_PRESSED;
    public WinterlandGame gameController;
    public RelativeLayout rootLayout;
    public int versionCode;
    /**
     * Shared with UpdateDialogTask, which builds the update dialog from it.
     */
    public AlertDialog.Builder dialogBuilder;
    private Tracker tracker;
    public AdManager adManager;
    /**
     * Created in the constructor, so a default Handler is bound to the looper of the thread that
     * constructs the activity.
     */
    protected Handler messageHandler;

    /**
     * Codes 2, 3 and 4 must match the cases in ActivityMessageHandler.
     */
    public WinterlandActivity()
    {
        MSG_SHOW_UPDATE = 2;
        MSG_SHOW_UPDATE_PROMPT = 3;
        MSG_BACK_PRESSED = 4;
        messageHandler = new ActivityMessageHandler(this);
    }
    /**
     * Stays null until assigned elsewhere; onActivityResult and onDestroy check for null.
     */
    BillingHelper billingHelper;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        adManager = new AdManager(this);
        // The version code falls back to 1 when the package lookup fails.
        int i = 1;
        try
        {
            i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception) { }
        versionCode = i;
        // The UpdateChecker singleton gets this activity and the same version code.
        UpdateChecker.getInstance().activity = this;
        UpdateChecker.getInstance().currentVersion = i;
        // Installed once the version code is known, so crash reports carry it; the reporter chains
        // to the handler that was default before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter("https://reports.example/ios/error_reporter.php?app_id=YOUR_APP_ID", i));
        dialogBuilder  = new android.app.AlertDialog.Builder(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Chosen from display metrics before WinterlandGame is created.
        ScreenSizeSelector.selectScreenSize(this);
        // ANDROID_ID, model and version go to StatReportTask together with the AdManager.
        String s = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String s1 = Build.MODEL;
        StatReporterVO statreportervo = new StatReporterVO();
        statreportervo.androidId = s;
        statreportervo.model = s1;
        statreportervo.version = Integer.toString(i);
        statreportervo.adManager = adManager;
        (new StatReportTask()).execute(new StatReporterVO[] {
                statreportervo
        });
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar and clears any forced non-fullscreen flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        rootLayout = new RelativeLayout(this);
        // The tracker id comes from the ga_trackingId string resource, and the tracker is passed
        // to the game.
        tracker  = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId));
        gameController = new WinterlandGame(this, tracker);
        // The game view goes into rootLayout before createAds and before rootLayout becomes the
        // content view.
        View view = initializeForView(gameController, new AndroidApplicationConfiguration());
        rootLayout.addView(view);
        adManager.createAds();
        setContentView(rootLayout);
    }

    /**
     * Reads the version again, formats the stack trace and sends stacktrace, model and version
     * pairs through ErrorReportTask; unlike CrashReporter, there is no filename field.
     */
    public final void reportException(RemoteException remoteexception)
    {
        int i = 1;
        try
        {
            i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException notfoundexception) { }
        versionCode = i;
        String s = Build.MODEL;
        List list = new ArrayList();
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        remoteexception.printStackTrace(printwriter);
        String s1 = stringwriter.toString();
        printwriter.close();
        list.add(new BasicNameValuePair("stacktrace", s1));
        list.add(new BasicNameValuePair("model", s));
        list.add(new BasicNameValuePair("version", Integer.toString(i)));
        (new ErrorReportTask()).execute(new List[] {
                list
        });
    }

    public final void reportStackTrace(String stacktrace)
    {
        // A null trace sends nothing; otherwise the same three fields as reportException go to
        // ErrorReportTask.
        if(stacktrace != null)
        {
            int i = 1;
            try
            {
                i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }
            catch(PackageManager.NameNotFoundException notfoundexception) { }
            versionCode = i;
            String s = Build.MODEL;
            List list = new ArrayList();
            list.add(new BasicNameValuePair("stacktrace", stacktrace));
            list.add(new BasicNameValuePair("model", s));
            list.add(new BasicNameValuePair("version", Integer.toString(i)));
            (new ErrorReportTask()).execute(new List[] {
                    list
            });
        }
    }

    public final void initBilling()
    {
        // Billing setup runs on the UI thread through BillingInitRunnable.
        runOnUiThread(new BillingInitRunnable(this));
    }

    @Override
    protected void onStart()
    {
        // Analytics start before super.onStart and stop after super.onStop below.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }

    public final void shutdownAndFinish()
    {
        // Each cleanup step has its own try, so one failure does not skip the rest; settings are
        // saved first.
        try{gameController.gameData.settings.save();}catch(Exception exception3){}
        try{FontCache.getInstance().disposeAll();}catch(Exception exception2){}
        try{gameController.loadingScreen.dispose();}catch(Exception exception1){}
        adManager.promotionDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Releases atlases, the loading screen and fonts, ignoring each failure, then destroys the
        // banner and billing helper and nulls them so they are not reused.
        try{gameController.atlasManager.disposeAll();}catch(Exception exception3){}
        try{gameController.loadingScreen.dispose();}catch(Exception exception2){}
        try{FontCache.getInstance().disposeAll();}catch(Exception exception1){}
        if(adManager.bannerAd != null)
        {
            adManager.bannerAd.destroy();
            adManager.bannerAd = null;
        }
        if(billingHelper != null)
            billingHelper.dispose();
        billingHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // The current screen, if any, pauses before GiftizLifecycle and the superclass see the
        // pause.
        if(gameController.screen != null)
            gameController.screen.pause();
        GiftizLifecycle.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Mirrors onPause: the screen resumes before GiftizLifecycle and the superclass.
        if(gameController.screen != null)
            gameController.screen.resume(true);
        GiftizLifecycle.onResume(this);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        Log.d("", (new StringBuilder()).append("onActivityResult(").append(i).append(",").append(j).append(",").append(intent).toString());
        // Results that billingHelper does not handle, or that come while it is null, go to super.
        if(billingHelper != null)
        {
            if(!billingHelper.handleActivityResult(i, j, intent))
            {
                super.onActivityResult(i, j, intent);
                return;
            } else
                {
                Log.d("", (new StringBuilder()).append("onActivityResult handled by IABUtil.").toString());
                return;
            }
        }
        super.onActivityResult(i, j, intent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean handled;
        // Before the game exists, every key gets default handling.
        if(gameController == null)
        {
            handled = super.onKeyDown(i, keyevent);
        }
        else
        {
            switch(i)
            {
                // Back is consumed whenever a screen is showing; with no screen, it falls through
                // to default handling.
                case KeyEvent.KEYCODE_BACK:
                    if(gameController != null && gameController.screen != null)
                    {
                        if(gameController.screen instanceof MenuScreen)
                        {
                            // A popup still on screen is closed first, otherwise the quit flow starts
                            if(((MenuScreen)gameController.screen).overlay.shopMenu.getX() < 10.0F)
                                ((MenuScreen)gameController.screen).overlay.shopMenu.hideShop();
                            else
                            {
                                // The handler shows the promotion dialog or the quit prompt.
                                messageHandler.sendEmptyMessage(MSG_BACK_PRESSED);
                            }
                        }
                        else
                        {
                            // Any other screen gets refresh() on Back instead of leaving.
                            gameController.screen.refresh();
                        }
                        handled = true;
                        break;
                    }
                    handled = super.onKeyDown(i, keyevent);
                    break;
                // Other keys keep default handling.
                default:
                    handled = super.onKeyDown(i, keyevent);
                    break;
            }
        }
        return handled;
    }

    /**
     * Posted as code 3 to messageHandler, which shows the prompt through runOnUiThread.
     */
    public final void showUpdatePrompt()
    {
        messageHandler.sendEmptyMessage(MSG_SHOW_UPDATE_PROMPT);
    }

    public final void showUpdateDialog()
    {
        // Posted as code 2; ActivityMessageHandler runs UpdateDialogTask on the UI thread.
        messageHandler.sendEmptyMessage(MSG_SHOW_UPDATE);
    }

    public final void launchPurchase(String sku)
    {
        // The purchase of the given sku starts on the UI thread through BillingPurchaseRunnable.
        runOnUiThread(new BillingPurchaseRunnable(this, sku));
    }

}
