/*
 * Collects entries through chained put calls, and build returns that same mutable HashMap.
 */
package com.rentaro.webservice.trydef.utils;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder<K, V>
{
	private final Map<K, V> map = new HashMap<K, V>();

	public MapBuilder<K, V> put(final K key, final V value)
	{
		map.put(key, value);
		return this;
	}

	public Map<K, V> build()
	{
		return map;
	}
}
