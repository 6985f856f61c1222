/*
 * Callbacks for a reminder list covering first and further loads and switching a reminder open
 * state. setOpenSuccess returns the isOpen value with the reminder id and list position.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.MyRemindModel;

import java.util.List;

public interface IRemindActivity {
	void loadRemindSuccess(List<MyRemindModel> list);
	void loadMoreRemindSuccess(List<MyRemindModel> list);
	void loadRemindFailed(String errorMsg);

	void setOpenSuccess(int isOpen, int id,int position);
	void setOpenFailed(String errorMsg);
}
