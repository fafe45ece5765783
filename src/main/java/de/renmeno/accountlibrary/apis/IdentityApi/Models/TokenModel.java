package de.renmeno.accountlibrary.apis.IdentityApi.Models;

public class TokenModel {

	public final String refreshToken;
	
	/**
	 * expiresIn is in seconds, e.g. 3600 adds 3,600,000 ms to now; null throws.
	 */
	public TokenModel(Long expiresIn, String accessToken, String refreshToken, String tokenType) {
        this.refreshToken = refreshToken;
        Long.valueOf(System.currentTimeMillis() + expiresIn * 1000L);
    }
}
