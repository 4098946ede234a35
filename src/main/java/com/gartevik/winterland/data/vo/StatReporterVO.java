/*
 * Plain holder for device ID, model and version strings, alongside an AdManager reference.
 */
package com.gartevik.winterland.data.vo;

import com.gartevik.winterland.manager.AdManager;

public class StatReporterVO {

    public String androidId = "";
    public String model = "";
    public String version = "";
    public AdManager adManager;

}
