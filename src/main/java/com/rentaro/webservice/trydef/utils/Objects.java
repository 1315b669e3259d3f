/*
 * Null-safe equality: two nulls are equal, one null is not.
 */
package com.rentaro.webservice.trydef.utils;

public final class Objects
{
	public static <T> boolean equal(final T obj1, final T obj2)
	{
		return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
	}
}
