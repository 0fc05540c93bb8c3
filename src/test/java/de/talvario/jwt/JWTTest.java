package de.talvario.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nimbusds.jose.JOSEException;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JWTTest
{
	private static final String SECRET = "0123456789abcdef0123456789abcdef";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Map<String, Object> claims = new HashMap<String, Object>(Map.of("sub", "alice"));

	private static Options options(String secret)
	{
		Options options = new Options();
		options.setSecret(secret);
		return options;
	}

	private static Options jwe(KeyPair publicPair, KeyPair privatePair)
	{
		Options options = new Options();
		options.setJWEToken(true);
		options.setPublicKey(Base64.getEncoder().encodeToString(publicPair.getPublic().getEncoded()));
		options.setPrivateKey(Base64.getEncoder().encodeToString(privatePair.getPrivate().getEncoded()));
		return options;
	}

	private static KeyPair keyPair() throws Exception
	{
		return KeyPairGenerator.getInstance("RSA").generateKeyPair();
	}

	@Test
	public void signedTokenRoundTripRewritesDateAndObjectClaims() throws Exception
	{
		UUID id = UUID.randomUUID();
		claims.put("exp", new Date(1700000000123L));
		claims.put("jti", id);

		String token = JWT.getJWT(claims, options(SECRET));
		Map<String, Object> read = JWT.decodeJWT(token, options(SECRET));

		assertEquals("alice", read.get("sub"));
		assertEquals(1700000000L, ((Number) read.get("exp")).longValue());
		assertEquals(id.toString(), read.get("jti"));
		assertEquals(id, claims.get("jti"));
		assertEquals(read, JWT.parsePlainJWT(token));
	}

	@Test
	public void signedTokenWithWrongOrBlankSecretGivesNull() throws Exception
	{
		String token = JWT.getJWT(claims, options(SECRET));

		assertNull(JWT.decodeJWT(token, options(SECRET.replace('0', 'x'))));
		assertNull(JWT.decodeJWT(token, options(" ")));
		assertNull(JWT.getJWT(claims, options(null)));
	}

	@Test
	public void encryptedTokenRoundTripWithInlineKeyAndPemFile() throws Exception
	{
		KeyPair pair = keyPair();
		Options options = jwe(pair, pair);
		File pem = folder.newFile("private.pem");
		Files.writeString(pem.toPath(), "-----BEGIN PRIVATE KEY-----\n"
		    + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded()) + "\n-----END PRIVATE KEY-----\n");
		options.setPrivateKey(" ");
		options.setPrivateKeyPath(pem.getPath());

		String token = JWT.getJWT(claims, options);

		assertEquals(claims, JWT.decodeJWT(token, options));
		assertNull(JWT.parsePlainJWT(token));
	}

	@Test(expected = JOSEException.class)
	public void encryptedTokenWithOtherPrivateKeyThrows() throws Exception
	{
		Options options = jwe(keyPair(), keyPair());
		JWT.decodeJWT(JWT.getJWT(claims, options), options);
	}

	@Test
	public void encryptedTokenWithBlankKeyGivesNull() throws Exception
	{
		Options options = new Options();
		options.setJWEToken(true);
		options.setPublicKey(" ");
		options.setPrivateKeyPath("");

		assertNull(JWT.getJWT(claims, options));
		assertNull(JWT.decodeJWT("a.b.c.d.e", options));
	}
}
