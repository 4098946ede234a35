// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk): the banner a partner may set in place of
// the SDK's own toast. ToastManager only holds one (none is ever set), so it has no members.
package com.purplebrain.giftiz.sdk;

public final class GiftizBanner {
}
