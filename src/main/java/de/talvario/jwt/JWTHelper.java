package de.talvario.jwt;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class JWTHelper
{
	/**
	 * used for copy claims into a new map, in the values that a JSON payload carries
	 */
	public static Map<String, Object> encodedPayload(Map<String, Object> claims, Options options)
	{
		Map<String, Object> encoded = new LinkedHashMap<String, Object>();

		for (Map.Entry<String, Object> entry : claims.entrySet())
		{
			Object value = entry.getValue();

			// A date becomes a NumericDate: seconds since the epoch.
			if (value instanceof Date)
			{
				value = ((Date) value).getTime() / 1000;
			}
			else if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean
			    || value instanceof Map || value instanceof Collection || value.getClass().isArray()))
			{
				value = value.toString();
			}

			encoded.put(entry.getKey(), value);
		}

		return encoded;
	}
}
