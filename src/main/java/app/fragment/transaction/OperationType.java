/*
 * Kinds of fragment operation; Invalid ones fail in TransactionSet.executeOperation.
 */
package app.fragment.transaction;

public enum OperationType
{
    AddFragment,
    RemoveFragment,
    ReplaceFragment,
    HideFragment,
    UnhideFragment,
    Invalid
}
