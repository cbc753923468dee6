// Stand-in for the Overview library's Overview view: a scrolling column of cards, one per adapter item; a card swiped sideways is dismissed.
package com.wirelesspienetwork.overview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wirelesspienetwork.overview.model.OverviewAdapter;

public class Overview extends FrameLayout {
	public interface RecentsViewCallbacks {
		void onCardDismissed(int position);

		void onAllCardsDismissed();
	}

	private RecentsViewCallbacks callbacks;
	private OverviewAdapter adapter;
	private final LinearLayout cards;

	public Overview(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScrollView scroll = new ScrollView(context);
		cards = new LinearLayout(context);
		cards.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(cards);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCallbacks(RecentsViewCallbacks cb) {
		callbacks = cb;
	}

	public void setTaskStack(OverviewAdapter stack) {
		adapter = stack;
		cards.removeAllViews();
		int height = getResources().getDisplayMetrics().heightPixels / 2;
		for (int i = 0; i < stack.getNumberOfItems(); i++) {
			final int position = i;
			View card = stack.createViewHolder(getContext(), cards, i).itemView;
			card.setOnTouchListener(new OnTouchListener() {
				float downX;

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						downX = e.getX();
					} else if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX)
							> Math.max(v.getWidth() / 3, ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
						dismissCard(position);
						return true;
					}
					return false;
				}
			});
			cards.addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		}
	}

	public void dismissCard(int position) {
		adapter.remove(position);
		int left = adapter.getNumberOfItems();
		setTaskStack(adapter);
		if (callbacks != null) {
			callbacks.onCardDismissed(position);
			if (left == 0) {
				callbacks.onAllCardsDismissed();
			}
		}
	}
}
