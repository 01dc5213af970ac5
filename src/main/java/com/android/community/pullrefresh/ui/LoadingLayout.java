/*
 * Header or footer of the pull-to-refresh container: a hint line chosen by state and a
 * last-updated line, with a fixed height that the container uses for its hiding padding and pull
 * ratio.
 */
package com.android.community.pullrefresh.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的头部（或上拉加载的尾部）：一行状态提示，一行最后更新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private static final int SIZE_DP = 60;
	private TextView mHintView;
	private TextView mLabelView;
	private String[] mHints;
	private int mSize;
	private State mState = State.RESET;

	/**
	 * @param hints 复位/下拉、释放、刷新三种状态的提示
	 */
	public LoadingLayout(Context context, String[] hints) {
		super(context);
		mHints = hints;
		// 高度固定，不依赖测量
		mSize = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mHintView = new TextView(context);
		mLabelView = new TextView(context);
		addView(mHintView);
		addView(mLabelView);
		setState(State.RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLabelView.setText(label);
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void setState(State state) {
		mState = state;
		// Any state other than the two named ones, including PULL_TO_REFRESH, shows mHints[0], so
		// hints needs at least three entries.
		switch (state) {
		case RELEASE_TO_REFRESH:
			mHintView.setText(mHints[1]);
			break;
		case REFRESHING:
			mHintView.setText(mHints[2]);
			break;
		default:
			mHintView.setText(mHints[0]);
			break;
		}
	}

	@Override
	public void onPull(float scaleOfLayout) {
		// While refreshing, pulls leave the state alone; otherwise pulling beyond the full height,
		// a scale above 1, arms release.
		if (mState != State.REFRESHING) {
			setState(scaleOfLayout > 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
		}
	}

	@Override
	public int getContentSize() {
		return mSize;
	}
}
