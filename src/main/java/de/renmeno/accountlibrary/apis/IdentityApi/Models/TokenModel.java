/*
 * Immutable token data whose constructor turns a relative lifetime into an absolute expiry time.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

public class TokenModel {

	public final String accessToken;
	public final String refreshToken;
	public final String tokenType;
	/** the time in ms at which the access token expires */
	public final Long expiresAt;
	
	public TokenModel(Long expiresIn, String accessToken, String refreshToken, String tokenType) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        // expiresIn is in seconds and becomes ms: 3600 at current time T gives T + 3600000, and a
        // null expiresIn throws NullPointerException on unboxing.
        this.expiresAt = Long.valueOf(System.currentTimeMillis() + expiresIn * 1000L);
    }
}
