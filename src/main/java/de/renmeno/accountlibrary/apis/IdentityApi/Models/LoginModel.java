/*
 * Login credentials; each new instance starts with the scope "Rollen".
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

public class LoginModel {

    public String username;
    public String password;
    public String scope;
    
    public LoginModel()
    {
    	scope = "Rollen";
    }
}
