package status;

/**
 * Four availability states; Unknown is first, with ordinal 0.
 */
public enum Availability {
	Unknown,AvailableInStore,AvailableInDatabase,NotAvailable
}
