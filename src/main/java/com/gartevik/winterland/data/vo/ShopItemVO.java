/*
 * Holds one shop entry's icon name, description, quantity, price and ID, plus constant ID strings
 * for the sleighs and boosts. The constructor sets every field except price, which stays 0 until
 * it is assigned directly.
 */
package com.gartevik.winterland.data.vo;

public class ShopItemVO {

    /**
     * Constants for the ID field of an entry.
     */
    public static final String RED_SLEIGH = "red_sleigh";
    public static final String BLUE_SLEIGH = "blue_sleigh";
    public static final String INVINCIBLE_BOOST = "invincible_boost";
    public static final String INVINCIBLE_BOOST2 = "invincible_boost2";
    public static final String INVINCIBLE_BOOST3 = "invincible_boost3";
    public static final String INVINCIBLE_BOOST4 = "invincible_boost4";
    public static final String MAGNET_BOOST = "magnet_boost";
    public static final String MAGNET_BOOST2 = "magnet_boost2";

    public String iconName = "";
    public String description = "";
    public int quantity = 0;
    public float price = 0;
    public String ID = "";

    public ShopItemVO(String iconName, String description, int quantity, String ID) {
        this.iconName = iconName;
        this.description = description;
        this.quantity = quantity;
        this.ID = ID;
    }

}
