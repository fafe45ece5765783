/*
 * One-shot layout listener: on the first global layout it unregisters itself from the module
 * view's tree observer, then updates the module's display.
 */
package app.toolbar.view;

import android.view.ViewTreeObserver;

import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.VehicleDisplayModule;

public class VehicleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final VehicleDisplayModule module;

	@Override
	public void onGlobalLayout() {

		module.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
		module.updateDisplay();
	}

	public VehicleLayoutListener(VehicleDisplayModule module)
	{
		super();

		this.module = module;
	}
}
