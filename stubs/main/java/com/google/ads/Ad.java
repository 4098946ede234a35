// Stand-in for the AdMob SDK (com.google.ads): an ad, the type an ad listener is handed.
package com.google.ads;

public interface Ad {
}
