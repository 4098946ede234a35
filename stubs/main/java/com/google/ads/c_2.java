// Stand-in for the AdMob SDK (com.google.ads): the ad listener, told when an ad has been received.
package com.google.ads;

public interface c_2 {

    void a(a_2 ad);
}
