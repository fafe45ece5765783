package de.renmeno.android.sharedcomponent.core.module_core;

import android.os.Bundle;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.HierarchyFragment;
import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.FragmentLayout;

import app.data.callbacks.PageSource;

import java.util.Map;

/**
 * The core for module handling, registering the module in the global registry
 */
public class ModuleCoreInterface extends HierarchyFragment implements PageSource {

	/**
	 * the id of this observer, saved and restored with the instance state
	 */
	public int observerId = 0;
	
	// ==========================================================================
	// Constructor
	// ==========================================================================
	
	/**
	 * constructor with only the FragmentLayout
	 * @param layout - the layout used for the fragment
	 */
	public ModuleCoreInterface(FragmentLayout layout) {
		super(layout);
		// Runs during construction, and overrides in subclasses are dispatched before their field
		// initializers run.
		this.initFragmentController();
	}

	// ==========================================================================
	// Interface for common communication with callbacks
	// ==========================================================================
	
	@Override
	public int getCount() {
		// The count reported is the observer id.
		return observerId;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void setLimit(int pageCount){
		if(application.getDataStore()!=null){
			int nCount = application.getDataStore().timeout;
		}
	}

	// ==========================================================================
	// Lifecycle Fragment Methods
	// ==========================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null )
		{
			// The key is built from getKeyId() and has to match the one written in
			// onSaveInstanceState.
			if(savedInstanceState.containsKey(this.getKeyId()+"_ObserverID"))
			{
				this.observerId = savedInstanceState.getInt(this.getKeyId()+"_ObserverID");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	  @Override
	  public void onSaveInstanceState(Bundle outState)
	  {
	    super.onSaveInstanceState(outState);
	    outState.putInt(this.getKeyId()+"_ObserverID", this.observerId);
	  }

	  @Override
	  public void onStart()
	  {
	    // Registers before super.onStart. Without a registry nothing is registered.
	    if(application.getDataStore() != null){
			application.getDataStore().addListener(this);
		}

	    super.onStart();
	  }

	  @Override
	  public void onStop()
	  {
	    // The registration of onStart is removed. Without a registry or an observer map, only
	    // super.onStop runs.
	    if(application.getDataStore() != null)
	    {
	      Map<Integer, PageSource> observers = application.getDataStore().listeners;
	      if(observers != null)
	      {
	        observers.values().remove(this);
	      }
	    }

	    super.onStop();
	  }
}
