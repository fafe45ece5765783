package fragment.controller;

import android.support.v4.app.FragmentManager;
import app.data.random.RandomSource;
import app.fragment.transaction.FragmentOperation;
import app.fragment.transaction.FragmentTransaction;
import app.fragment.transaction.OperationType;
import app.fragment.transaction.ParamKey;
import app.fragment.transaction.TransactionSet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fragment.container.LayoutContainerBuilder;
import fragment.container.LayoutHostFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Manages hosted child fragments for a hosting Fragment. 
 *
 */
public class FragmentController {
  
	//--------------------------------------------------
	// local Properties
	//--------------------------------------------------
	
	public HashMap<String, LayoutHostFragment> fragmentsByTag = null;
	/**
	 * Child controllers added through addFragment point at this same queue object, so their
	 * enqueued sets and executions share it.
	 */
	public FragmentTransaction transactionQueue = null;
	public FragmentManager fragmentManager = null;
	public FragmentHost host = null;
	
	//--------------------------------------------------
	// local Methods
	//--------------------------------------------------
	
	public FragmentController(FragmentHost host) {
	  this.host = host;
	}
	
	/**
	 * Sets the FragmentManager for this instance, if none is set yet.
	 * 
	 * @param fragmentManager
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		if (this.fragmentManager == null)
		  this.fragmentManager = fragmentManager;
	}
	  
	/**
	 * Sets the FragmentManager, if none is set yet, and executes the queued Fragment transactions.
	 * 
	 * @param manager
	 */
	public void attachManager(FragmentManager manager) {
	  if (fragmentManager == null)
		fragmentManager = manager;

	  // execute Fragment transactions
	  if (transactionQueue != null)
        transactionQueue.execute(fragmentManager);	  	
	}
	
	/**
	 * Sets the Fragment transaction state.
	 * 
	 * @param executionMode
	 */
	public final void setTransactionState(FragmentTransaction.ExecutionMode executionMode) {
	  // check transaction state
	  if (transactionQueue == null)
		transactionQueue = new FragmentTransaction(executionMode);
	  else
		transactionQueue.mode = executionMode;
	}
	
	/**
	 * Adds a child fragment.
	 * 
	 * @param fragment
	 * @param fragmentTag
	 * @param containerResourceId
	 * @param immediateCommit
	 * @return
	 */
	public boolean addFragment(LayoutHostFragment fragment, String fragmentTag, int containerResourceId, boolean immediateCommit) {
		//--------------------------------------------------
		// local VARIABLES
	  //--------------------------------------------------
		// @var successFlag: Determines, if further proceedure should be continued or interrupted and return false instead.
		boolean successFlag = true;
		
		// @var cMessage: Defines action outcome description.
		String cMessage = null;
		
		cMessage = "Adding fragment with tag " + fragmentTag + " to fragment with tag " + host.getFragmentHost().getKeyPrefix() + ".";
	  
		// initialization
		if (fragmentsByTag == null)
		  fragmentsByTag = new LinkedHashMap<String, LayoutHostFragment>();

		// validation
		successFlag = fragment != null && fragmentTag != null;
		  
		// proceed, if success flag isn't set to false
		if (successFlag) {
		  //--------------------------------------------------
		  // local VARIABLES
		  //--------------------------------------------------
		  // @var fc: Defines the FragController of the hosted fragment.
		  FragmentController fc = fragment.getFragmentController();
		  
		  // @var layoutContainer: Defines the layout container of the hosting fragment.
		  LayoutContainerBuilder layoutContainer = host.getLayoutContainer();
		  
		  // An existing tag keeps its first fragment in the map, yet the passed fragment is still
		  // given an id and enqueued. Nothing is rolled back: if a later step throws, the map
		  // entry and rewritten arguments stay and false is returned.
		  try {
		    // add entry to tags map
	    	if (fragmentsByTag != null && !fragmentsByTag.containsKey(fragmentTag))
			    fragmentsByTag.put(fragmentTag, fragment);
			
			//--------------------------------------------------------------------------------------------------
			// obtain container ID
			//--------------------------------------------------------------------------------------------------
		  
			//--------------------
			// get arguments passed to the fragment
			//--------------------
			Bundle cargs = fragment.getArguments();
			
			//--------------------
			// discover possible container IDs
			//--------------------
			if (containerResourceId < 0) {
			  // try to obtain a passed containerID (arguments passed to the fragment were already collected at this point)
        	  if (cargs != null && cargs.containsKey("FragmentContainerID")) {
		        // A negative id means choose one: the fragment's own FragmentContainerID first,
		        // otherwise a random code.
		        containerResourceId = cargs.getInt("FragmentContainerID");
		      } else {
			    // obtain a new containerID
			    containerResourceId = RandomSource.getInstance().nextCode();
		      }
    	    } // else, the id was given by the caller
			
			// set containerID on fragment's arguments
			if (cargs == null)
			  cargs = new Bundle();
			// Always written back so the child's ensureContainerId returns this id and its
			// createContainer view carries it.
			cargs.putInt("FragmentContainerID", containerResourceId);
			fragment.setArguments(cargs);
		    
			//--------------------------------------------------------------------------------------------------
			// ensure container view existense
			//--------------------------------------------------------------------------------------------------
        	View frag = null;
		    // Before the host has a root view nothing is created here; onCreateView later adds a
		    // container for each entry of fragmentsByTag.
		    ViewGroup rootView = host.getRootView();
    		if (rootView != null) {
    		  frag = rootView.findViewById(containerResourceId);
    		}
    		  
    		// create and add a container view, if needed
    		if (frag == null) {
			  if (rootView != null) {
			    ViewGroup newContainer = null;
			    newContainer = fragment.createContainer(host.getContext());
			    rootView.addView(newContainer);
			    // add container view
			    layoutContainer.addContainer(containerResourceId, newContainer);
			  }			  
			}
    		
    		// set and run transaction queue, start with freshly created / current transaction mode
		    setTransactionState(FragmentTransaction.ExecutionMode.None);
		    
		    // share the host fragment's transaction queue
		    fc.transactionQueue = transactionQueue;
		    
		    // add a new transaction set and enqueue it
		    enqueueAddFragment(fragment, fragmentTag); 

		    // check, if this was to be a committed transaction
		    if (immediateCommit && fragmentManager != null && fragmentManager.findFragmentByTag(fragmentTag) == null) {
		      // check, if the fragment is already known to the fragment manager
		      if (fragmentManager == null)
			    fragmentManager = fragmentManager;								    
	          // Reached only with immediateCommit and a manager that has no fragment for this tag
	          // yet. Otherwise the set waits for attachManager or another execute.
	          transactionQueue.execute(fragmentManager);
			}
		  } catch (Exception ex) {
		    ex.printStackTrace();
		    successFlag = false;
		  }
		}
		
		return successFlag;				  
	}
	
	/**
	 * Enqueues a new transaction set to add a fragment.
	 * 
	 * @param fragment
	 * @param tag
	 * @return
	 */
	public final boolean enqueueAddFragment(LayoutHostFragment fragment, String tag) {
	  // set and run transaction queue, start with freshly created / current transaction mode
      setTransactionState(FragmentTransaction.ExecutionMode.None);
	
	  // build parameter list.
	  TransactionSet transactionSet = new TransactionSet();
	  // Keyed like case 0 in enqueueOperations: FragmentNew plus FragmentTAG.
	  HashMap<ParamKey, Object> params = new HashMap<ParamKey, Object>();
	  params.put(ParamKey.FragmentNew, fragment);
	  params.put(ParamKey.FragmentTAG, tag);

	  // define op content
	  FragmentOperation atomicOperation = new FragmentOperation(OperationType.AddFragment, params);
	  
	  // add the operation to the set, unless it is already contained
	  if (transactionSet.operations == null)
	    transactionSet.operations = new LinkedList<FragmentOperation>();
	  boolean succAtomic = false;
	  if (!transactionSet.operations.contains(atomicOperation)) {
	    transactionSet.operations.add(atomicOperation);
	    succAtomic = true;
	  }
	  
	  // finally try to add the set and return its result.
	  boolean succSet = false;
	  // Returns false if the operation was already in the set, otherwise whatever addSet returns.
	  if (succAtomic)
	    succSet = transactionQueue.addSet(transactionSet);
		
	  return succSet;
	}
	
	/**
	 * Get the fragment identified by the given tag, and unhide it.
	 * 
	 * @param fragmentTag
	 * @return
	 */
	public boolean unhideFragment(String fragmentTag) {
		if (fragmentTag == null)
		  return false;
		
		// retrieve the hidden LayoutHostFragment by its name tag
		boolean successFlag = false;
	    // The tagged fragment must be a LayoutHostFragment or the cast throws, and fragmentManager
	    // must already be set.
	    LayoutHostFragment retrievedFragment = (LayoutHostFragment)fragmentManager.findFragmentByTag(fragmentTag);
	    if (retrievedFragment != null) {
		  // collect list container, e.g. possible subfragments to show
		  LinkedList<LayoutHostFragment> subFragments = new LinkedList<LayoutHostFragment>();
		  // Collects the fragment's whole subtree, each host after its children.
		  boolean unhidingProcedure = retrievedFragment.getFragmentController().collectFragments(subFragments);
		  
		  if (unhidingProcedure) {
		    // enqueue subfragments as operations for transaction queue set
		    unhidingProcedure = enqueueOperations(subFragments, OperationType.UnhideFragment); 
		  }
		  // The queue below is executed even when collecting or enqueuing failed; the result
		  // reports only those steps.
		  successFlag = unhidingProcedure;
			    
		  // initiate commit
		  transactionQueue.execute(fragmentManager);
		}
	    
		return successFlag;
	}
	
	/**
	 * Collects the whole structure of hosted fragments recursively. 
	 *  
	 * @param result
	 * @return
	 */
	public final boolean collectFragments(List<LayoutHostFragment> result) {
		boolean addForActive = false;		
		if (fragmentsByTag != null && fragmentsByTag.size() > 0) {		
		  // obtain list of hosted fragments. operate in reverse mode.
		  List<LayoutHostFragment> fragInfos = new LinkedList<LayoutHostFragment>(fragmentsByTag.values());
		  // Walks from the last inserted child backwards. Example: children A, B, C with no
		  // children of their own give result [C, B, A, host].
		  ListIterator<LayoutHostFragment> iterator = fragInfos.listIterator(fragInfos.size());
		  
		  // collect subfragments in reverse order, as long as collecting succeeds
		  do {
			if (!iterator.hasPrevious())
			  break;
			// Stops at the first child whose collect returns false, so children inserted before it
			// are skipped.
			addForActive = iterator.previous().getFragmentController().collectFragments(result);
	      } while (addForActive);
		}		
	
 	    // add the hosting fragment instance to the result list
		try {
		  // The cast fails only for a host whose getFragmentHost is not a LayoutHostFragment, which yields
		  // false.
		  LayoutHostFragment entry = (LayoutHostFragment) host.getFragmentHost();
		  // The return value reflects only this final add; a stopped child walk does not make it
		  // false.
		  addForActive = result.add(entry);
		} catch (ClassCastException cce) {
		  addForActive = false;
		}
		
	    return addForActive;
    }
	
	/**
	 * Enqueues all fragment operations, given by a flat list of fragments, in a new transaction set of a FragmentTransaction instance,
	 * to be queued as a new transaction set.
	 * 
	 * @param fragments
	 * @param type
	 * @return
	 */
	public final boolean enqueueOperations(List<LayoutHostFragment> fragments, OperationType type) {
		if (fragments == null)
		  return false;
		
		// build parameter list.	
		List<FragmentOperation> operations = new LinkedList<FragmentOperation>();
		for (LayoutHostFragment fragment : fragments) {
			// create op parameters
			HashMap<ParamKey, Object> params = new LinkedHashMap<ParamKey, Object>();
			
			// define arguments, according to the performed operation (by ordinal)
			switch (type.ordinal()) {
			  // Parameters depend on the OperationType ordinal, so reordering that enum remaps
			  // them. Ordinal 0 gets FragmentNew and FragmentTAG, 1, 3 and 4 get FragmentOld, and
			  // any other ordinal gets empty params.
			  case 0:
				params.put(ParamKey.FragmentNew, fragment);
				params.put(ParamKey.FragmentTAG, fragment.getFragmentTag());
			    break;				
			  case 1:
			  case 3:
			  case 4:
				params.put(ParamKey.FragmentOld, fragment);
			    break;
			}
		  
		    // define op content
			FragmentOperation atomicOperation = new FragmentOperation(type, params); 
			operations.add(atomicOperation);
		}
	  
		// An empty list still adds an empty set. The method returns true whenever the list is
		// non-null.
		TransactionSet transactionSet = new TransactionSet(operations);

		// finally add the set
		setTransactionState(FragmentTransaction.ExecutionMode.None);
		transactionQueue.addSet(transactionSet);
	
	    return true;
	}
	
	public boolean saveState(Bundle savedState, FragmentManager fManager) {
      //--------------------------------------------------
      // local VARIABLES
      //--------------------------------------------------
      boolean successFlag = false;
		
	  successFlag = savedState != null && fManager != null;
	    
	  if (successFlag) {
	    // The passed manager replaces any stored one.
	    if (this.fragmentManager == null || this.fragmentManager != fManager)
	      this.fragmentManager = fManager;
			
		Bundle fragSavedState = new Bundle(); // create a new clean bundle for the fragController's state
		// save children infos
		fragSavedState.putSerializable("FragHCtrl_Subfragments", fragmentsByTag);
			
		// settle fragment host state in the overall fragment state
		FragmentHost parent = host.getFragmentHost();
		// Stored under host prefix plus key id, e.g. "null-1" for a LayoutHostFragment;
		// restoreState reads the same key.
		savedState.putBundle(parent.getKeyPrefix() + parent.getKeyId(), fragSavedState);
      }
		
	  return successFlag;
	}

	public boolean restoreState(Bundle savedState, FragmentManager fManager, FragmentHost host) {
      //--------------------------------------------------
      // local VARIABLES
      //--------------------------------------------------
      boolean successFlag = false;
		
   	  successFlag = savedState != null && fManager != null;
	  
   	  if (successFlag) {
 	    if (fragmentManager == null || fragmentManager != fManager)
	      fragmentManager = fManager;
			
	    // The passed host is taken only when one is already set, so a controller whose host was
	    // cleared by reset keeps it null.
	    if (this.host != null)
		  this.host = host;
			
		// recover state, if there are no child fragments added
		if (fragmentsByTag != null && fragmentsByTag.size() > 0)
		  successFlag = false;
		else {
		  // no children added, so recover state and add children.
		
		  HashMap<String, LayoutHostFragment> savedFragInfoList = null;
			      			      
		  // recover self
		  FragmentHost parent = this.host.getFragmentHost();
		  // Reached only when no children were added yet; otherwise false is returned. The key
		  // must match the one saveState built from the same host.
		  String parentID = parent.getKeyPrefix() + parent.getKeyId();
		  boolean keyCheck = savedState.containsKey(parentID);
		  Bundle hControllerState = savedState.getBundle(parentID);
		  successFlag = hControllerState != null && hControllerState.containsKey("FragHCtrl_Subfragments");
		  // Null when the subfragments key is missing, which leaves fragmentsByTag unchanged.
		  savedFragInfoList = successFlag ? (HashMap<String, LayoutHostFragment>) hControllerState.getSerializable("FragHCtrl_Subfragments") : null;
	    		
	      // if there where any subfragments to be restored, proceed 
	      if (savedFragInfoList != null) {
			// copy infos, initiate an empty host list
		    fragmentsByTag = new LinkedHashMap<String, LayoutHostFragment>(savedFragInfoList);

		    // check, if restored fields contain any entries, e.g. restore current state
		    if (savedFragInfoList.size() > 0) {
		      // Iterates the saved map, not the copy, so removals from fragmentsByTag cannot
		      // disturb the loop. Each entry is replaced by the manager's instance for that tag,
		      // or dropped when the manager has none.
		      Set<String> fTags = savedFragInfoList.keySet();
			  		
	          // look up all saved fragments by their tags
	          for (String fTag : fTags) {		
				// check, if the infos' fragment already exists
			    LayoutHostFragment oldFrag = (LayoutHostFragment)fragmentManager.findFragmentByTag(fTag);
			  	        					
	            // has the fragment ben found?
			    if (oldFrag != null) {
			      // put restored fragment in current savedFragInfoList
				  if (fragmentsByTag.get(fTag) != oldFrag)
					fragmentsByTag.put(fTag, oldFrag);
			    } else
			      // remove association, item not restored via fragment manager
				  fragmentsByTag.remove(fTag);
			  }
			}
		  }
		} 
      }  
      // True once the saved bundle held the subfragments key, even if every entry was dropped.
      return successFlag;
	}
	
	/**
	 * Called by the LayoutHostFragment's onDestroy(); releases the hosted fragments, the transaction queue, the manager and the host.
	 */
	public void reset() {
      if (fragmentsByTag != null)
		fragmentsByTag = null;
	  // The queue may be shared with child or host controllers, so clearing its sets here empties
	  // them for all of them.
	  if (transactionQueue != null) {
		if (transactionQueue.sets != null) {
		  for (TransactionSet set : transactionQueue.sets) {
		    set.name = null;
			if (set.operations != null) {
			  for (FragmentOperation op : set.operations) {
			    if (op.params != null) {
			      op.params.clear();
			      op.params = null;
				}
			  }
			  set.operations.clear();
			  set.operations = null;
			}
		  }
	      transactionQueue.sets.clear();
		  transactionQueue.sets = null;
		}
	  }
	  transactionQueue = null;
	  fragmentManager = null;
	  host = null;
	}
}
