package fragment.container;

import app.tracking.WebtrekkHelper;
import android.support.v4.app.FragmentActivity;
import app.layout.attrs.LayoutAttribute;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.FragmentLayout;
import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.LinearFragmentLayout;
import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.layout_core.RelativeFragmentLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Controls GroupView containers for LayoutHostFragment, in particular for containers being displaed in non-hosting Fragments
 * and the root View of the LayoutHostFragment itself.  
 *
 */
public class LayoutContainerBuilder {

	//--------------------------------------------------
	// local Properties
	//--------------------------------------------------
	
	public HashMap<Integer, ViewGroup> containersById = null;
	
	public ViewGroup rootView = null;
	public FragmentActivity activity = null;
	public FragmentLayout layout = null;
	
	//--------------------------------------------------
	// local Methods
	//--------------------------------------------------	
	
	/**
	 * Construct a new builder instance.
	 *   
	 * @param activity
	 * @param layout
	 */
	public LayoutContainerBuilder(FragmentActivity activity, FragmentLayout layout) {
		// Without an activity every field stays null, including layout, so no default layout is
		// applied in that case.
		if (activity == null)
		  return;
		
		this.activity = activity;
		this.layout = layout;
		
		// A null layout falls back to a vertical LinearFragmentLayout, the same fallback
		// createRootView uses.
		if (this.layout == null)
		  this.layout = new LinearFragmentLayout(LinearLayout.VERTICAL, 0, 1f, 1f, 9, 9);
	}
	
	/**
	 * Create the container to hold all non-hosting fragments contained by the owning LayoutHostFragment.
	 */
	public final ViewGroup createRootView() {
	  // create the basic rootView layout container, using the type specified in layout
	  if (layout == null)
		layout = new LinearFragmentLayout(LinearLayout.VERTICAL, 0, 1f, 1f, 9, 9);
		
	  ViewGroup frameContainer = null;
	  ViewGroup.LayoutParams layoutParams = null;
	  LayoutInflater inflater = activity.getLayoutInflater();
	  // Types are matched by exact class, not instanceof. A subclass of LinearFragmentLayout or
	  // RelativeFragmentLayout reaches the inner else and gets null.
	  if (layout != null && layout.getClass() != FragmentLayout.class) {
		if (layout.getClass() == LinearFragmentLayout.class) {
		  frameContainer = new LinearLayout(inflater.getContext());
		  layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		  frameContainer.setLayoutParams(layoutParams);
		  // The params are read back so the attribute loop edits the same instance the view holds.
		  layoutParams = ((LinearLayout)frameContainer).getLayoutParams();		
		} else {
		  if (layout.getClass() == RelativeFragmentLayout.class) {
		    frameContainer = new RelativeLayout(inflater.getContext());
		    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    frameContainer.setLayoutParams(layoutParams);
		  }
		  // RelativeLayout returns here with its defaults. Only the LinearLayout branch reaches
		  // the attribute loop below, which is why its LinearLayout casts hold.
		  return frameContainer;
		}
	  } else {
		// The plain FragmentLayout base class gets a vertical LinearLayout filling its parent, and
		// no attributes are applied.
		frameContainer = new LinearLayout(inflater.getContext());
		((LinearLayout) frameContainer).setOrientation(LinearLayout.VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		frameContainer.setLayoutParams(layoutParams);
		return frameContainer;
	  }	
	 
	  // define the layout orientation and size of the linear container, according to the layout's attributes (by ordinal)
	  for (Map.Entry<LayoutAttribute, Object> attrEntry : layout.getAttributes().entrySet())
	    switch (attrEntry.getKey().ordinal()) {
		// Container layout properties
		case 0: // orientation
		  ((LinearLayout)frameContainer).setOrientation((Integer)attrEntry.getValue());
	      break;
			
		// Cases key on LayoutAttribute ordinals, so reordering that enum remaps them. Ordinals 4,
		// 5 and any above 9 are ignored. Each value must be a boxed Integer or Float as cast, or a
		// ClassCastException is thrown.
		case 1: // weight sum
		  ((LinearLayout)frameContainer).setWeightSum((Float)attrEntry.getValue());
		  break;
		    
		// Container layout params  
		case 2: // weight
		  ((LinearLayout.LayoutParams)layoutParams).weight = (Float) attrEntry.getValue();
		  break;	

		case 3: // gravity
		  ((LinearLayout.LayoutParams)layoutParams).gravity = (Integer) attrEntry.getValue();
		  break;	
		  
		case 6: // left margin
		  ((LinearLayout.LayoutParams)layoutParams).leftMargin = (Integer) attrEntry.getValue();
		  break;
		  
		case 7: // right margin
		  ((LinearLayout.LayoutParams)layoutParams).rightMargin = (Integer) attrEntry.getValue();
		  break;	  		 
		  		  
		case 8: // top margin
		  ((LinearLayout.LayoutParams)layoutParams).topMargin = (Integer) attrEntry.getValue();
		  break;	
		  
		case 9: // bottom margin
		  ((LinearLayout.LayoutParams)layoutParams).bottomMargin = (Integer) attrEntry.getValue();
		  break;			  		  			  			
	  }
	  
	  // once all properties are in place, set the layout parameters of the container
	  frameContainer.setLayoutParams(layoutParams);
		
	  return frameContainer;
	}

	/**
	 * Try to collect any ViewGroup containers for the HierarchyViewAPI_DefaultContainerTag 
	 * among the given rootView's Views. 
	 * Containers will be settled into the containersById member property.
	 * 
	 * @param rootView
	 * @return
	 */
	public boolean collectContainers(ViewGroup rootView) {
		// A null rootView returns false and leaves containersById untouched.
		if (rootView == null)
		  return false;
	  
		ArrayList<View> taggedViews = new ArrayList<View>();
		WebtrekkHelper.findViewsByTag("HierarchyViewAPI_DefaultContainerTag", rootView, taggedViews);
		for (View view : taggedViews) {
			// The map is created only once a tagged view is found. With none it stays null, though
			// the method still returns true.
			if (containersById == null)
				containersById = new LinkedHashMap<Integer, ViewGroup>();
				
			try {
			  // The cast runs before put, so a tagged view that is not a ViewGroup is skipped.
			  // Views sharing an id keep the last one found.
			  containersById.put(view.getId(), (ViewGroup) view);
			} catch (ClassCastException cce) {
			  cce.printStackTrace();
			}
		}
	  	
		return true;
	}
	
	/**
	 * Add a new container view to the builder's children property, accessed by the given id number.
	 * Creates the root View if required, e.g. if this is the first container to add.
	 * 
	 * @param containerID
	 * @param containerView
	 * @return
	 */
	public boolean addContainer(int containerID, ViewGroup containerView) {
		if (containerView == null)
			return false;
		
		if (containersById == null)
			containersById = new LinkedHashMap<Integer, ViewGroup>();
		
		// A duplicate id is refused: the first container stays registered and the new view is not
		// attached.
		boolean isAdded = !containersById.containsKey(containerID);

		if (isAdded) {
			containersById.put(containerID, containerView);
			
			// add the new container to the LayoutHostFragment's root view
			  if (rootView == null)
				rootView = createRootView();
			  // The root view is built lazily on the first successful add.
			  rootView.addView(containerView);
		}

		return isAdded;
	}
}
