package de.talvario.jwt;

import java.util.Map;

public class JWT
{
	/**
	 * used for generate JWT token
	 * 
	 * @param claims
	 *            - jwt claims information
	 * @param options
	 *            - jwt options
	 * @return JWT Token
	 * @throws Exception
	 */
	public static String getJWT(Map<String, Object> claims, Options options) throws Exception
	{

		// The token type flag decides between encryption with RSA keys and the secret-based
		// generator.
		if (options.isJWEToken())
		{

			// Creation needs only a public key or a key path; a blank value counts as missing.
			if ((options.getPublicKey() != null && options.getPublicKey().trim().length() > 0)
			    || (options.getPublicKeyPath() != null && options.getPublicKeyPath().trim().length() > 0))
			{

				JWEGenerator generator = new JWEGenerator();
				return generator.sign(claims, options);
			}

			// Returns null when no key is set, not an exception, so null means no credentials.
			return null;
		}
		else
		{
			if (options.getSecret() != null && options.getSecret().trim().length() > 0)
			{

				JWTGenerator generator = new JWTGenerator();
				return generator.sign(claims, options);
			}
		}

		return null;
	}

	/**
	 * used for parse or decode plain text JWT token Note : This function is only
	 * valid for Plain Text JWT token only
	 * 
	 * @param jwtToken
	 *            - Plain Text JWT token
	 * @return JWT claims
	 * @throws Exception
	 */
	public static Map<String, Object> parsePlainJWT(String jwtToken) throws Exception
	{

		JWTGenerator generator = new JWTGenerator();
		return generator.parse(jwtToken);
	}

	/**
	 * used for decode JWT token
	 * 
	 * @param jwtToken
	 *            - JWT token
	 * @param options
	 *            - jwt options
	 * @return JWT claims
	 * @throws Exception
	 */
	public static Map<String, Object> decodeJWT(String jwtToken, Options options) throws Exception
	{

		// Decoding must use the same token type that was used to create the token.
		if (options.isJWEToken())
		{

			// Decryption needs the private key, or its path, that matches the public key used in
			// getJWT.
			if ((options.getPrivateKey() != null && options.getPrivateKey().trim().length() > 0)
			    || (options.getPrivateKeyPath() != null && options.getPrivateKeyPath().trim().length() > 0))
			{

				JWEGenerator generator = new JWEGenerator();
				return generator.verify(jwtToken, options);
			}

			return null;
		}
		else
		{
			if (options.getSecret() != null && options.getSecret().trim().length() > 0)
			{

				JWTGenerator generator = new JWTGenerator();
				return generator.verify(jwtToken, options);
			}
			else
			{
				return null;
			}
		}
	}
}
