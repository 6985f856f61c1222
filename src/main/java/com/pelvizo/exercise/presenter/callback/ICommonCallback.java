/*
 * Minimal callback pair: one result of type T, or an error message.
 */
package com.pelvizo.exercise.presenter.callback;

public interface ICommonCallback<T> {
	void loadDataSucceed(T result);

	void loadDataFailed(String errorMsg);
}
