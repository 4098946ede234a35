// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk): the Giftiz button, a round logo that
// turns green once a mission is complete (OfflineMissionStore) and carries a red badge while
// GiftizPrefs.shouldShowBadge says so. A tap records the click, which takes the badge away.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.purplebrain.giftiz.sdk.internal.GiftizPrefs;
import com.purplebrain.giftiz.sdk.internal.OfflineMissionStore;

public final class GiftizButtonView extends View {

    /**
     * The latest button made, the one refresh updates.
     */
    private static GiftizButtonView button;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean missionComplete;
    boolean badge;

    public GiftizButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = this;
        setOnClickListener(new GiftizButtonClickListener());
        update(context);
    }

    public static void refresh(Activity activity) {
        if (button != null) {
            button.update(activity);
        }
    }

    final void update(Context context) {
        missionComplete = OfflineMissionStore.isMissionComplete(context);
        badge = GiftizPrefs.shouldShowBadge(context);
        invalidate();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        paint.setColor(missionComplete ? Color.rgb(60, 180, 75) : Color.rgb(230, 60, 120));
        canvas.drawCircle(radius, radius, radius * 0.8f, paint);
        if (badge) {
            paint.setColor(Color.RED);
            canvas.drawCircle(radius * 1.6f, radius * 0.4f, radius * 0.3f, paint);
        }
    }
}
