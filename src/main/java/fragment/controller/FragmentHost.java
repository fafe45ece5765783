/*
 * Gives FragmentController a host's root view, container builder, context, and the key parts it
 * uses for saved state.
 */
package fragment.controller;

import android.content.Context;
import android.view.ViewGroup;

import fragment.container.LayoutContainerBuilder;

public interface FragmentHost {
  public ViewGroup getRootView();
  public int getKeyId();
  public String getKeyPrefix();
  public LayoutContainerBuilder getLayoutContainer();
  public Context getContext();
  
  public FragmentHost getFragmentHost();
}
