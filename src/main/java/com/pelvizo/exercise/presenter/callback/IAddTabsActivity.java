/*
 * View callbacks for loading data of type T and for changing it, each with its own success and
 * failure path.
 */
package com.pelvizo.exercise.presenter.callback;

public interface IAddTabsActivity<T> {
	void loadDataSucceed(T result);

	void loadDataFailed(String errorMsg);

	void changeDataSucceed();
	void changeDataFailed(String errorMsg);
}
