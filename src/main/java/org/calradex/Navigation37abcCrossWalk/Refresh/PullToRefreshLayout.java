/*
 * Pull-to-refresh and pull-up-to-load container, built only from XML because its one constructor
 * takes AttributeSet. Touch events drive a single offset that moves the header bar, content and
 * footer bar together; requestLayout makes onLayout reposition them. Release past the bar height
 * enters REFRESHING or LOADING and calls the listener. State stays non-INIT, which blocks new
 * pulls, until changeState(INIT) or refreshFinish's delayed reset brings it back.
 */
package org.calradex.Navigation37abcCrossWalk.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。布局里的第一个子 View 是内容，它实现 Pullable 时才能拉动；
 * 头部和底部的提示条在代码里加上。拉过提示条高度松手即回调 OnRefreshListener，
 * 调用者用 refreshFinish 结束，或用 changeState(0) 直接收起。
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	// 状态：初始、刷新中、加载中、显示结果
	public static final int INIT = 0, REFRESHING = 1, LOADING = 2, DONE = 3;
	private int state = INIT;
	private OnRefreshListener listener;
	private TextView head, foot;
	private View content;
	private int barHeight;
	private float offset; // 大于 0 为下拉距离，小于 0 为上拉距离
	private float lastY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Bar height is 60dp in pixels. With density 2 it is 120px, and since each move counts
		// half, the finger travels 240px to reach it.
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
		head = bar(context);
		foot = bar(context);
		changeState(INIT);
	}

	private TextView bar(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taken before the bars are added, so index 0 is the XML child; the layout needs one
		// child, or onLayout has no content to place.
		content = getChildAt(0);
		addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Only INIT resets offset, texts and layout; any other value just changes state and leaves the
	 * content shifted.
	 */
	public void changeState(int to) {
		state = to;
		if (to == INIT) {
			offset = 0;
			head.setText("下拉刷新");
			foot.setText("上拉加载更多");
			requestLayout();
		}
	}

	/**
	 * 0 成功，1 失败；结果显示一秒后收起。
	 */
	public void refreshFinish(int refreshResult) {
		String result = refreshResult == 0 ? "成功" : "失败";
		head.setText("刷新" + result);
		foot.setText("加载" + result);
		state = DONE;
		// The reset runs only if still DONE, so a changeState call within that second is not
		// overridden.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == DONE)
					changeState(INIT);
			}
		}, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - lastY) / 2; // 手指移动距离的一半
			lastY = ev.getY();
			if (state != INIT || !(content instanceof Pullable))
				break;
			Pullable pullable = (Pullable) content;
			// A pull in progress continues in its own direction and is clamped at 0. For example,
			// offset 10 and dy -15 give max(0, -5) = 0 rather than flipping into a pull-up.
			if (offset > 0 || offset == 0 && dy > 0 && pullable.canPullDown())
				offset = Math.max(0, offset + dy);
			else if (offset < 0 || offset == 0 && dy < 0 && pullable.canPullUp())
				offset = Math.min(0, offset + dy);
			else
				break;
			head.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
			foot.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
			requestLayout();
			// 拉动时内容不再滚动
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
			if (state != INIT)
				break;
			if (offset >= barHeight) {
				state = REFRESHING;
				// Snaps to exactly one bar height so the header stays fully visible while
				// refreshing.
				offset = barHeight;
				head.setText("正在刷新...");
				requestLayout();
				if (listener != null)
					listener.onRefresh(this);
			} else if (-offset >= barHeight) {
				state = LOADING;
				offset = -barHeight;
				foot.setText("正在加载...");
				requestLayout();
				if (listener != null)
					listener.onLoadMore(this);
			} else if (offset != 0) {
				changeState(INIT);
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		// Every event is consumed, even when no child handled it, so later moves and the up always
		// arrive here.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		// At offset 0 the header sits just above the top and the footer just below the content.
		int y = (int) offset;
		int h = content.getMeasuredHeight();
		head.layout(0, y - barHeight, width, y);
		content.layout(0, y, width, y + h);
		foot.layout(0, y + h, width, y + h + barHeight);
	}
}
