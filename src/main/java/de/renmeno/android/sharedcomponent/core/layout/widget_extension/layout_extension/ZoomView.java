package de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The overlay of an activity's layout (id base_activity_zoom_root) that shows a zoomed picture or
 * a floating menu above the content: hidden after initialize, shown and hidden on request.
 */
public class ZoomView extends RelativeLayout {

	public ZoomView(Context context) {
		super(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize() {
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
		bringToFront();
	}

	public void hide() {
		setVisibility(GONE);
	}
}
