/*
 * Callbacks for a user profile screen: the loaded user info, the results of uploading an icon and
 * saving the info, and one shared failure path.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.UserModel;

public interface IPersonalCenterActivity {
	void getUserInfoSuccess(UserModel userModel);

	void loadDataFailed(String errorMsg);

	void uploadUserIconSuccess(String result);

	void saveUserInfoSuccess(String result);
}
