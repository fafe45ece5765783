package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * Declares no fields, so an instance holds no state.
 */
public class RegistrationModel {

	public void setClientId(String clientId) {
	}
}
