package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * The username-forgotten request: what the screen collects to find the account.
 */
public class ForgotUsernameModel {

    public String Salutation;
    public String FirstName;
    public String LastName;
    public String Company;
    public String PostCode;
    public String Email;
    public String CustomerNumber;
}
