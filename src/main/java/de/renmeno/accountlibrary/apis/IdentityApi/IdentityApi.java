/*
 * Pairs the given settings with a Connectivity built from that same object, so both fields share
 * one IdentityApiModel.
 */
package de.renmeno.accountlibrary.apis.IdentityApi;

import de.renmeno.accountlibrary.apis.IdentityApi.Models.IdentityApiModel;

public class IdentityApi {

    public Connectivity connectivity;
    public IdentityApiModel apiData;
    
    public IdentityApi(IdentityApiModel apiData)
    {
        this.apiData = apiData;
        this.connectivity = new Connectivity(this.apiData);
    }    
}
