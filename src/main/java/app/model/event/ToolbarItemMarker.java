package app.model.event;

/**
 * Marker interface implemented by toolbar items.
 */
public interface ToolbarItemMarker
{

}
