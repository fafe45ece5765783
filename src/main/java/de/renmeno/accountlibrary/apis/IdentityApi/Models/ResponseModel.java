package de.renmeno.accountlibrary.apis.IdentityApi.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in service's answer to Register, ForgotPassword and ForgotUserName: whether it
 * succeeded, and the ids of its messages.
 */
public class ResponseModel {

    public boolean Success;
    public List<MessageModel> Messages = new ArrayList<MessageModel>();
}
