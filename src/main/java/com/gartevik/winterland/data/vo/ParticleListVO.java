/*
 * A base path and a list of particle effect names, both empty by default.
 */
package com.gartevik.winterland.data.vo;

import java.util.ArrayList;

public class ParticleListVO {


    public String mainPath = "";
    public ArrayList<String > particlesEffects = new ArrayList<String>();
}
