/*
 * A no-argument action; the loading screen runs it once when assets finish loading.
 */
package com.gartevik.winterland.screen;

public interface Callback
{

	void run ();

}
