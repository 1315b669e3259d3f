/*
 * Declares the GAME and PLAYER resource paths and parses each one into a CallPath once, when the
 * enum is initialized. allServicePaths gathers them in declaration order into a read-only
 * collection.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.CallPathParser;
import com.rentaro.webservice.trydef.RentaroService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public enum ServicePaths
{
	GAME("/game"), PLAYER("/player");
	
	private final CallPath path;
	
	private ServicePaths(final String path)
	{
		final String fp = RentaroService.getFullCallPathString(path);
		this.path = new CallPathParser(RentaroService.RESOURCE_PREFIX, true, path).parse(fp);
	}
	
	public CallPath getCallPath()
	{
		return path;
	}
	
	public static Collection<CallPath> allServicePaths()
	{
		final Collection<CallPath> servicePaths = new ArrayList<CallPath>();
		for (final ServicePaths s : values())
		{
			servicePaths.add(s.getCallPath());
		}
		// Callers cannot add or remove paths through the returned view.
		return Collections.unmodifiableCollection(servicePaths);
	}
}
