/*
 * Declares no methods; SpriteAnimation only checks its listener field against null.
 */
package com.gartevik.winterland.actor;

public interface AnimationCallback {
}
