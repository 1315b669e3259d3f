/*
 * Maps a precondition-failed web service exception back to the constant whose name equals its
 * message.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;

public enum RentaroErrorReason
{
	INVALID_GAME,
	PLAYER_NOT_FOUND;
	
	public static RentaroErrorReason getRentaroErrorReason(final WebServiceSystemException wsse)
	{
		if (wsse.getReason() == ErrorReason.PRECONDITION_FAILED)
		{
			for (final RentaroErrorReason reason : values())
			{
				if (reason.toString().equals(wsse.getMessage()))
				{
					return reason;
				}
			}
		}
		// Other reasons, or a message differing even in case, yield null.
		return null;
	}
}
