/*
 * A contract for copying an object's state to and from a map.
 */
package com.cyvotia.app146965.cache.store;

import java.util.Map;

public interface MapPersistable
{
	public void fromMap(Map map);
	public Map toMap();
}
