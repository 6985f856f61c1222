/*
 * Home screen callbacks with a separate success method for each loaded section and for the update
 * check. One failure method is shared by all of them, so a failure message does not say which
 * request failed.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.BannerModel;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.data.model.HomeFragmentNoticeModel;
import com.pelvizo.exercise.data.model.UpdateModel;

import java.util.List;

public interface IMainFragment1st {
	void loadBannerSuccess(List<BannerModel> list);

	void loadKindsSuccess(List<HomeFragmentKindsModel> list);

	void loadNoticeSuccess(List<HomeFragmentNoticeModel> list);

	void loadDataFailed(String errorMsg);

	void checkUpdateSuccess(UpdateModel updateModel);


}
