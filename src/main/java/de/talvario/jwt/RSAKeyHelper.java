package de.talvario.jwt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class RSAKeyHelper
{
	/**
	 * used for parse an X.509 RSA public key, given as PEM or as its bare Base64 body
	 */
	public static RSAPublicKey parsePublicKey(String key) throws GeneralSecurityException
	{
		return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(key)));
	}

	/**
	 * used for parse a PKCS#8 RSA private key, given as PEM or as its bare Base64 body
	 */
	public static RSAPrivateKey parsePrivateKey(String key) throws GeneralSecurityException
	{
		return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode(key)));
	}

	/**
	 * used for read an RSA public key from a file
	 */
	public static RSAPublicKey getPublicKey(String path) throws IOException, GeneralSecurityException
	{
		return parsePublicKey(Files.readString(Paths.get(path)));
	}

	/**
	 * used for read an RSA private key from a file
	 */
	public static RSAPrivateKey getPrivateKey(String path) throws IOException, GeneralSecurityException
	{
		return parsePrivateKey(Files.readString(Paths.get(path)));
	}

	private static byte[] decode(String key)
	{
		// The armour lines go; the MIME decoder skips the line breaks of the body.
		return Base64.getMimeDecoder().decode(key.replaceAll("-----[A-Z ]+-----", ""));
	}
}
