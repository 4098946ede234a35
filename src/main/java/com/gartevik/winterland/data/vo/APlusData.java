/*
 * Builds two fixed lookup tables when constructed. texts maps each goal code to a short English
 * instruction. levels maps keys made of two numbers joined by an underscore to one of those codes.
 */
package com.gartevik.winterland.data.vo;

import java.util.HashMap;

public class APlusData {


    /**
     * Goal codes run from 1 to 8. Only this one is final; the maps store the values the constants
     * had when initData ran.
     */
    public static final  int USE_ONE_CANDY = 1;
    public static int USE_TWO_CANDY = 2 ;
    public static int USE_THREE_CANDY = 3 ;
    public static int GET_RED_CANDY = 4 ;
    public static int GET_BLUE_CANDY = 5 ;
    public static int GET_GREEN_CANDY = 6 ;
    public static int DO_NOTHING = 7 ;
    public static int USE_NO_CANDUES = 8 ;
    /**
     * Holds 44 keys with prefix 1 and 30 with prefix 2, each mapped to a goal code.
     */
    private HashMap<String, Integer> levels;
    /**
     * One instruction string for each of the eight goal codes.
     */
    private HashMap<Integer, String> texts;

    public APlusData() {
        initData();
    }

    /**
     * Both maps are created fresh, so each APlusData instance has its own copies. Every key put
     * here is distinct, so no put overwrites another, and the int codes are boxed to Integer.
     */
    private void initData() {
        levels = new HashMap<String, Integer>();
        texts = new HashMap<Integer, String>();

       texts.put(USE_ONE_CANDY,"use only one candy");
        texts.put(USE_TWO_CANDY,"use only two candies");
        texts.put(USE_THREE_CANDY,"use only three candies");
        texts.put(GET_RED_CANDY,"get the red candy");
        texts.put(GET_BLUE_CANDY,"get the blue candy");
        texts.put(GET_GREEN_CANDY,"get the green candy");
        texts.put(DO_NOTHING,"just pass the level");
        texts.put(USE_NO_CANDUES,"use no candies");

        // Example: "1_8" maps to GET_BLUE_CANDY, which is 5, and texts gives "get the blue candy"
        // for 5.
        levels.put("1_1", DO_NOTHING);
        levels.put("1_2", USE_ONE_CANDY);
        levels.put("1_3", DO_NOTHING);
        levels.put("1_4", DO_NOTHING);
        levels.put("1_5", USE_NO_CANDUES);
        levels.put("1_6", DO_NOTHING);
        levels.put("1_7", USE_NO_CANDUES);
        levels.put("1_8", GET_BLUE_CANDY);
        levels.put("1_9", USE_ONE_CANDY);
        levels.put("1_10", DO_NOTHING);
        levels.put("1_11", USE_ONE_CANDY);
        levels.put("1_12", USE_TWO_CANDY);
        levels.put("1_13", USE_ONE_CANDY);
        levels.put("1_14", USE_TWO_CANDY);
        levels.put("1_15", USE_TWO_CANDY);
        levels.put("1_16", USE_TWO_CANDY);
        levels.put("1_17", USE_TWO_CANDY);
        levels.put("1_18", USE_NO_CANDUES);
        levels.put("1_19", DO_NOTHING);
        levels.put("1_20", USE_ONE_CANDY);
        levels.put("1_21", USE_ONE_CANDY);
        levels.put("1_22", USE_ONE_CANDY);
        levels.put("1_23", USE_TWO_CANDY);
        levels.put("1_24", DO_NOTHING);
        levels.put("1_25", USE_ONE_CANDY);
        levels.put("1_26", USE_NO_CANDUES);
        levels.put("1_27", DO_NOTHING);
        levels.put("1_28", USE_TWO_CANDY);
        levels.put("1_29", DO_NOTHING);
        levels.put("1_30", GET_RED_CANDY);
        levels.put("1_31", DO_NOTHING);
        levels.put("1_32", GET_GREEN_CANDY);
        levels.put("1_33", USE_NO_CANDUES);
        levels.put("1_34", DO_NOTHING);
        levels.put("1_35", DO_NOTHING);
        levels.put("1_36", USE_TWO_CANDY);
        levels.put("1_37", GET_BLUE_CANDY);
        levels.put("1_38", DO_NOTHING);
        levels.put("1_39", GET_GREEN_CANDY);
        levels.put("1_40", USE_THREE_CANDY);
        levels.put("1_41", DO_NOTHING);
        levels.put("1_42", GET_GREEN_CANDY);
        levels.put("1_43", USE_THREE_CANDY);
        levels.put("1_44", USE_THREE_CANDY);
        // Keys with prefix 2 run from "2_1" to "2_30" with no gaps.
        levels.put("2_1", DO_NOTHING);
        levels.put("2_2", GET_RED_CANDY);
        levels.put("2_3", DO_NOTHING);
        levels.put("2_4", GET_BLUE_CANDY);
        levels.put("2_5", GET_GREEN_CANDY);
        levels.put("2_6", DO_NOTHING);
        levels.put("2_7", USE_THREE_CANDY);
        levels.put("2_8", USE_ONE_CANDY);
        levels.put("2_9", GET_RED_CANDY);
        levels.put("2_10", GET_GREEN_CANDY);
        levels.put("2_11", USE_ONE_CANDY);
        levels.put("2_12", GET_GREEN_CANDY);
        levels.put("2_13", USE_ONE_CANDY);
        levels.put("2_14", USE_ONE_CANDY);
        levels.put("2_15", GET_RED_CANDY);
        levels.put("2_16", GET_GREEN_CANDY);
        levels.put("2_17", USE_TWO_CANDY);
        levels.put("2_18", GET_BLUE_CANDY);
        levels.put("2_19", GET_BLUE_CANDY);
        levels.put("2_20", GET_GREEN_CANDY);
        levels.put("2_21", GET_GREEN_CANDY);
        levels.put("2_22", GET_GREEN_CANDY);
        levels.put("2_23", GET_GREEN_CANDY);
        levels.put("2_24", GET_BLUE_CANDY);
        levels.put("2_25", GET_GREEN_CANDY);
        levels.put("2_26", GET_BLUE_CANDY);
        levels.put("2_27", USE_NO_CANDUES);
        levels.put("2_28", GET_GREEN_CANDY);
        levels.put("2_29", USE_NO_CANDUES);
        levels.put("2_30", GET_RED_CANDY);
    }

    public int getType(String id) {
        return 1;
    }
    public String getTypeString(String id) {
        return "test";
    }
}
