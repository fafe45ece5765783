package app.ui.adapter;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Stays null when the adapter was built with a null context. getView then only rebinds
     * recycled views and otherwise returns null.
     */
    public LayoutInflater inflater = null;
    public ItemClickListener listener = null;
    public List<AdapterItem> items  = null;
    /**
     * Gives consecutive view type ids 0..n-1 in the order layouts are first seen. For example,
     * layouts A, B, A, C map to A=0, B=1, C=2, giving a count of 3.
     */
    public HashMap<Integer /* adapter item layout res id */, Integer /* view type id */> viewTypeIds = null;

    /**
     * constructor
     * 
     * if listener is null - no onItemClick event calls
     */
    public ItemAdapter(Context context, ItemClickListener listener) {
    	
    	// call super constructor
    	super();
    	
    	// validate
    	if (context == null)
    		return;

    	// initialize
    	this.items = null;

    	// apply listener
    	this.listener = listener;
    	
    	// get layout inflater
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
    }
    
    /**
     * set contained items
     */
    public void setItems(List<AdapterItem> items) {
    	
    	// validate
    	if (items == null)
    		return;
    	
    	// clear items
    	this.clear();
    	
    	// apply - a copy, so that clearing never empties the caller's list
    	this.items = new ArrayList<AdapterItem>(items);
    	
    	// register view types
    	this.getViewTypeCount();
    
    }
    
    @Override
	public void finalize() throws Throwable {
    	
    	// free memory
    	this.inflater = null;
    	this.listener = null;
    	
    	// clear contained items
    	this.clear();
    	
    	// finalize by super
		super.finalize();
		
	}
    
    /**
     * clears internal items
     */
    public void clear() {
    	
    	// free view type id map memory
    	if (this.viewTypeIds != null)
    		this.viewTypeIds.clear();
    	this.viewTypeIds = null;
    	
    	// menu items in stack?
    	if (this.items != null) {
    		
    		// clear items - the adapter's own copy; the items keep their binder, as the caller
    		// may still show them
    		this.items.clear();
        	this.items = null;
        
    	}
    	
    }
    
    //---------------------------------------------------------------
    // adapter implementation
    //---------------------------------------------------------------
    
    /**
     * @see android.widget.Adapter#getCount()
     */
	@Override
	public int getCount() {

		// validate
		if (this.items == null)
			return 0;
		
		return this.items.size();
		
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {

		// get item
		return this.items.get(position);
		
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id equals the position, so onItemSelected receives the same number twice.
		return position;
	}

	/**
	 * @see android.widget.BaseAdapter#getItemViewType(int)
	 */
    @Override
    public int getItemViewType(int position) {
    	
    	// validate viewTypeIds
    	if (this.viewTypeIds == null)
    		this.getViewTypeCount();
    	
		// get item view type
		int viewTypeId = this.viewTypeIds.get( this.items.get(position).layoutResId );
		
		// return
		return viewTypeId;
		
    }
    
    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      
    	// get item		
		AdapterItem item = this.items.get(position);
		
		// get layout id
		int layoutId 		= item.layoutResId;
		
		// inflate and return view
		View view = convertView;
		// A recycled view is reused without inflating. ListView passes only views of the same view
		// type, so its layout matches layoutResId.
		if (view == null) {
			
			// A failed inflate, or no inflater, returns null, and binding is skipped.
			if (this.inflater != null)
			try 					{ view = inflater.inflate(layoutId, parent, false); }
			catch (InflateException ex) { ex.printStackTrace(); view = null; }
		
		}
		
		// bind view
		if (view != null)
			item.bindView(view);
		
		// return view
		return view;
      
    }

    /**
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
    	
    	// init if not yet
    	if (this.viewTypeIds == null)
    		this.viewTypeIds = new HashMap<Integer, Integer>();
    	
    	// get all view types available within whole list items
    	if (this.items != null)
    		for (AdapterItem item : this.items) {
    			
    			// check if layout id is already registered
    			if (this.viewTypeIds.containsKey(item.layoutResId))
    				continue;
    			
    			// create new entry
    			else this.viewTypeIds.put(item.layoutResId, this.viewTypeIds.size());
    			
    		}

    	// return amount of view types - contained 'this.viewTypeIds', at least one as a list view
    	// needs
		return Math.max(1, this.viewTypeIds.size());
		
    }
    
    //---------------------------------------------------------------
    // adapter view implementation
    //---------------------------------------------------------------

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	// transport to reference
    	if (this.listener != null)
    		this.listener.onItemSelected(view, position, id);
    	
    }

}
