package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * The sign-in service's answer to a token request: the token on success, the OAuth error and its
 * description on failure.
 */
public class OAuthResponseModel {

    public String access_token;
    public String token_type;
    public Long expires_in;
    public String refresh_token;
    public String error;
    public String error_description;
}
