/*
 * A list of sortable items in which a press on a row starts a drag: a snapshot of the row follows
 * the finger, and the adapter swaps entries each time the finger crosses into another row. The
 * drag state in these fields lives from the intercepted down event until up or cancel, and the
 * adapter receives startDrag, exchange and stopDrag in that order. Dragging only starts when the
 * adapter is a TTDragListAdapter.
 */
package com.solnelin.cicada.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnelin.cicada.mainView.studyView.adapter.TTDragListAdapter;

/**
 * 排序题列表：按住条目拖动，松手后条目落在新位置。列表展开全部条目，放在ScrollView中使用。
 */
public class TTDragListView extends TTWithScrollListView {

    private TTDragListAdapter dragAdapter;
    private Bitmap dragBitmap;
    private int dragPosition = INVALID_POSITION;
    private int dragY;
    private int dragOffset;
    private int dragLeft;
    private final Paint dragPaint = new Paint();

    public TTDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting the down event claims the whole gesture, so a press on any row starts a
        // drag, not a scroll or a click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getAdapter() instanceof TTDragListAdapter) {
            int y = (int) ev.getY();
            int position = pointToPosition((int) ev.getX(), y);
            if (position != INVALID_POSITION) {
                // pointToPosition returns an adapter position; subtracting the first visible
                // position gives the child index.
                View item = getChildAt(position - getFirstVisiblePosition());
                dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
                item.draw(new Canvas(dragBitmap));
                dragAdapter = (TTDragListAdapter) getAdapter();
                dragPosition = position;
                // dragOffset keeps the finger's grip point inside the row, so the snapshot does
                // not jump to put its top under the finger.
                dragOffset = y - item.getTop();
                dragLeft = item.getLeft();
                dragY = y;
                dragPaint.setAlpha(200);
                dragAdapter.startDrag(position);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragY = (int) ev.getY();
                // Hit-tests at the horizontal middle so that sideways drift does not miss a row.
                int position = pointToPosition(getWidth() / 2, dragY);
                if (position != INVALID_POSITION && position != dragPosition) {
                    // The dragged entry moves with the finger: it is swapped with the row now
                    // under it, and dragPosition follows it to that row.
                    dragAdapter.exchange(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragBitmap.recycle();
                dragBitmap = null;
                dragPosition = INVALID_POSITION;
                dragAdapter.stopDrag();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Clamps the snapshot so it stays within the list's height even when the finger moves
            // past either edge.
            int top = Math.max(0, Math.min(getHeight() - dragBitmap.getHeight(), dragY - dragOffset));
            canvas.drawBitmap(dragBitmap, dragLeft, top, dragPaint);
        }
    }
}
