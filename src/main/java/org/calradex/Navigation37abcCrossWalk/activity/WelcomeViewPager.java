/*
 * First-launch guide: builds one coloured page per TEXTS entry in code and adds a start button to
 * the last page. The button records firststart = false in the "phone" preferences, opens TabSample
 * and closes. The pager adapter hands out these prebuilt views.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;

/** 第一次启动时的引导页，最后一页的按钮进入首页 */
public class WelcomeViewPager extends Activity {
	private static final String[] TEXTS = { "常用网址，一点即达", "分类导航，查找更方便", "登录账号，数据随身带" };
	/**
	 * Paired with TEXTS by index, so it must be at least as long.
	 */
	private static final String[] COLORS = { "#3399FF", "#33CC99", "#FF9933" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_viewpager);
		final List<View> views = new ArrayList<View>();
		for (int i = 0; i < TEXTS.length; i++) {
			LinearLayout page = new LinearLayout(this);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			page.setBackgroundColor(Color.parseColor(COLORS[i]));
			TextView text = new TextView(this);
			text.setText(TEXTS[i]);
			text.setTextColor(Color.WHITE);
			text.setTextSize(22);
			page.addView(text);
			views.add(page);
		}
		Button start = new Button(this);
		start.setText("立即体验");
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written before TabSample starts, so this screen is not treated as a first start
				// again.
				getSharedPreferences("phone", MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
				startActivity(new Intent(WelcomeViewPager.this, TabSample.class));
				finish();
			}
		});
		((LinearLayout) views.get(views.size() - 1)).addView(start);
		ViewPager viewpager = (ViewPager) findViewById(R.id.welcomeviewpager);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are reused; destroyItem removes them first, so re-adding never meets a
				// view that still has a parent.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
