package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * The password-forgotten request: the e-mail address of the account.
 */
public class ForgotPasswordModel {

    public String Email;
}
