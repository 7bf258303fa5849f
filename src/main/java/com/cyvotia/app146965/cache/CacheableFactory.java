package com.cyvotia.app146965.cache;

/**
 * Creates the cache item for a key that the cache does not hold yet.
 */
public interface CacheableFactory
{
	Cacheable create(Comparable key);
}
