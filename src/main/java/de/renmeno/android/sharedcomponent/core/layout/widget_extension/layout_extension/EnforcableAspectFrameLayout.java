package de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @see EnforcableAspectFrameLayout#setAspectRatio(double)
 */
public class EnforcableAspectFrameLayout extends FrameLayout {

	/**
	 * A value of 0 or less means no ratio is enforced. setAspectRatio ignores such values, so once
	 * set the ratio cannot be switched off.
	 */
	public double aspectRatio = -1;

	public EnforcableAspectFrameLayout(Context context) {
		super(context);
	}

	public EnforcableAspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnforcableAspectFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Example: width 200, height 50 and ratio 0.5 give delta 0.25, so the height becomes 100.
		// A delta up to 0.05 keeps the measured height.
		double delta = Math.abs((double) getMeasuredHeight() / (double) getMeasuredWidth() - this.aspectRatio);
		int width = getMeasuredWidth();
		double height = (this.aspectRatio > 0 && delta > 0.05) ? getMeasuredWidth() * this.aspectRatio : getMeasuredHeight();
		
		setMeasuredDimension(width, (int) height);
	}

	/**
	 * 
	 * Use this method if the actual view won't measure to the expected aspect ratio.
	 * The measured height is then set to the measured width multiplied by this aspect ratio.
	 *        
	 * @param aspectRatio the resulting aspect ratio height/width. 
	 */
	public void setAspectRatio(double aspectRatio) {
		if (aspectRatio > 0) {
			this.aspectRatio = aspectRatio;
		}
	}
}
