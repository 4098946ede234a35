/*
 * Element that, on construction, marks itself as a tree when its item name starts with tree and
 * records its starting rotation.
 */
package com.gartevik.winterland.actor.elements;

import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.hud.LightStage;

public final class TreeElement extends ElementActor {

    private boolean isTree = false;
    private boolean checked = false;
    private float baseRotation;

    public TreeElement(ElementVO element, LightStage world) {
        super(element, world);

        // The length check keeps substring(0, 4) from throwing on names shorter than four
        // characters.
        if (itemCore.item_name.length() >= 4) {
            if (itemCore.item_name.substring(0, 4).equals("tree")) {
                isTree = true;
            }
        }

        baseRotation = getRotation();

    }
}
