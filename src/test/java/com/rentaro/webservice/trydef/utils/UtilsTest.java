/*
 * Checks ListBuilder and Objects.equal. Item is a minimal HasId whose id may be null, so
 * ListBuilder.remove can be probed with missing ids, ids with a null value, and duplicate ids.
 */
package com.rentaro.webservice.trydef.utils;

import static org.junit.Assert.*;

import com.google.greaze.definition.rest.HasId;
import com.google.greaze.definition.rest.Id;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilsTest
{
	private static final class Item implements HasId<Id<Item>>
	{
		private final Id<Item> id;

		Item(final Id<Item> id)
		{
			this.id = id;
		}

		public Id<Item> getId()
		{
			return id;
		}

		public boolean hasId()
		{
			return id != null;
		}
	}

	private static Id<Item> id(final String value)
	{
		return Id.get(value, Item.class);
	}

	@Test
	public void listBuilder()
	{
		// build() hands back the builder's own list, not a copy: the "c" added afterwards shows up
		// in built, while the copyOf snapshot stays [a, b].
		final ListBuilder<String> builder = new ListBuilder<String>().add("a").add("b");
		final List<String> built = builder.build();
		final List<String> copy = ListBuilder.copyOf(built);
		builder.add("c");
		assertEquals(Arrays.asList("a", "b", "c"), built);
		assertEquals(Arrays.asList("a", "b"), copy);
		// createList gives a list that can still grow.
		final List<String> single = ListBuilder.createList("x");
		single.add("y");
		assertEquals(Arrays.asList("x", "y"), single);
	}

	@Test
	public void listBuilderRemovesFirstItemWithTheId()
	{
		// none has no Id, nul has an Id whose value is null, and the two "g1" items are distinct
		// objects with equal ids.
		final Item none = new Item(null), nul = new Item(id(null)), g2 = new Item(id("g2")), g1b = new Item(id("g1"));
		final List<Item> items = new ListBuilder<Item>().add(none).add(new Item(id("g1"))).add(nul).add(g2).add(g1b).build();
		// remove returns the list it was given. A null id, or an id whose value is null, removes
		// nothing, so the size stays 5.
		assertSame(items, ListBuilder.remove(items, null));
		ListBuilder.remove(items, id(null));
		assertEquals(5, items.size());
		// Only the first "g1" item goes; g1b, later in the list, stays.
		assertSame(items, ListBuilder.remove(items, id("g1")));
		assertEquals(Arrays.asList(none, nul, g2, g1b), items);
	}

	@Test
	public void objectsEqual()
	{
		// Null-safe, and compares with equals, not identity, so a new String "a" matches "a".
		assertTrue(Objects.equal(null, null));
		assertTrue(Objects.equal("a", new String("a")));
		assertFalse(Objects.equal(null, "a"));
		assertFalse(Objects.equal("a", null));
		assertFalse(Objects.equal("a", "b"));
	}
}
