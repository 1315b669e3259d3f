/*
 * Builds and edits LinkedLists: a fluent builder, one-item and copy factories, and in-place
 * removal by id.
 */
package com.rentaro.webservice.trydef.utils;

import com.google.greaze.definition.rest.HasId;
import com.google.greaze.definition.rest.ResourceId;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ListBuilder<T>
{
	private final List<T> items = new LinkedList<T>();
	
	public ListBuilder<T> add(final T item)
	{
		items.add(item);
		return this;
	}
	
	public List<T> build()
	{
		// Returns the live list, so later add calls still change it.
		return items;
	}
	
	public static <T> List<T> createList(final T item)
	{
		final List<T> l = new LinkedList<T>();
		l.add(item);
		return l;
	}
	
	public static <T> List<T> copyOf(final List<T> list)
	{
		final List<T> list2 = new LinkedList<T>();
		list2.addAll(list);
		return list2;
	}
	
	public static <I extends ResourceId, T extends HasId<I>> List<T> remove(final List<T> myGames, final I gameId)
	{
		// A null id or a null id value changes nothing.
		if (gameId != null && gameId.getValue() != null)
		{
			final Iterator<T> iterator = myGames.iterator();
			while (iterator.hasNext())
			{
				final T t = iterator.next();
				if (t.hasId())
				{
					if (t.getId().equals(gameId))
					{
						myGames.remove(t);
						// Stopping at the first match avoids advancing the iterator after the list
						// changed under it, which would throw ConcurrentModificationException.
						break;
					}
				}
			}
		}
		return myGames;
	}
}
