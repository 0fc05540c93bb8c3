/*
 * Encrypts a claims map into a compact JWE string with an RSA public key, and decrypts such a
 * string back into a claims map with an RSA private key. Each method takes inline key text first
 * and falls back to a key file path, returning null when no key is obtained. sign runs the claims
 * through JWTHelper.encodedPayload, then encrypts with RSA-OAEP and A128GCM. verify copies the
 * decrypted JSON payload into a new HashMap.
 */
package de.talvario.jwt;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.bc.BouncyCastleProviderSingleton;
import com.nimbusds.jwt.EncryptedJWT;
import com.nimbusds.jwt.JWTClaimsSet;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONObject;

public class JWEGenerator
{
	/**
	 * used for generate JWT token
	 * 
	 * @param claims
	 *            - input claims information
	 * @param options
	 *            - jwt options
	 * @return JWT Token
	 * @throws Exception
	 * 
	 */
	public String sign(Map<String, Object> claims, Options options) throws Exception
	{
		RSAPublicKey publicKey = null;

		// Inline key text wins over the path, and whitespace-only strings count as absent.
		if (options.getPublicKey() != null && options.getPublicKey().trim().length() > 0)
		{
			publicKey = RSAKeyHelper.parsePublicKey(options.getPublicKey());
		}
		else if (options.getPublicKeyPath() != null && options.getPublicKeyPath().trim().length() > 0)
		{
			publicKey = RSAKeyHelper.getPublicKey(options.getPublicKeyPath());
		}

		if (publicKey == null)
		{
			return null;
		}

		// The caller's map is replaced by the encoded result before any claim is copied into the
		// builder.
		claims = JWTHelper.encodedPayload(claims, options);

		JWTClaimsSet.Builder claimBuilder = new JWTClaimsSet.Builder();

		for (Map.Entry<String, Object> entry : claims.entrySet())
		{
			claimBuilder.claim(entry.getKey(), entry.getValue());
		}

		JWTClaimsSet jwtClaims = claimBuilder.build();

		// RSA-OAEP wraps a random content key and A128GCM encrypts the claims with it; both are
		// recorded in the header.
		JWEHeader header = new JWEHeader(JWEAlgorithm.RSA_OAEP, EncryptionMethod.A128GCM);
		EncryptedJWT jwt = new EncryptedJWT(header, jwtClaims);

		RSAEncrypter encrypter = new RSAEncrypter(publicKey);
		encrypter.getJCAContext().setProvider(BouncyCastleProviderSingleton.getInstance());
		jwt.encrypt(encrypter);

		return jwt.serialize();
	}

	/**
	 * used for verify JWT token
	 * 
	 * @param jwtString
	 *            - jwt token string
	 * @param options
	 *            - jwt options
	 * @return JWT Token claims
	 * @throws Exception
	 * 
	 */
	public Map<String, Object> verify(String jwtString, Options options) throws Exception
	{

		RSAPrivateKey privateKey = null;

		if (options.getPrivateKey() != null && options.getPrivateKey().trim().length() > 0)
		{
			privateKey = RSAKeyHelper.parsePrivateKey(options.getPrivateKey());
		}
		else if (options.getPrivateKeyPath() != null && options.getPrivateKeyPath().trim().length() > 0)
		{
			privateKey = RSAKeyHelper.getPrivateKey(options.getPrivateKeyPath());
		}

		if (privateKey == null)
		{
			return null;
		}

		// A string that is not a five-part compact JWE makes parse throw ParseException.
		EncryptedJWT jwt = EncryptedJWT.parse(jwtString);

		RSADecrypter decrypter = new RSADecrypter(privateKey);
		decrypter.getJCAContext().setProvider(BouncyCastleProviderSingleton.getInstance());

		// A wrong key or a failed GCM tag check throws here, so a tampered token raises an
		// exception rather than returning null.
		jwt.decrypt(decrypter);

		if (jwt.getPayload() == null)
		{
			return null;
		}

		JSONObject json = jwt.getPayload().toJSONObject();

		if (json == null)
		{
			// The error offset is fixed at 0.
			throw new ParseException("Payload of JWE object is not a valid JSON object", 0);
		}

		Map<String, Object> claims = new HashMap<String, Object>();

		for (String name : json.keySet())
		{
			claims.put(name, json.get(name));
		}

		return claims;
	}
}
