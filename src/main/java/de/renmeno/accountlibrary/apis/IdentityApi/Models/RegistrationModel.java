package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import java.util.List;

/**
 * The registration request: what the registration screen collects, and this app's client id.
 */
public class RegistrationModel {

	public String ClientId;
	public String Salutation;
	public String FirstName;
	public String LastName;
	public String Company;
	public String PostCode;
	public String CustomerNumber;
	public String Email;
	public String Password;
	public String ConfirmPassword;
	public List<String> Roles;

	public void setClientId(String clientId) {
		this.ClientId = clientId;
	}
}
