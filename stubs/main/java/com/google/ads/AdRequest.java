// Stand-in for the AdMob SDK (com.google.ads): an ad request, handed to an ad to load it.
package com.google.ads;

public final class AdRequest {
}
