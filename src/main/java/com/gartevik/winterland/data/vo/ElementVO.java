/*
 * Level element with a name set by the constructor, a collision flag off by default, and a custom
 * variables string.
 */
package com.gartevik.winterland.data.vo;

public class ElementVO extends MainItemVO {

    public String name = "";
    public boolean collidable = false;
    public String customVars = "";
    public boolean isFlipedH = false;


    public ElementVO(String name) {
        this.name = name;
    }

}
