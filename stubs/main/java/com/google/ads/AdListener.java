// Stand-in for the AdMob SDK (com.google.ads): the ad listener, told when an ad has been received.
package com.google.ads;

public interface AdListener {

    void onReceiveAd(Ad ad);
}
