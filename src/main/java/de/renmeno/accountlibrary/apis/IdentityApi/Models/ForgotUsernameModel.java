package de.renmeno.accountlibrary.apis.IdentityApi.Models;

/**
 * Has no fields, so an instance carries no request data.
 */
public class ForgotUsernameModel {

}
