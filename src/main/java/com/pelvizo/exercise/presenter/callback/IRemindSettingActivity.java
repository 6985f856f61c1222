/*
 * Callbacks driven by RemindSettingActivityPresenter: certificate types, one loaded reminder, and
 * the id returned by a save together with a message. loadDataFailed carries every error.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.CertificateTypeModel;
import com.pelvizo.exercise.data.model.SingleRemindModel;

import java.util.List;

public interface IRemindSettingActivity {
	void loadCertTypeSuccess(List<CertificateTypeModel> list);
	void loadDataFailed(String errorMsg);
	void loadSingleRemindSuccess(SingleRemindModel singleRemindModel);
	void saveSettingSuccess(int id,String msg);
}
