/*
 * Callbacks for a screen that shows point-of-interest results taken from a BaiduPOIModel response,
 * or an error message.
 */
package com.pelvizo.exercise.presenter.callback;

import com.pelvizo.exercise.data.model.BaiduPOIModel;

import java.util.List;

public interface IExamRoomDetailsActivity {
    void loadBaiduPOISuccess(List<BaiduPOIModel.ResultsBean> resultsBeans);
    void loadDataFailed(String errorMsg);
}
