/*
 * A message entry carrying only an integer Id, which defaults to 0.
 */
package de.renmeno.accountlibrary.apis.IdentityApi.Models;

public class MessageModel {

    public int Id;
}
