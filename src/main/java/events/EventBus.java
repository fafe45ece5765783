package events;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class EventBus {
	public static EventBus instance ;
	/**
	 * Linked maps keep registration order, even though the fields are typed HashMap.
	 */
	public HashMap<Integer,Rule> rules = new LinkedHashMap<Integer,Rule>() ;
	public HashMap<Integer, List<Event>> queues = new LinkedHashMap<Integer, List<Event>>() ;

	/*
	 * The singleton pattern ...
	 */
	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus() ;
		}
		
		return instance ;
	}
	
	/*
	 * Dispatch a certain instance of some event to its targeted receiver. The receiver will be chosen based on its 
	 * ID-value and the filter rule that of course must have been linked to the receiver prior to dispatching the event. 
	 */
	public void dispatch(Event event, boolean replay) {
		if (event == null) return ;
		
		// The rule is found by event code, so registration ids must equal event codes.
		Rule rule = this.rules.get(event.code) ;
		if (rule == null) return ;
		// Enqueues the event.
		List<Event> queue = queues.get(rule.priority()) ;
		if (queue != null) {
			queue.add(event) ;
		}
		
		// Without replay, an event its rule matches is removed right after being added. Only
		// non-matching or replayed events stay queued.
		if (!replay) {
			if (rule.matches(event) && queue != null) {
				queue.remove(event) ;
			}
		}
	}
	
	/*
	 * Let's register the receiver and the associated filter rule ...
	 */
	public void register(Integer id, Rule rule) {
		if (id >= 0 && rule != null) {
			this.rules.put(id, rule) ;
			// Registering an id again replaces its rule and discards the events already queued
			// under it.
			this.queues.put(id, new LinkedList<Event>()) ;
		}
	}
	
	/*
	 * Let's unregister the receiver and its associated rule ...
	 */
	public void unregister(Integer id, Rule rule) {
		// Removal happens only when the given rule equals the registered one. Its queued events
		// are dropped.
		if (this.rules.containsKey(id) && this.rules.get(id).equals(rule)) {
			this.queues.get(id).clear() ;
			this.queues.remove(id) ;
			
			this.rules.put(id,null) ;
			this.rules.remove(id) ;
		}
	}
}
