/*
 * Names the single supported resource query and maps an incoming query name back to its constant.
 */
package com.rentaro.webservice.trydef.query;

import com.google.greaze.definition.internal.utils.GreazeStrings;

public enum RentaroQueries
{
	FIND_OPPONENTS("find_opponents");
	
	private final String queryName;
	
	private RentaroQueries(final String queryName)
	{
		this.queryName = queryName;
	}
	
	public String getQueryName()
	{
		return queryName;
	}
	
	public static RentaroQueries getQuery(final String queryName)
	{
		if (queryName != null && !GreazeStrings.isEmpty(queryName))
		{
			if ("find_opponents".equals(queryName))
			{
				return FIND_OPPONENTS;
			}
		}
		// Null, empty or unknown names, including ones that differ only in case, give null.
		return null;
	}
}
