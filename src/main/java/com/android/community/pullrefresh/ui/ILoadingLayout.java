/*
 * Contract for a loading view that reports and accepts a refresh State, takes pull progress
 * through onPull, and exposes its content size.
 */
package com.android.community.pullrefresh.ui;

public interface ILoadingLayout {
	public enum State {
		/** 没有头部尾部 */
		NONE,
		/** 复位 */
		RESET,
		/** 下拉刷新 */
		PULL_TO_REFRESH,
		/** 释放后刷新 */
		RELEASE_TO_REFRESH,
		/** 正在刷新 */
		REFRESHING,
		/** 正在加载 */
		@Deprecated
		LOADING,
		/** 无更多数据 */
		NO_MORE_DATA
	}

	public State getState();

	public void setState(State state);

	public void onPull(float scaleOfLayout);
	
	public int getContentSize();

}
