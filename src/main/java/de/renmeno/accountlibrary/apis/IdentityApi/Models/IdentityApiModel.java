/*
 * Holds the client credentials, server URL, trust flag and Android context that IdentityApi hands
 * to Connectivity.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import android.content.Context;

public class IdentityApiModel {

    public String       clientId;
    public String       clientSecret;
    public Boolean      trustAllServers;
    public String		serverUrl;
    public Context      context; 
}
