package de.renmeno.android.sharedcomponent.core.layout.widget_extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

/**
 * This class restricts the height of a TableRow dynamically 
 * to the value 0.
 */

public class LimitedHeightTableRow extends TableRow {
	
	public LimitedHeightTableRow(Context context)
	{
		super(context);
	}
	
	public LimitedHeightTableRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	@ViewDebug.ExportedProperty(deepExport=true, prefix="layout_")
	public ViewGroup.LayoutParams getLayoutParams() {
		// Every read of the layout params forces height 0 on the stored object, so a measuring
		// parent always sees zero height. The cast needs LinearLayout params; a row not yet added
		// to a parent has none.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) super.getLayoutParams();
		if (params != null) params.height = 0;
		
		return params;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
