package de.talvario.jwt;

public class Options
{
	private String secret;

	private boolean jweToken;

	private String publicKey;

	private String publicKeyPath;

	private String privateKey;

	private String privateKeyPath;

	/** Returns the shared secret for HS256 tokens. */
	public String getSecret()
	{
		return secret;
	}

	/** Sets the shared secret for HS256 tokens, at least 32 bytes. */
	public void setSecret(String secret)
	{
		this.secret = secret;
	}

	/** Returns true for an encrypted token, false for a signed one. */
	public boolean isJWEToken()
	{
		return jweToken;
	}

	/** Chooses an encrypted (true) or a signed (false) token. */
	public void setJWEToken(boolean jweToken)
	{
		this.jweToken = jweToken;
	}

	/** Returns the RSA public key as PEM or Base64 text. */
	public String getPublicKey()
	{
		return publicKey;
	}

	/** Sets the RSA public key as PEM or Base64 text. */
	public void setPublicKey(String publicKey)
	{
		this.publicKey = publicKey;
	}

	/** Returns the path of the RSA public key file. */
	public String getPublicKeyPath()
	{
		return publicKeyPath;
	}

	/** Sets the path of the RSA public key file. */
	public void setPublicKeyPath(String publicKeyPath)
	{
		this.publicKeyPath = publicKeyPath;
	}

	/** Returns the RSA private key as PEM or Base64 text. */
	public String getPrivateKey()
	{
		return privateKey;
	}

	/** Sets the RSA private key as PEM or Base64 text. */
	public void setPrivateKey(String privateKey)
	{
		this.privateKey = privateKey;
	}

	/** Returns the path of the RSA private key file. */
	public String getPrivateKeyPath()
	{
		return privateKeyPath;
	}

	/** Sets the path of the RSA private key file. */
	public void setPrivateKeyPath(String privateKeyPath)
	{
		this.privateKeyPath = privateKeyPath;
	}
}
