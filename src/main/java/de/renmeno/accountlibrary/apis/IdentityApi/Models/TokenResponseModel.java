/*
 * Result of a token request holding a token, an error message and an error description; any field
 * not given stays null.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

public class TokenResponseModel {

    public TokenModel   token = null;
    public String       errorMessage = null;
    public String       errorDescription = null;
    
    public TokenResponseModel()
    {
    }
    
    public TokenResponseModel(TokenModel token, String errorMessage, String errorDescription)
    {
        this.token = token;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }
}
