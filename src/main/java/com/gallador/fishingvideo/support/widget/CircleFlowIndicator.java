/*
 * Draws a row of dots, one per item, with the dot at the current index filled opaque white and the
 * rest half-transparent white. The owner sets count and then calls setCurrentIndex, which stores
 * the index and asks for a redraw. onMeasure sizes the view to fit the row plus padding, and
 * onDraw centres the row in the padded area. The FlowIndicator callbacks do nothing here.
 */
package com.gallador.fishingvideo.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 小圆点指示器：每一项画一个圆点，当前项的圆点为实心白色，其余为半透明
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/**
	 * Number of dots; set by the owner, then setCurrentIndex redraws.
	 */
	public int count;

	/**
	 * Index of the filled dot; an index outside 0..count-1 matches no dot, so every dot is drawn
	 * half-transparent.
	 */
	private int mCurrentIndex;
	private final float mRadius;
	private final float mSpacing;
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius and gap are given in dp and turned into pixels; at density 2 the radius is 6 px
		// and the gap 12 px.
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mSpacing = 6 * density;
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(0xFFFFFFFF);
		mPaintInactive.setStyle(Paint.Style.FILL);
		mPaintInactive.setColor(0x80FFFFFF);
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		invalidate();
	}

	/**
	 * Nothing to bind: the gallery that owns these dots drives them through setCurrentIndex.
	 */
	@Override
	public void setViewFlow(ViewFlow view) {
	}

	/**
	 * Scroll positions are ignored; the dots change only through setCurrentIndex.
	 */
	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is every diameter plus count-1 gaps plus padding, truncated and plus one pixel.
		// With 4 dots at density 2 and no padding this is 4*12 + 3*12 = 84, so 85. With count 0
		// the gap term is clamped to 0, so the width is 1 plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mSpacing) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * The row of dots is centred in the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowWidth = count * 2 * mRadius + Math.max(0, count - 1) * mSpacing;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// x starts at the centre of the first dot: half of the spare width to the left of the row,
		// then one radius in. If the view is narrower than the row, the spare width is negative
		// and the row spills past both edges equally.
		float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + mRadius;
		float y = getPaddingTop() + contentHeight / 2;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, y, mRadius, i == mCurrentIndex ? mPaintActive : mPaintInactive);
			// From one centre to the next is one diameter plus one gap.
			x += 2 * mRadius + mSpacing;
		}
	}
}
