/*
 * Turns single taps on RecyclerView rows into item clicks. A GestureDetector watches each touch
 * the list sees, and when it reports a tap, the row under the finger and its adapter position go
 * to OnItemClickListener.
 */
package com.velrania.maker.design.photo.editor.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    // Reports single taps on a child view; the touch is never consumed
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the row's adapter position is not
            // known, for example during a layout change.
            this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }

    /**
     * Left empty because interception is never claimed, so RecyclerView does not route later
     * events here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
