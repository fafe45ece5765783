package app.fragment.transaction;

/**
 * Keys into FragmentOperation.params; the expected value type is noted beside each key.
 */
public enum ParamKey
{
    ContainerID,    //!< Target container of the fragment [*type Integer*] {replace}
    FragmentID,
    FragmentTAG, //!< Tag of the fragment to operate with [*type String*] {add, replace}
    FragmentNew,    //!< Instance of the fragment to add [*type fragment*] {add, replace}
    FragmentOld,    //!< Instance of the fragment to operate on [*type fragment*] {remove, hide, unhide}
    Invalid
}
