/*
 * Coordinates the game's ads on Android: a bottom banner, a cross-promotion WebView, an
 * interstitial, AdBuddiz ads, a Giftiz button and a promotion dialog. createAds must run first,
 * because it builds the views and ads that the show and hide methods then use. Most public methods
 * post a task to the UI thread through runOnUiThread, and those tasks read and write this object's
 * package-visible fields. As the interstitial's listener and the AdBuddiz delegate, it chains
 * formats: a failed AdBuddiz show falls back to the interstitial, and a freshly cached AdBuddiz ad
 * is shown right away unless noAds is set.
 */
package com.gartevik.winterland.manager;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.ads.AdListener;
import com.purplebrain.giftiz.sdk.GiftizButtonView;
import com.gartevik.winterland.WinterlandActivity;

public final class AdManager implements AdListener, com.purplebrain.adbuddiz.sdk.AdBuddizDelegate {

    public WinterlandActivity activity;

    public AdView bannerAd;
    public String adNetwork = "";

    public Dialog promotionDialog;
    public WebView crossPromoView;
    public boolean bannerHidden = false;

    public boolean adsEnabled = true;
    public boolean cpcDisabled = false;
    public boolean bannerEnabled = true;

    /**
     * Banner placement read by BannerVisibilityTask: 1 is top, 2 to 5 are the corners, and 0 or
     * any other value means bottom centre.
     */
    int adPosition = 0;
    /**
     * Starts at 1, so the first AlternatingAdTask run sees an odd count and shows nothing, and the
     * second run shows an ad.
     */
    public int impressionCount = 1;

    public String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Percentage compared with a random 1 to 100 roll. With the default 0 the interstitial branch
     * is never taken. With 100, rolls 1 to 99 pick it and 100 does not.
     */
    public int cpcThreshold = 0;
    WebView promotionWebView;

    RelativeLayout bannerContainer;
    com.google.ads.InterstitialAd interstitialAd;
    private com.google.ads.AdRequest interstitialRequest;
    GiftizButtonView giftizButton;
    /**
     * Set by GiftizShowTask once the button has been attached to bannerContainer.
     */
    boolean giftizButtonAdded;

    public AdManager(WinterlandActivity activity) {
        this.activity = activity;
        // The network name decides which view BannerVisibilityTask shows: "admob" shows the AdView
        // and "custom" shows the cross-promotion WebView.
        adNetwork = "admob";
    }

    public final void createAds() {

        // The activity's root layout holds the banner, the promotion view and later the Giftiz
        // button.
        bannerContainer = activity.rootLayout;
        bannerAd = new AdView(activity, com.google.ads.AdSize.BANNER, bannerAdUnitId);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bannerContainer.addView(bannerAd, params);

        crossPromoView = new WebView(activity);
        crossPromoView.getSettings().setJavaScriptEnabled(true);

        // The cross-promotion view has a fixed 300x50 pixel size, placed bottom centre like the
        // banner.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(300, 50);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        crossPromoView.scrollTo(0, 1);
        bannerContainer.addView(crossPromoView, layoutParams2);
        // Both banner views start hidden until setBannersVisible(true) shows one of them.
        crossPromoView.setVisibility(View.GONE);
        bannerAd.setVisibility(View.GONE);

        // The interstitial is preloaded here so that showCpcAd can find it ready on its first
        // call.
        interstitialAd = new com.google.ads.InterstitialAd(activity, interstitialAdUnitId);
        interstitialRequest = new com.google.ads.AdRequest();
        interstitialAd.loadAd(interstitialRequest);

        // The dialog is built on the UI thread. showPromotionDialog relies on this having run.
        activity.runOnUiThread(new PromotionDialogTask(this));
        com.purplebrain.adbuddiz.sdk.AdBuddiz.cacheAds(activity);
        // Registering as delegate routes didCacheAd and didFailToShowAd back into this class.
        com.purplebrain.adbuddiz.sdk.AdBuddiz.setDelegate(this);
        // The button is created hidden and not attached. GiftizShowTask adds it to the layout on
        // first show.
        giftizButton = new GiftizButtonView(activity, null);
        giftizButton.setVisibility(View.GONE);
    }

    public final void showGiftiz() {

        activity.runOnUiThread(new GiftizShowTask(this));
    }

    public final void hideGiftiz() {

        activity.runOnUiThread(new GiftizHideTask(this));
    }

    public final void showRandomAd() {
        activity.runOnUiThread(new RandomAdTask(this));
    }

    public final void showAlternatingAd() {
        activity.runOnUiThread(new AlternatingAdTask(this));
    }

    /**
     * Runs on the caller's thread and does nothing while the noAds setting is on.
     */
    public final void showAdBuddizAd() {

        if (!activity.gameController.gameData.settings.noAds) {
            com.purplebrain.adbuddiz.sdk.AdBuddiz.showAd(activity);
        }
    }

    /**
     * If the interstitial is ready, it is shown and reloaded with the stored request. Otherwise a
     * fresh load starts with this class as listener, so onReceiveAd shows the ad when it arrives.
     */
    final void showCpcAd() {
        if (!activity.gameController.gameData.settings.noAds) {
            if (interstitialAd.isReady()) {
                interstitialAd.show();
                interstitialAd.loadAd(interstitialRequest);
                System.out.println("SHOW ADMOB CPC !!!!!!!!!!");
            } else {
                interstitialAd.loadAd(new com.google.ads.AdRequest());
                interstitialAd.setAdListener(this);
                System.out.println("SHOW ADMOB CPC **********");
            }

        }
    }

    @Override
    public final void onReceiveAd(com.google.ads.Ad ad) {
        // Only the interstitial triggers a show. The listener is cleared before the reload so that
        // the next load does not show itself automatically.
        if (ad == interstitialAd) {
            System.out.println("RECIVED");
            interstitialAd.show();
            interstitialAd.setAdListener(null);
            interstitialAd.loadAd(new com.google.ads.AdRequest());
        }
    }

    public final void showPromotionDialog() {

        activity.runOnUiThread(new PromotionShowTask(this));
    }

    public final void setAdPositionTopRight() {

        // 5 maps to the top-right corner in BannerVisibilityTask.
        adPosition = 5;
    }

    public final void setBannersVisible(boolean show) {

        // When noAds is set, banners are hidden whatever value show has.
        if (activity.gameController.gameData.settings.noAds) {
            activity.runOnUiThread(new BannersHideTask(this));
        } else {
            activity.runOnUiThread(new BannerVisibilityTask(this, show));
        }
    }

    @Override
    public final void didFailToShowAd() {
        // Falls back to the interstitial when AdBuddiz cannot show.
        showCpcAd();
    }

    @Override
    public final void didCacheAd() {
        // Shows each ad as soon as it is cached, still subject to the noAds check.
        showAdBuddizAd();
    }
}
