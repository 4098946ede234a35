/*
 * Maps the screen to one of four preset resolutions by pixel area. It publishes the chosen preset
 * and its scale against the smallest preset through public static fields. The two methods differ
 * only in whether the size comes from Android display metrics or from libGDX graphics.
 */
package com.gartevik.winterland;

import android.content.Context;

import com.badlogic.gdx.Gdx;

public final class ScreenSizeSelector
{
    public static boolean scalingEnabled = true;
    public static final int[][] SCREEN_SIZES= {
            {
                    320, 480
            }, {
            480, 800
    }, {
            800, 1280
    }, {
            1200, 1920
    }
    };
    public static int[] currentSize = {320,480};
    public static float heightScale = 1.0F;
    public static float widthScale = 1.0F;
    public static float scale = 1.0F;
    public static float pixelScale = 1.0F;

    // Picks the preset whose pixel area is closest to the screen's
    public static final void selectScreenSize(Context context)
    {
        int i = context.getResources().getDisplayMetrics().widthPixels;
        int j = context.getResources().getDisplayMetrics().heightPixels;
        float f = 0.0F;
        for(int k = 0; k < SCREEN_SIZES.length; k++)
        {
            int[] arr = SCREEN_SIZES[k];
            int l = i * j;
            int i1 = arr[0] * arr[1];
            // Only area counts, so width and height order does not matter. For example, 720x1280
            // is 921600 pixels, and the nearest preset is 800x1280 (1024000, off by 102400),
            // giving widthScale 2.5 and heightScale 1280/480.
            float f1 = Math.abs(i1 - l);
            // The first preset only seeds the best distance. Because the test is strict, it is
            // never assigned here and survives only as the fields' initial values, and ties keep
            // the earlier preset.
            if(k == 0)
                f = f1;
            if(f > f1)
            {
                heightScale = (float)arr[1] / (float)SCREEN_SIZES[0][1];
                widthScale = (float)arr[0] / (float)SCREEN_SIZES[0][0];
                currentSize = arr;
                pixelScale = scale = widthScale;
                f = f1;
            }
        }

    }

    public static final void selectScreenSizeFromGraphics()
    {
        int i = Gdx.graphics.getWidth();
        int j = Gdx.graphics.getHeight();
        float f = 0.0F;
        for(int k = 0; k < SCREEN_SIZES.length; k++)
        {
            int[] arr = SCREEN_SIZES[k];
            int l = i * j;
            int i1 = arr[0] * arr[1];
            float f1 = Math.abs(i1 - l);
            if(k == 0)
                f = f1;
            if(f > f1)
            {
                heightScale = (float)arr[1] / (float)SCREEN_SIZES[0][1];
                widthScale = (float)arr[0] / (float)SCREEN_SIZES[0][0];
                currentSize = arr;
                pixelScale = scale = widthScale;
                f = f1;
            }
        }

    }
}
