/*
 * Hosts nested LayoutHostFragments, each in its own container view inside a root view that a
 * LayoutContainerBuilder builds from this fragment's FragmentLayout. onCreate makes the
 * FragmentController and, on re-creation, restores the layout, the container id and the
 * controller's child map from the saved bundle. onCreateView builds the root view and adds a
 * container for each known child whose id is not yet in it. onViewCreated lets the controller run
 * the transactions queued meanwhile. onDestroyView and onDestroy release the views, the builder,
 * the layout and the controller.
 */
package fragment.container;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import app.core.MainApplication;
import app.data.random.RandomSource;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.FragmentLayout;

import fragment.controller.FragmentController;
import fragment.controller.FragmentHost;

import java.util.HashMap;
import java.util.Map;

public class LayoutHostFragment extends Fragment 
                                implements FragmentHost {
	
	//--------------------------------------------------
	// local PROPERTIES
	//--------------------------------------------------

	public MainApplication application = null;
	
	// parameters
	public FragmentLayout layout = null;
	
	// members
	public int containerId = -1;
	public ViewGroup frameContainer = null;
	public ViewGroup rootView = null;
	public String fragmentTag = null;
	public FragmentController fragmentController = null;
	public LayoutContainerBuilder layoutContainer = null;
			
	
	//--------------------------------------------------
	// local METHODS
	//--------------------------------------------------

	public ViewGroup createContainer(Context context) {
		// The FrameLayout is cached, so onCreateView and FragmentController.addFragment get the
		// same view for this fragment until onDestroyView clears it.
		if (frameContainer != null)
		  return frameContainer;
	  	
		ViewGroup.LayoutParams viewParams = null;
		frameContainer = new FrameLayout(context);
		viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameContainer.setLayoutParams(viewParams);
		// The id matches the "FragmentContainerID" argument that hosts look up with findViewById,
		// so a child fragment and its container agree.
		frameContainer.setId(ensureContainerId());
		
		return frameContainer;
	}
	
	//--------------------------------------------------
	// LIFE CYCLE METHODS
	//--------------------------------------------------
  
	public LayoutHostFragment() {
		layout = null;
	}
	
	/**
	 * A null layout is allowed, since LayoutContainerBuilder then uses a vertical
	 * LinearFragmentLayout.
	 */
	public LayoutHostFragment(FragmentLayout layout) {
	  this.layout = layout;
	}
	
	@Override
	public ViewGroup getRootView() {
	  return rootView;
	}
	
	@Override
	public int getKeyId() {
	  // FragmentController.saveState and restoreState build their bundle key by concatenating
	  // getKeyPrefix and getKeyId, so these constants decide where the child map is stored.
	  return -1;
	}
	
	@Override
	public String getKeyPrefix() {
	  return null;
	}
	
	@Override
	public LayoutContainerBuilder getLayoutContainer() {
	  return layoutContainer;
	}
	
	@Override
	public Context getContext() {
	  // Returns null while the fragment is not attached to an activity.
	  return getActivity();
	}
	
	@Override
	public LayoutHostFragment getFragmentHost() {
	  return this;
	}
	
	public void initFragmentController() {
	  fragmentController = new FragmentController(this);
  	  // setFragmentManager keeps the first manager it gets, so the later call in onCreate only
  	  // matters if this one passed null.
  	  fragmentController.setFragmentManager(getFragmentManager());
	}
	
	/**
	 * Resolves the id once: a value from saved state or an earlier call is kept, then the
	 * "FragmentContainerID" argument, else a new random code. That code is stored in a fresh
	 * Bundle holding only this id, so later calls return the same value.
	 */
	public int ensureContainerId() {
		// check, if a containerID hasn't already been set, or recovered from saved instance or args
	    if (containerId < 0) {
	      Bundle arguments = getArguments();
		  if (arguments != null && arguments.containsKey("FragmentContainerID"))
		    containerId = arguments.getInt("FragmentContainerID");
		  else {
		    containerId = RandomSource.getInstance().nextCode();
		    Bundle newBundle = new Bundle();
		    newBundle.putInt("FragmentContainerID", containerId);
		    setArguments(newBundle);
		  }
	    }
	    
	    return containerId;
	}
	
	public FragmentController getFragmentController() {
	  return fragmentController;
	}
	
	public String getFragmentTag() {
	  return fragmentTag;
	}
	
	//--------------------------------------------------
	// EVENT HANDLING METHODS
	//--------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initialize FragController
	  initFragmentController();
		
	  // The controller must exist before this point, because the restore block below uses it.
	  super.onCreate(savedInstanceState);
 	  	  
	  // recover application context for easier access 
	  application = (MainApplication) getActivity().getApplication();
      
      // set the FragController's manager
	  fragmentController.setFragmentManager(getFragmentManager());

	  // restore state
	  if (savedInstanceState != null) {
	  
		// restore self
		HashMap<String, Object> savedObjects = (HashMap<String, Object>)savedInstanceState.getSerializable("FHW_Objects");
		// "FHW_ContainerID" is present only when a container view existed at save time, otherwise
		// containerId keeps its value.
		layout = (FragmentLayout)savedObjects.get("FHW_Layout");
		if (savedObjects.containsKey("FHW_ContainerID"))
		  containerId = (Integer)savedObjects.get("FHW_ContainerID");
	
		// restore controller
		fragmentController.restoreState(savedInstanceState, getFragmentManager(), this);
	  }
	}

	@Override
	public void onDestroy() {
      // reset fragment host controller
      if (fragmentController != null)
		fragmentController.reset();
	  fragmentController = null;
      
	  application = null;
      super.onDestroy();
	}
							
	@Override
	public void onPause() {
	  super.onPause();
	}
		
	@Override
	public void onResume() {
	  super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) { 
	  HashMap<String, Object> objectsToSave = new HashMap<String, Object>();
	  objectsToSave.put("FHW_Layout", layout);
		
	  if (frameContainer != null)
	    objectsToSave.put("FHW_ContainerID", frameContainer.getId());
		
	  outState.putSerializable("FHW_Objects", objectsToSave);
	  
	  // The controller stores its fragmentsByTag map in a nested bundle under the host's key
	  // prefix and id.
	  fragmentController.saveState(outState, getFragmentManager());
	}
		
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
	  // Runs the transaction sets that addFragment queued without an immediate commit, now that
	  // the root view and its containers exist.
	  fragmentController.attachManager(getFragmentManager());
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	  super.onCreateView(inflater, container, savedInstanceState);

	  // obtain layout container
	  FragmentActivity activity = null;
	  // An attached activity is required, because layoutContainer is read unconditionally below.
	  if (getActivity() != null) {
	    activity = getActivity();

	    this.layoutContainer = new LayoutContainerBuilder(activity, layout);
	  }
	  
	  // create the host fragment's root view, orientation defaults to LinearLayout
	  ViewGroup rv = layoutContainer.rootView;
	  // A builder made just above has no root view, so createRootView runs on each view creation.
	  if (rv == null) {
	    rv = layoutContainer.createRootView();
		layoutContainer.rootView = rv;
	  }
	  
	  ViewGroup fc = null;
	  
	  // check, if there are hosted fragments requiring the root view to include container views
	  if (rv != null) 
	    if (fragmentController.fragmentsByTag != null)
	      for (Map.Entry<String, LayoutHostFragment> subFragEntry : fragmentController.fragmentsByTag.entrySet()) {   	    
	      // A child without a "FragmentContainerID" argument is looked up with id 0.
	      int containerId = 0;
	      Bundle cargs = subFragEntry.getValue().getArguments();
	      if (cargs != null && cargs.containsKey("FragmentContainerID"))
		    containerId = cargs.getInt("FragmentContainerID");
	    
		  // check, if a container already exists 
		  if (rv.findViewById(containerId) == null) {
		    fc = null;
		    // A container the builder already registered under this id is reused before the child
		    // is asked to create one.
		    if (layoutContainer != null && layoutContainer.containersById != null && layoutContainer.containersById.containsKey(containerId)) {
		      fc = layoutContainer.containersById.get(containerId);
		    }	  
		    if (fc == null)
			    // add container, if needed
		      fc = subFragEntry.getValue().createContainer(getContext());
		
		    if (fc != null)
			    rv.addView(fc);
		  }
	    }

	  rootView = rv;
  	  return rootView;
	}
		
	@Override 
	public void onDestroyView() {
	  // clean up if the rootView's layoutContainer isn't used anymore
	  if (layoutContainer != null) {
	    if (layoutContainer.containersById != null) {
	      layoutContainer.containersById.clear();
		  layoutContainer.containersById = null;
		}
		layoutContainer.rootView = null;
		layoutContainer.layout = null;
	  }
	  // After this the layout is null, so a view re-created without saved state gets the builder's
	  // default vertical LinearFragmentLayout.
	  layoutContainer = null;
	  
	  frameContainer = null;
	  rootView = null;
	  fragmentTag = null;
	  if (layout != null)
	    layout.reset();
	  layout = null;
	  
	  super.onDestroyView();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	}
	
}
