package app.ui.fade;

import android.view.View;

/**
 * receive callback when fade in/out animation has completed
 */
public interface FadeListener {
	
	/**
	 * Called after the view's final visibility is set. fadeState is the state of the finished
	 * fade, read before it resets to None.
	 */
	void onFadeComplete(ViewFader.FadeState fadeState, View view);

}
