// Stand-in for DynamicGrid's DynamicGridView: a GridView whose items, in edit mode, are dragged to a new position through its adapter.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {
	public interface OnDragListener {
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	private boolean mIsEditMode;
	private int mDragPosition = INVALID_POSITION;
	private OnDragListener mDragListener;

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDragListener(OnDragListener listener) {
		mDragListener = listener;
	}

	public void startEditMode(int position) {
		mIsEditMode = true;
		startDrag(position);
	}

	public void stopEditMode() {
		mIsEditMode = false;
		mDragPosition = INVALID_POSITION;
	}

	public boolean isEditMode() {
		return mIsEditMode;
	}

	private void startDrag(int position) {
		mDragPosition = position;
		if (position != INVALID_POSITION && mDragListener != null) {
			mDragListener.onDragStarted(position);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsEditMode) {
			return super.onTouchEvent(ev);
		}
		// Unlike DynamicGrid, no floating copy of the cell follows the finger and the grid does
		// not scroll near its edges; items just swap as the finger crosses cells.
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(position);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION && position != mDragPosition) {
				((BaseDynamicGridAdapter) getAdapter()).reorderItems(mDragPosition, position);
				if (mDragListener != null) {
					mDragListener.onDragPositionsChanged(mDragPosition, position);
				}
				mDragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			break;
		}
		return true;
	}
}
