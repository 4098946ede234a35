/*
 * Background item with a size that defaults to 100 by 100; the constructor sets its layer index to
 * 1.
 */
package com.gartevik.winterland.data.vo;

public class BackgroundVO extends MainItemVO {

    public float width = 100;
    public float height = 100;
    public boolean blendingMode = true;

    public BackgroundVO() {
        this.layaerIndex = 1;
    }

}
