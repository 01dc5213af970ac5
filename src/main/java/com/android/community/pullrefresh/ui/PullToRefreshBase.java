/*
 * Stacks a header, the subclass's refreshable view and a footer; negative padding the size of the
 * header and footer hides both until scrollTo moves the content. A gesture becomes a pull only
 * after moving past the touch slop at an edge the subclass reports as ready, and then scrolls by
 * the finger distance divided by 2.5. Releasing past full height sets REFRESHING, calls the
 * listener and keeps the header or footer shown until onPullDownRefreshComplete resets both.
 */
package com.android.community.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.android.community.pullrefresh.ui.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器：头部、可刷新的View、尾部竖直排列，头尾用负的padding藏起来，拉动时scrollTo露出
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与头部移动距离之比 */
	private static final float OFFSET_RADIO = 2.5f;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	/**
	 * Off by default, so the footer is never pulled unless a caller enables it.
	 */
	private boolean mPullLoadEnabled = false;
	/**
	 * The header or footer dragged in the current gesture, or null; non-null also makes
	 * onInterceptTouchEvent take the events from the child.
	 */
	private LoadingLayout mPulling;
	private float mStartY;
	/**
	 * Scroll position when the pull began, so a pull started while already refreshing continues
	 * from the shown offset.
	 */
	private int mStartScroll;
	private int mTouchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, new String[] { "下拉可以刷新", "松开后刷新", "正在刷新..." });
		mFooterLayout = new LoadingLayout(context, new String[] { "上拉可以加载", "松开后加载", "正在加载..." });
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize()));
		// Zero height with weight 1 lets the content fill whatever the header and footer leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize()));
		// E.g. with a 120 px header and footer, the children start 120 px above the top and end
		// 120 px below the bottom, so only the content shows at scroll 0.
		setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/** 刷新结束，头部尾部复位 */
	public void onPullDownRefreshComplete() {
		mHeaderLayout.setState(State.RESET);
		mFooterLayout.setState(State.RESET);
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mPulling = null;
			mStartY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			checkPull(ev.getY());
		}
		// Returning true takes the rest of the gesture from the child.
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = null;
			mStartY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == null) {
				checkPull(ev.getY());
			} else if (mPulling == mHeaderLayout) {
				// Finger travel down divided by 2.5, minus the starting scroll; e.g. header
				// already open at -120 and 50 px more gives 20 + 120 = 140. The clamp at 0 stops a
				// reversed drag from showing the footer.
				pull(Math.max(0, (int) ((ev.getY() - mStartY) / OFFSET_RADIO) - mStartScroll));
			} else {
				// Mirror for the footer: upward travel plus the starting scroll, which is positive
				// while the footer is shown.
				pull(Math.max(0, (int) ((mStartY - ev.getY()) / OFFSET_RADIO) + mStartScroll));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != null) {
				release();
				mPulling = null;
			}
			return true;
		}
		return false;
	}

	/** 移动超过touchSlop后，判断是下拉头部还是上拉尾部 */
	private void checkPull(float y) {
		float deltaY = y - mStartY;
		if (mPulling != null || Math.abs(deltaY) <= mTouchSlop) {
			return;
		}
		if (deltaY > 0 && isReadyForPullDown()) {
			mPulling = mHeaderLayout;
		} else if (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp()) {
			mPulling = mFooterLayout;
		}
		// Moving the start point to where the slop was crossed keeps the first pulled frame from
		// jumping by the slop distance.
		mStartY = y;
		mStartScroll = getScrollY();
	}

	private void pull(int offset) {
		scrollTo(0, mPulling == mHeaderLayout ? -offset : offset);
		// E.g. offset 150 over a 120 px height gives 1.25, above 1, which arms release.
		mPulling.onPull(offset / (float) mPulling.getContentSize());
	}

	private void release() {
		int size = mPulling.getContentSize();
		// Only an armed pull calls the listener; a pull while already REFRESHING skips this and
		// just snaps back to full height below.
		if (mPulling.getState() == State.RELEASE_TO_REFRESH) {
			mPulling.setState(State.REFRESHING);
			if (mRefreshListener != null) {
				if (mPulling == mHeaderLayout) {
					mRefreshListener.onPullDownToRefresh(this);
				} else {
					mRefreshListener.onPullUpToRefresh(this);
				}
			}
		}
		if (mPulling.getState() == State.REFRESHING) {
			// The header or footer stays fully open while refreshing; a shorter pull resets and
			// scrolls back to 0.
			scrollTo(0, mPulling == mHeaderLayout ? -size : size);
		} else {
			mPulling.setState(State.RESET);
			scrollTo(0, 0);
		}
	}
}
