package com.cyvotia.app146965.cache.store;

/**
 * Base class for objects that a cache store persists through a map
 *
 */
public abstract class AbstractPersistable implements MapPersistable
{	
}
