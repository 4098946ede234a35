/*
 * Plain record of one message: an id, its text and a numeric type.
 */
package com.gartevik.winterland.data.vo;

public class AIMsgVo {

    public int id = 0;
    public String mesasge = "";
    public int type = 0;


}
