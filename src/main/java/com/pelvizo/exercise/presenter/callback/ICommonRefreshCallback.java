/*
 * Callbacks that keep a first load apart from a further load of more data, plus a failure message.
 */
package com.pelvizo.exercise.presenter.callback;

public interface ICommonRefreshCallback<T> {
	void loadDataSucceed(T result);
	void loadMoreDataSucceed(T result);
	void loadDataFailed(String errorMsg);

}
