/*
 * A TextView that draws its text turned by 0, 90, 180 or 270 degrees clockwise, chosen by a styled
 * rotation attribute. The attribute constructors call applyAttributes, which fixes gravity and
 * sets the rotation field. onMeasure measures with the width and height specs swapped so the view
 * reserves room for sideways text, and onDraw moves and turns the canvas by the rotation before
 * drawing the text layout.
 */
package de.renmeno.android.sharedcomponent.core.layout.widget_extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.renmeno.android.gfpi.R;

public class MultiDirectionalTextView extends TextView {
	public enum Direction {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM,
		BOTTOM_TO_TOP
	};

	public enum Rotation {
		CW0, CW90, CW180, CW270
	}
	
	public Rotation rotation = Rotation.CW0;
	
	public MultiDirectionalTextView(Context context) {
		super(context);
	}

	public MultiDirectionalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public MultiDirectionalTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}
	
	public void applyAttributes(Context context, AttributeSet attrs) {
		int gravity = getGravity();
		// Bottom gravity becomes top while the horizontal part is kept, e.g.
		// BOTTOM|CENTER_HORIZONTAL turns into TOP|CENTER_HORIZONTAL.
		if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
		}
		
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.MultiDirectionalTextView, 0, 0);
		try {
			int directionId = typedArray.getInt(R.styleable.MultiDirectionalTextView_direction, 0);
			int rotationId = typedArray.getInt(R.styleable.MultiDirectionalTextView_rotation, 0);
			
			// the direction is read but not used for drawing
			Direction direction = directionId == 0 ? Direction.LEFT_TO_RIGHT : directionId == 1 ? Direction.RIGHT_TO_LEFT : directionId == 2 ? Direction.TOP_TO_BOTTOM : Direction.BOTTOM_TO_TOP;
			// Values 0 to 2 map to CW0 to CW180, and any other value gives CW270; an unset
			// attribute reads 0 and so gives CW0.
			this.rotation  = rotationId == 0  ? Rotation.CW0       : rotationId == 1  ? Rotation.CW90    : rotationId == 2  ? Rotation.CW180    : Rotation.CW270;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Recycling in finally returns the TypedArray even when reading it throws.
			typedArray.recycle();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		TextPaint paint = this.getPaint();
		paint.setColor(this.getCurrentTextColor());
		int[] drawableState = this.getDrawableState();
		paint.drawableState = drawableState;
		paint.setTextSize(this.getTextSize());
		
		float dx = 0, dy = 0, dAngle = 0;
		
		if (rotation == Rotation.CW0){
			dx = 0.0f;
			dy = 0.0f;
			dAngle = 0.0f;
		} else if (rotation == Rotation.CW90){
			// Turning by 90 degrees about the origin puts the text left of x = 0, so it is shifted
			// right by the parent's measured width minus this view's measured height.
			dx = ((View) getParent()).getMeasuredWidth() - getMeasuredHeight();
			dy = 0.0f;
			dAngle = 90.0f;
		} else if (rotation == Rotation.CW180){
			// Turned about the origin, the text is moved back by the view's size.
			dx = getMeasuredWidth();
			dy = getMeasuredHeight();
			dAngle = 180.0f;
		} else {
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			dx = this.getMeasuredWidth() - (fontMetrics.descent - fontMetrics.ascent) - getCompoundPaddingTop() - getExtendedPaddingTop();
			float textHeight = this.getMeasuredHeight();
			float textWidth = paint.measureText(this.getText(), 0, this.getText().length());
			// The text is centred along the height: with height 200 and text width 120, 80 is
			// unused, so dy = 40 + 120 = 160 and the turned text spans y 40 to 160.
			int unoccupiedHeight = (int) (textHeight - textWidth);
			dy = (unoccupiedHeight >> 1) + textWidth;
			dAngle = 270.0f;
		}

		// Save and restore keep the translation and rotation from leaking into later drawing on
		// the same canvas.
		canvas.save();
		canvas.translate(dx, dy);
		canvas.rotate(dAngle);
		// Padding is applied after the rotation, so it acts in the turned frame of the text.
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		this.getLayout().draw(canvas);
		canvas.restore();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The height comes from the size of the incoming height spec whatever its mode, e.g. size
		// 300 gives 300, and the width takes the height the swapped measure produced.
		setMeasuredDimension(getMeasuredHeight(), MeasureSpec.getSize(heightMeasureSpec));
	}
}
