package events;

public interface Rule {
	/**
	 * EventBus uses this value as the key of the queue an event joins.
	 */
	public int priority() ;
	
    /**
     * Matches the specified event against this rule.
     * 
     * @param event the event to be matched.
     * @return TRUE where the event matches and may be removed from its queue. 
     */
    public boolean matches(Event event) ;
}
