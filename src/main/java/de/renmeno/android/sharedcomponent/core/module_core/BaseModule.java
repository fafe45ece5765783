package de.renmeno.android.sharedcomponent.core.module_core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import events.Event;
import events.EventBus;
import events.Rule;
import events.Tag;
import app.data.random.RandomSource;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;

import app.util.KeyBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Base class for modules
 */
public class BaseModule extends ModuleCoreInterface implements Tag, Rule, TaskHandler {
	
	/** the module id to be able to identify each module individually */
	public int moduleId = -1;
	/** parameters handed to the module */
	public HashMap<String, Object> inputData = null;
	/** data coming out of the module */
	public HashMap<String, Object> outputData = null;
	/** the layout id which could has been set for or from the specific module */
	public int layoutId = -1;
	
	// ==========================================================================
	// Constructor
	// ==========================================================================
	
	/**
	 * Base constructor for module fragment
	 */
	public BaseModule() {
		// Passes no FragmentLayout up the hierarchy. The super constructor already calls
		// initFragmentController, but moduleId is still 0 then, because field initializers have
		// not run, so no id is generated there.
		super(null);
		// Needed because moduleId is -1 only after the field initializers. This second call is the
		// one that draws an id from RandomSource.
		initFragmentController();
	}
	
	/** 
	 * Constructor with module id and input data of a module
	 * @param moduleId - the module id
	 * @param inputData - input data as HashMap<> for the module
	 */
	public BaseModule(int moduleId, HashMap<String, Object> inputData) {
		// This constructor does not call initFragmentController again, so the given moduleId is
		// kept as it is, even a negative one.
		super(null);
		this.moduleId = moduleId;
		// The map is stored by reference, so clearing it in onDestroy or onDestroyView also
		// empties the caller's map.
		this.inputData = inputData;
	}	
	
	// ==========================================================================
	// Interface for common communication with callbacks
	// ==========================================================================
	
	@Override
	public void reportErrorCode(Integer status, Integer code){
	}

	@Override
	public boolean acceptResult(Integer state, Object source){
		// Every result is accepted.
		return true;
	}

	@Override
	public void collectParams(Integer entity,  List<KeyValuePair<String>> params) {
	}

	@Override
	public NetworkTask createTask(Class<?> type, Object... args) {
		return null;
	}

	@Override
	public Object processResult(Integer status, Object content) {
		return null;
	}

	@Override
	public void markStarted(Integer code){
	}

	@Override
	public void collectParams(Integer eventId, List<KeyValuePair<String>> args, Object... datas) {
	}

	@Override
	public void reportProgress(Integer eventId, Integer... values){
	}

	@Override
	public boolean matches(Event event) {
		return false;
	}

	@Override
	public int priority() {
		// The priority is the module id, so it changes when onCreate restores a saved id.
		return this.moduleId;
	}

	// ==========================================================================
	// Methods for EventBus handling and marking
	// ==========================================================================
	
	/**
	 * Dispatches an event on the event bus from the UI thread
	 * @param event - the event to dispatch, ignored if null
	 * @param mark - flag handed to the event bus along with the event
	 */
	public void postEvent(final Event event, final boolean mark) {
		// A null event returns before getActivity() is touched.
		if (event == null) {
			return;
		}
		// The module must be attached, because getActivity() is dereferenced without a check.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EventBus.getInstance().dispatch(event, mark);
			}
		});
	}
	
	// ==========================================================================
	// Methods for restoring or initializing elements
	// ==========================================================================
	
	/**
	 * Restore the layout id for the current module base fragment
	 * @param savedInstanceState - the bundle which even can be null
	 * @return true if a layout id was restored
	 */
	public boolean restoreLayoutId(Bundle savedInstanceState) {
		boolean flag = false;
		// containsKey keeps layoutId unchanged when the key is absent, instead of taking getInt's
		// default of 0.
		if (savedInstanceState != null && savedInstanceState.containsKey("BaseModule_LayoutID")) 
		{
			layoutId = savedInstanceState.getInt("BaseModule_LayoutID");
			flag = true;
			return flag;
		}
		return flag;
	}
	/**
	 * Generate a module id if none has been set yet
	 */
	@Override
	public void initFragmentController() {
		super.initFragmentController();
		// Only a negative id is replaced, so an id set by the constructor or restored from state
		// survives.
		if(this.moduleId < 0){
			this.moduleId = RandomSource.getInstance().nextCode();
		}
	}
	
	// ==========================================================================
	// Lifecycle Fragment Methods
	// ==========================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields across configuration changes.
		this.setRetainInstance(true);
		// Registration uses the id held before the saved id is read below, which moves it.
		EventBus.getInstance().register(Integer.valueOf(this.moduleId), this);

		if (savedInstanceState == null){
			return;
		}
		restoreLayoutId(savedInstanceState);
		// The id has to be restored first, because the data keys below contain it.
		if(savedInstanceState.containsKey("BaseModule_ModuleID")){
			// The registration moves to the restored id.
			EventBus.getInstance().unregister(this.moduleId, this);
			this.moduleId = savedInstanceState.getInt("BaseModule_ModuleID");
			EventBus.getInstance().register(Integer.valueOf(this.moduleId), this);
		}
		// restore the input (MIIData) and output (MOIData) data of the module
		this.inputData = 
				(HashMap<String, Object>) savedInstanceState.getSerializable(KeyBuilder.start("BaseModule_")
						.append(this.moduleId).append("_MIIData").toString()
					);
		this.outputData =
				(HashMap<String, Object>) savedInstanceState.getSerializable(KeyBuilder.start("BaseModule_")
						.append(this.moduleId).append("_MOIData").toString()
					);
	}
	/**
	 * Wraps the content of the superclass into the module layout or,
	 * if no layout id is known, into a full size FrameLayout
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup content = (ViewGroup) super.onCreateView(layoutInflater, container, savedInstanceState);
		View result = null;
		// the layout id may be handed in with the input data under the key "1"
		if(this.layoutId == -1 && this.inputData!=null && 
				 this.inputData.containsKey("1")){
			int tempId = (Integer) this.inputData.get("1");
			// A negative id is ignored, so layoutId stays -1.
			if(tempId >= 0) this.layoutId = tempId;
		}
		if(this.layoutId != -1){
			// attachToRoot is false; the fragment's view is attached to the container by the
			// framework, not by this call.
			result = layoutInflater.inflate(this.layoutId, container, false);
		}
		else{
			FrameLayout frame = new FrameLayout(layoutInflater.getContext());
			FrameLayout.LayoutParams params = 
			new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT
					);
			frame.setLayoutParams(params);
			result = frame;
		}
		// A view may have only one parent, so addView would throw IllegalStateException otherwise.
		// result must be a ViewGroup, which means an inflated layout root has to be one too.
		ViewGroup parent = (ViewGroup) content.getParent();
		if(parent != null){
			parent.removeView(content);
		}
		((ViewGroup) result).addView(content);
		return result;
	}

	@Override
	public void onDestroy() {
		// Unregisters under the current id. This is done here and not when only the view goes,
		// as a retained module keeps its registration and data across configuration changes.
		EventBus.getInstance().unregister(this.moduleId, this);
		if(this.inputData != null  && this.inputData.size() > 0){
			this.inputData.clear();
		}

		if(this.outputData != null && this.outputData.size() > 0){
			this.outputData.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * saves module id, layout id and the module data to be able to restore them on recreation
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate and restoreLayoutId.
		outState.putInt("BaseModule_ModuleID", this.moduleId);
		outState.putInt("BaseModule_LayoutID", this.layoutId);
		// Null maps are stored as null and come back as null.
		outState.putSerializable("BaseModule_" + this.moduleId + "_MIIData", this.inputData);
		outState.putSerializable("BaseModule_" + this.moduleId + "_MOIData", this.outputData);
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
