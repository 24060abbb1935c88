/*
 * A ListView that drops every move event and ignores a release that lands on a different row from
 * the press, so only a press and release on the same row reach the list's normal touch handling.
 */
package com.skt.myshop.sale.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class RsvListView extends ListView {

    /**
     * Row under the finger at the last ACTION_DOWN, or INVALID_POSITION when the press fell
     * outside any row.
     */
    private int mPosition;

    public RsvListView(Context context) {
        super(context);
    }

    public RsvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RsvListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        boolean bDispatch = true;

        switch (event.getActionMasked() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                mPosition = pointToPosition((int)event.getX(), (int)event.getY());
                bDispatch = super.dispatchTouchEvent(event);
                break;

            // bDispatch stays true, so the move counts as handled although the list's own
            // scrolling never sees it.
            case MotionEvent.ACTION_MOVE:
                // 이동 이벤트는 리스트로 전달하지 않음
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = pointToPosition((int)event.getX(), (int)event.getY());
                // Example: down on row 2 and up on row 4 clears the pressed look and returns true
                // without passing the up event on, so no click fires; up on row 2 goes through.
                if (position != mPosition) {
                    setPressed(false);
                    invalidate();
                    return bDispatch;
                }
                bDispatch = super.dispatchTouchEvent(event);
                break;
            default:
                bDispatch = super.dispatchTouchEvent(event);
                break;
        }
        return bDispatch;
    }

}
