/*
 * Wraps a list of AIMsgVo records, empty by default, used as LevelVO.aiVo.
 */
package com.gartevik.winterland.data.vo;

import java.util.ArrayList;

public class AIMessagesVo {

    public ArrayList<AIMsgVo> messages = new ArrayList<AIMsgVo>();

}
