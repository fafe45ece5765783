/*
 * Two view modes, Single and Compare, with no fields or methods.
 */
package app.resources;

public enum ViewMode
{
  Single,
  
  Compare,
  
  ;
}
