/*
 * Lists the identity call kinds: access token, login, registration, forgotten username or
 * password.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Enums;

public enum CallType {
    AccessToken,
    Login,
	Register,
    ForgotUsername,
    ForgotPassword
}
