/*
 * After the normal children are drawn, dispatchDraw finds the group that owns the first visible
 * row; if that group is expanded and its header is partly or fully scrolled off, it draws the
 * header again pinned at the top. The floating view comes from the wrapper adapter and is reused
 * from frame to frame. Its group and top are saved for dispatchTouchEvent, which turns a tap
 * inside the pinned header into a group click. setAdapter accepts only
 * WrapperExpandableListAdapter and resets the floating state.
 */
package com.solnelin.cicada.view.TTExpandalbleListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 展开的组滚出顶部时，组标题悬浮在列表顶部，被下一个组顶上去；点击悬浮标题与点击组本身相同。
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    private WrapperExpandableListAdapter mAdapter;
    private OnGroupClickListener mOnGroupClickListener;
    private View mFloatingGroupView;
    private int mFloatingGroupPosition = -1;
    private int mFloatingGroupTop;
    private boolean mFloatingTouch;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 悬浮标题上画不出组指示器，为保持一致列表也不显示指示器
        setGroupIndicator(null);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!(adapter instanceof WrapperExpandableListAdapter)) {
            throw new IllegalArgumentException("The adapter must be an instance of WrapperExpandableListAdapter");
        }
        mAdapter = (WrapperExpandableListAdapter) adapter;
        mFloatingGroupView = null;
        mFloatingGroupPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        mOnGroupClickListener = onGroupClickListener;
        // Kept here because a tap on the floating header calls the listener directly instead of
        // going through the list's own click path.
        super.setOnGroupClickListener(onGroupClickListener);
    }

    private boolean isFloatingShown() {
        return mFloatingGroupView != null && mFloatingGroupPosition != -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int group = -1;
        int firstVisible = getFirstVisiblePosition();
        if (mAdapter != null && getChildCount() > 0) {
            // Converts the flat position to a packed one, so the group is known whether the top
            // row is a header or a child.
            long packed = getExpandableListPosition(firstVisible);
            group = getPackedPositionGroup(packed);
            // The header counts as fully shown only when it is the top row and its top is not
            // above the top padding.
            boolean groupRowFullyShown = getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                    && getChildAt(0).getTop() >= getPaddingTop();
            if (group < 0 || !isGroupExpanded(group) || groupRowFullyShown) {
                group = -1;
            }
        }
        // No floating header for a collapsed group or while the real header is fully visible; a
        // position of -1 also turns off the tap handling.
        if (group == -1) {
            mFloatingGroupPosition = -1;
            return;
        }
        // Passing the previous view as convertView lets the adapter reuse it; isExpanded is true
        // because only expanded groups float.
        mFloatingGroupView = mAdapter.getGroupView(group, true, mFloatingGroupView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured at the exact content width and with unlimited height, since this view is not a
        // real child and the list never lays it out.
        mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mFloatingGroupView.getMeasuredHeight();
        mFloatingGroupView.layout(0, 0, width, height);
        int top = getPaddingTop();
        // Push-up effect: when the next group's header is visible and overlaps, the floating
        // header sits right above it, e.g. height 100, next top at 60 and padding 0 give top -40.
        if (group + 1 < mAdapter.getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            View next = getChildAt(nextFlat - firstVisible);
            if (next != null && next.getTop() < top + height) {
                top = next.getTop() - height;
            }
        }
        mFloatingGroupPosition = group;
        mFloatingGroupTop = top;
        canvas.save();
        // The clip keeps a pushed-up header from drawing over the top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight());
        canvas.translate(getPaddingLeft(), top);
        mFloatingGroupView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // mFloatingGroupTop is in view coordinates, the same as ev.getY(), so the hit test
                // compares them directly.
                mFloatingTouch = isFloatingShown() && mDownY >= mFloatingGroupTop
                        && mDownY < mFloatingGroupTop + mFloatingGroupView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the touch slop turns the touch into a scroll, and the tap is
                // dropped.
                if (mFloatingTouch && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                    mFloatingTouch = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mFloatingTouch) {
                    mFloatingTouch = false;
                    // 点击落在悬浮标题上：取消下面条目的点击，改为点击该组
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A CANCEL sent to the list clears the pressed state and the pending click on
                    // the row underneath.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    performFloatingGroupClick();
                    // Consuming UP here stops the list from also handling the release.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mFloatingTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void performFloatingGroupClick() {
        if (!isFloatingShown()) {
            return;
        }
        int group = mFloatingGroupPosition;
        playSoundEffect(SoundEffectConstants.CLICK);
        // Same contract as ExpandableListView: a listener that returns true has handled the click;
        // otherwise the group toggles.
        if (mOnGroupClickListener == null
                || !mOnGroupClickListener.onGroupClick(this, mFloatingGroupView, group, mAdapter.getGroupId(group))) {
            if (isGroupExpanded(group)) {
                collapseGroup(group);
            } else {
                expandGroup(group);
            }
        }
    }
}
