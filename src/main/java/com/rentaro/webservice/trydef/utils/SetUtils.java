package com.rentaro.webservice.trydef.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetUtils
{
	/**
	 * Returns a new mutable set holding the element, or an empty one when it is null.
	 */
	public static <T> Set<T> setOf(final T element)
	{
		final Set<T> set = new HashSet<T>();
		if (element != null)
		{
			set.add(element);
		}
		return set;
	}

	public static <T> Set<T> copy(final Iterable<T> items)
	{
		final Set<T> set = new HashSet<T>();
		for (final T item : items)
		{
			set.add(item);
		}
		return set;
	}

	/**
	 * Returns a new mutable list of the set's elements.
	 */
	public static <T> List<T> toList(final Set<T> set)
	{
		return new ArrayList<T>(set);
	}
}
