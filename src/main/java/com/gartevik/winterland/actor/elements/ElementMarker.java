/*
 * An empty interface that declares no methods, so implementing it adds only the type.
 */
package com.gartevik.winterland.actor.elements;

public interface ElementMarker {
	// markerInterface
}
