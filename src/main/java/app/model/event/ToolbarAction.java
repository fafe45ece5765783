/*
 * Callback invoked by a toolbar item, with optional arguments.
 */
package app.model.event;

public interface ToolbarAction
{
	void invoke(Object... params);
}
