package de.renmeno.accountlibrary;

/**
 * Layout IDs use type byte 0x09 and are passed to LayoutInflater.inflate or setContentView.
 */
public final class R$layout {
    public static final int basic_dialog_list_item = 0x7f09000a;
    public static final int custom_notification = 0x7f09000b;
    public static final int fragment_login = 0x7f090018;
    public static final int fragment_password_forgotten = 0x7f090019;
    public static final int fragment_registration = 0x7f09001a;
    public static final int fragment_username_forgotten = 0x7f09001b;
    public static final int security_note = 0x7f090046;
}
