package de.talvario.jwt;

import com.nimbusds.jose.JOSEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONObject;

public class JWTGenerator
{
	/**
	 * used for generate a JWT token signed HS256 with the secret of the options
	 */
	public String sign(Map<String, Object> claims, Options options) throws Exception
	{
		claims = JWTHelper.encodedPayload(claims, options);

		JWTClaimsSet.Builder claimBuilder = new JWTClaimsSet.Builder();

		for (Map.Entry<String, Object> entry : claims.entrySet())
		{
			claimBuilder.claim(entry.getKey(), entry.getValue());
		}

		SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claimBuilder.build());
		jwt.sign(new MACSigner(options.getSecret()));

		return jwt.serialize();
	}

	/**
	 * used for verify an HS256 JWT token: its claims, or null where the signature does not match
	 */
	public Map<String, Object> verify(String jwtString, Options options) throws Exception
	{
		SignedJWT jwt = SignedJWT.parse(jwtString);

		if (!jwt.verify(new MACVerifier(options.getSecret())))
		{
			return null;
		}

		return claims(jwt.getPayload());
	}

	/**
	 * used for read the claims of a signed or unsecured JWT token unchecked; null if encrypted
	 */
	public Map<String, Object> parse(String jwtString) throws Exception
	{
		// An encrypted token that is not decrypted has no payload.
		return claims(JOSEObject.parse(jwtString).getPayload());
	}

	private static Map<String, Object> claims(Payload payload) throws ParseException
	{
		if (payload == null)
		{
			return null;
		}

		JSONObject json = payload.toJSONObject();

		if (json == null)
		{
			throw new ParseException("Payload of JWT is not a valid JSON object", 0);
		}

		return new HashMap<String, Object>(json);
	}
}
