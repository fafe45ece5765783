package de.renmeno.accountlibrary;

/**
 * Raw files use type byte 0x0b and are opened as streams with Resources.openRawResource.
 */
public final class R$raw {
    public static final int errorcodes = 0x7f0b0000;
    public static final int webtrekk_config = 0x7f0b0001;
}
