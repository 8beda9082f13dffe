/*
 * Arranges children in lines along a horizontal or vertical flow, starting a new line when a child
 * would pass the available length or asks for one. onMeasure does all the placement: it measures
 * each visible child, takes its spacing from the child's LayoutParams or the layout defaults, and
 * stores the child's top-left corner in those LayoutParams. onLayout only reads these corners, so
 * it depends on a prior measure. With a positive maxLines, children on later lines are flagged
 * hidden during measure, drawChild turns them GONE, and setMaxLines clears the flags.
 */
package com.pritavel.shop.modules.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.shop.R;

/**
 * Lays out its children in lines, wrapping to a new line when the current one is full.
 */
public class FlowLayout extends ViewGroup {

	/** Orientation value for horizontal flow. */
	private static final int HORIZONTAL = 0;

	/** A spacing of 0 size is used as default. */
	private int horizontalSpacing = 0, verticalSpacing = 0;
	/** The orientation of Flow, it's <b>HORIZONTAL</b> by default. */
	private int orientation = 0;
	/** If enabled, the spacing and line breaks of each child are drawn as debug lines. */
	private boolean debugDraw = false;

	/**
	 * Number of lines allowed before further children are hidden; zero or less, as by default,
	 * leaves it unlimited.
	 */
	private int maxLines = -1;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		try {
			// Attributes are read by position within the FlowLayout styleable array, so these
			// indices must follow its declared order.
			this.horizontalSpacing = a.getDimensionPixelSize(1, 0);
			this.verticalSpacing = a.getDimensionPixelSize(5, 0);
			this.orientation = a.getInteger(4, 0);
			this.debugDraw = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}


	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// 先判断下是否hidden，hidden直接不画，session里面后续的child根据hidden直接隐藏
		LayoutParams p = (LayoutParams) child.getLayoutParams();
		// The hidden flag is set by onMeasure when maxLines is exceeded; going GONE here makes the
		// next measure skip the child, and any other drawn child is forced back to VISIBLE.
		if (p != null && p.hidden) {
			child.setVisibility(GONE);
			return false;
		}
		child.setVisibility(VISIBLE);

		boolean more = super.drawChild(canvas, child, drawingTime);
		// Debug marks: an arrow over the gap after a child, yellow for its own spacing and green
		// for the layout default, plus a short red tick where a child requested a new line.
		if (debugDraw) {
			Paint paint1 = createPaint(Color.YELLOW);
			Paint paint2 = createPaint(Color.GREEN);
			Paint paint3 = createPaint(Color.RED);

			LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
			if (layoutParams.horizontalSpace > 0) {
				float spacingLeft = child.getRight();
				float spacingRight = spacingLeft + layoutParams.horizontalSpace;
				float spacingTop = child.getTop();
				float spacingCY = spacingTop + child.getHeight() / 2.0f;
				canvas.drawLine(spacingLeft, spacingCY, spacingRight, spacingCY, paint1);
				canvas.drawLine(spacingRight - 4, spacingCY - 4, spacingRight, spacingCY, paint1);
				canvas.drawLine(spacingRight - 4, spacingCY + 4, spacingRight, spacingCY, paint1);
			} else if (horizontalSpacing > 0) {
				float spacingLeft = child.getRight();
				float spacingRight = spacingLeft + horizontalSpacing;
				float spacingTop = child.getTop();
				float spacingCY = spacingTop + child.getHeight() / 2.0f;
				canvas.drawLine(spacingLeft, spacingCY, spacingRight, spacingCY, paint2);
				canvas.drawLine(spacingRight - 4, spacingCY - 4, spacingRight, spacingCY, paint2);
				canvas.drawLine(spacingRight - 4, spacingCY + 4, spacingRight, spacingCY, paint2);
			}

			if (layoutParams.verticalSpace > 0) {
				float spacingLeft = child.getLeft() + child.getWidth() / 2.0f;
				float spacingTop = child.getBottom();
				float spacingBottom = spacingTop + layoutParams.verticalSpace;
				canvas.drawLine(spacingLeft, spacingTop, spacingLeft, spacingBottom, paint1);
				canvas.drawLine(spacingLeft - 4, spacingBottom - 4, spacingLeft, spacingBottom, paint1);
				canvas.drawLine(spacingLeft + 4, spacingBottom - 4, spacingLeft, spacingBottom, paint1);
			} else if (verticalSpacing > 0) {
				float spacingLeft = child.getLeft() + child.getWidth() / 2.0f;
				float spacingTop = child.getBottom();
				float spacingBottom = spacingTop + verticalSpacing;
				canvas.drawLine(spacingLeft, spacingTop, spacingLeft, spacingBottom, paint2);
				canvas.drawLine(spacingLeft - 4, spacingBottom - 4, spacingLeft, spacingBottom, paint2);
				canvas.drawLine(spacingLeft + 4, spacingBottom - 4, spacingLeft, spacingBottom, paint2);
			}

			if (layoutParams.newLine) {
				// In horizontal flow the tick is a 12px vertical line centred on the child's left
				// edge; in vertical flow it is a 12px horizontal line across its top edge.
				if (orientation == HORIZONTAL) {
					float left = child.getLeft();
					float top = child.getTop() + child.getHeight() / 2.0f;
					float right = left;
					float bottom = top + 6;
					top = top - 6;
					canvas.drawLine(left, top, right, bottom, paint3);
				} else {
					float left = child.getLeft() + child.getWidth() / 2.0f;
					float top = child.getTop();
					float right = left + 6;
					float bottom = top;
					left = left - 6;
					canvas.drawLine(left, top, right, bottom, paint3);
				}
			}
		}
		return more;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Available sizes exclude padding; children are placed from the top-left padding corner
		// and padding is added back to the wanted size.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Length and mode along the flow direction
		int lineMaxLength = widthSize;
		int lineMode = widthMode;
		if (orientation != HORIZONTAL) {
			lineMaxLength = heightSize;
			lineMode = heightMode;
		}

		int maxLength = 0;
		int totalThickness = 0;
		int lineLength = 0;
		int lineNumber = 0;
		// lineThicknessWithSpacing includes cross-axis spacing and fixes where the next line
		// starts, while lineThickness excludes it so the last line adds no trailing gap.
		int lineThicknessWithSpacing = 0;
		int lineThickness = 0;
		int prevLinePosition = 0;

		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			int visibility = child.getVisibility();
			if (visibility == View.GONE) {
				continue;
			}

			LayoutParams p = (LayoutParams) child.getLayoutParams();
			int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), p.width);
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), p.height);
			child.measure(widthSpec, heightSpec);

			// A child's own spacing, -1 when unset, overrides the layout default and is the gap
			// after that child.
			int hSpacing = p.hasHorizontalSpace() ? p.horizontalSpace : horizontalSpacing;
			int vSpacing = p.hasVerticalSpace() ? p.verticalSpace : verticalSpacing;

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			int childLength;
			int childThickness;
			int spacingLength;
			int spacingThickness;
			if (orientation == HORIZONTAL) {
				childLength = childWidth;
				childThickness = childHeight;
				spacingLength = hSpacing;
				spacingThickness = vSpacing;
			} else {
				childLength = childHeight;
				childThickness = childWidth;
				spacingLength = vSpacing;
				spacingThickness = hSpacing;
			}

			// posEnd is where this child would end on the current line; lineLength also adds the
			// gap after it, ready for the next child.
			int posEnd = lineLength + childLength;
			lineLength = posEnd + spacingLength;
			// Under an UNSPECIFIED spec lines wrap only on newLine. Example with width 300,
			// spacing 10 and widths 100, 120, 90: posEnd runs 100, 230, then 330, which exceeds
			// 300, so the third child starts line two at offset 0 with lineLength 100.
			if (p.newLine || ((lineMode != MeasureSpec.UNSPECIFIED) && (posEnd > lineMaxLength))) {
				lineNumber++;
				// lineNumber counts wraps, so with maxLines 2 the first wrap (1) is kept and the
				// second (2) hides the child; a hidden child adds no thickness or length and gets
				// no new position.
				if (maxLines > 0 && lineNumber >= maxLines) {
					p.hidden = true;
					continue;
				}
				// The next line begins after the thickest child of the previous line plus its
				// spacing.
				prevLinePosition += lineThicknessWithSpacing;
				lineThicknessWithSpacing = childThickness + spacingThickness;
				lineLength = spacingLength + childLength;
				lineThickness = childThickness;
				posEnd = childLength;
			}

			lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + spacingThickness);
			lineThickness = Math.max(lineThickness, childThickness);

			if (orientation == HORIZONTAL) {
				// posEnd minus the child's length gives its leading edge: 230 - 120 = 110 for the
				// second child above.
				p.setPosition(getPaddingLeft() + posEnd - childLength, getPaddingTop() + prevLinePosition);
			} else {
				// In vertical flow childHeight equals childLength, so this is the same
				// leading-edge calculation along y.
				p.setPosition(getPaddingLeft() + prevLinePosition, getPaddingTop() + posEnd - childHeight);
			}
			// Only child ends count, so the spacing after a line's last child does not widen the
			// layout.
			maxLength = Math.max(maxLength, posEnd);
			totalThickness = prevLinePosition + lineThickness;
		}
		int wantedLength;
		int wantedThickness;
		if (orientation == HORIZONTAL) {
			wantedLength = maxLength + getPaddingRight() + getPaddingLeft();
			wantedThickness = totalThickness + getPaddingBottom() + getPaddingTop();
		} else {
			wantedLength = maxLength + getPaddingBottom() + getPaddingTop();
			wantedThickness = totalThickness + getPaddingLeft() + getPaddingRight();
		}
		int measuredWidth;
		int measuredHeight;
		if (orientation == HORIZONTAL) {
			// resolveSize returns the wanted size under UNSPECIFIED, the spec size under EXACTLY,
			// and the smaller of the two under AT_MOST.
			measuredWidth = resolveSize(wantedLength, widthMeasureSpec);
			measuredHeight = resolveSize(wantedThickness, heightMeasureSpec);
		} else {
			measuredWidth = resolveSize(wantedThickness, widthMeasureSpec);
			measuredHeight = resolveSize(wantedLength, heightMeasureSpec);
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}


	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	private Paint createPaint(int color) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2.0f);
		return p;
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Returning false for other params types makes ViewGroup convert them through
		// generateLayoutParams(ViewGroup.LayoutParams), which keeps only width and height, so
		// spacing and newLine start at their defaults.
		return p instanceof LayoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the corners stored by the latest onMeasure and ignores the given bounds; they are
		// relative to this view, as child.layout expects.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
			int x = layoutParams.x;
			int y = layoutParams.y;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	/** Our own version of LayoutParams to respect horizontal and vertical spacing. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** Indicates the horizontal and vertical space between this child and the next one. */
		private int horizontalSpace = -1, verticalSpace = -1;

		/** Indicates whether this view will have to shift to a newLine of its own. */
		private boolean newLine = false;

		/**
		 * Top-left corner in this layout's coordinates, written by onMeasure and read by onLayout.
		 */
		private int x, y;
		/**
		 * Set in onMeasure when the child falls beyond maxLines; cleared only by setMaxLines.
		 */
		private boolean hidden = false;


		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);

			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
			try {
				// -1 marks an unset spacing, which hasHorizontalSpace and hasVerticalSpace test
				// for; indices follow the FlowLayout_LayoutParams styleable order.
				this.horizontalSpace = a.getDimensionPixelSize(0, -1);
				this.verticalSpace = a.getDimensionPixelSize(2, -1);
				this.newLine = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}


		public boolean hasHorizontalSpace() {
			return horizontalSpace != -1;
		}

		public boolean hasVerticalSpace() {
			return verticalSpace != -1;
		}

		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}


	public void setMaxLines(int maxLines) {
		if (maxLines == this.maxLines) {
			return;
		}
		this.maxLines = maxLines;

		// Hidden children are unhidden and made visible so the next measure counts lines afresh
		// under the new limit.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
			if (layoutParams != null && layoutParams.hidden) {
				layoutParams.hidden = false;
				child.setVisibility(VISIBLE);
			}
		}

		requestLayout();
		invalidate();
	}

}
