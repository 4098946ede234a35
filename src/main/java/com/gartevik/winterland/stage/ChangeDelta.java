/*
 * An empty class with no fields or methods.
 */
package com.gartevik.winterland.stage;

public final class ChangeDelta {
}
