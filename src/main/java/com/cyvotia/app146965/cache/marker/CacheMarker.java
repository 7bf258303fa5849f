package com.cyvotia.app146965.cache.marker;

/**
 * Marker interface; declares no members.
 *
 */
public interface CacheMarker {

}
