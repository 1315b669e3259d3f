package com.rentaro.webservice.trydef.utils;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils
{
	/**
	 * Returns a new mutable map holding the one entry, or an empty one when the key is null.
	 */
	public static <K, V> Map<K, V> mapOf(final K key, final V value)
	{
		final Map<K, V> map = new HashMap<K, V>();
		if (key != null)
		{
			map.put(key, value);
		}
		return map;
	}
}
