/*
 * A horizontal AdapterView that creates a view for every adapter item at once, lays them out from
 * left to right and scrolls its own content with scrollTo. A data change sets mDataChanged, and
 * the next measure or layout rebuilds all children. onLayout computes mMaxX, the scroll limit,
 * which the drag, fling and computeScroll paths all clamp to. Touches go to the children first and
 * then to a GestureDetector that handles drags, flings and taps.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滚动的列表：条目从左到右排开，可拖动和惯性滑动，点击条目回调OnItemClickListener
 */
public class TTHorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private boolean mDataChanged;
    private int mMaxX;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    private final Rect mHitRect = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only sets a flag; the rebuild happens in onMeasure or onLayout, so several
            // notifications in a row cause a single rebuild.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TTHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling when a finger lands; onDown must return true for the
                // detector to report the scroll and fling that follow.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A mostly horizontal drag keeps a vertically scrolling parent from taking
                    // over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the old x minus the new x, so dragging left raises scrollX and
                // moves the content left.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward fling has to lower scrollX; the
                // limits 0..mMaxX bound the fling.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the touch point to content coordinates, because child hit rects use the
                // unscrolled layout positions.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY() + getScrollY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mHitRect);
                    if (mHitRect.contains(x, y)) {
                        // The child index equals the adapter position because fillChildren adds
                        // one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Resets the scroll so a new adapter starts at the left edge.
        scrollTo(0, 0);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Selection isn't supported: there is never a selected view, and setSelection below does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        // Each item is created fresh with a null convertView, so every item gets its own view.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // addViewInLayout adds the child without requesting another layout while measure or
            // layout is running.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A child with a positive fixed width gets exactly that width; wrap_content or
            // match_parent is measured with no width limit.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            contentWidth += child.getMeasuredWidth();
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        // resolveSize respects the parent's limit: under AT_MOST 500 with 800 of content the view
        // measures 500, and the rest is reached by scrolling.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            fillChildren();
            // Data changed after the last measure, so the new children are measured at the bounds
            // just assigned before they are placed.
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Scroll limit is the content width plus padding minus the view width: five 200px items
        // with no padding in a 720px view give 1000 - 720 = 280.
        mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
        // If the content shrank, the scroll is pulled back so no empty space shows at the right.
        if (getScrollX() > mMaxX) {
            scrollTo(mMaxX, 0);
        }
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(mMaxX, x));
    }

    @Override
    public void computeScroll() {
        // Drives the fling: each frame takes the scroller's position, clamps it and schedules the
        // next frame until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children still get the event first; the detector then sees it too, and the event
        // counts as handled if either one consumed it.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
