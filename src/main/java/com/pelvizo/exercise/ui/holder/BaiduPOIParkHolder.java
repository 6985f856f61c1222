/*
 * Row holder for a parking-lot list of map points of interest. bindHolder shows the lot's name and
 * address, plus its straight-line distance from the location given when the holder was built. Only
 * a tap on the go-to area, not on the whole row, is passed with the adapter position to the
 * listener, and NoDoubleClickUtils filters out repeat taps.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;

import java.text.DecimalFormat;

public class BaiduPOIParkHolder extends BaseRecyclerViewHolder {



    @BindView(R.id.item_baidupoi_park_nameTv)
    TextView nameTv;
    @BindView(R.id.item_baidupoi_park_distanceTv)
    TextView distanceTv;
    @BindView(R.id.item_baidupoi_park_addressTv)
    TextView addressTv;
    @BindView(R.id.item_baidupoi_park_gotoLayout)
    LinearLayout gotoLayout;


    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Reference point for every distance this holder displays. It is set once in the constructor
     * and used unchanged on every bind.
     */
    private LatLng currentLatLng;
    private DecimalFormat doubleFormat;

    public BaiduPOIParkHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, LatLng currentLatLng) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.currentLatLng = currentLatLng;
        // Formats with at most one decimal digit and no grouping separator, and drops a trailing
        // zero: 12.0 becomes 12 and 850.06 becomes 850.1.
        doubleFormat = new DecimalFormat("######.#");
        // Only the go-to layout gets the listener, so the v passed to onClick is that layout, not
        // the row.
        gotoLayout.setOnClickListener(this);
    }


    @Override
    public void bindHolder(Object item) {
        BaiduPOIModel.ResultsBean bean = (BaiduPOIModel.ResultsBean) item;

        nameTv.setText(notNull(bean.getName()));

        // The result is in meters, which is how the 1000 threshold below treats it. The bean's
        // location must be present, or the LatLng cannot be built.
        double distance = DistanceUtil.getDistance(currentLatLng, new LatLng(bean.getLocation().getLat(), bean.getLocation().getLng()));
        // Strictly above 1000 m the value is shown in km: 1534.27 is divided to 1.53427 and
        // formatted as 1.5km | . Exactly 1000 fails the test and shows as 1000m | .
        if(distance > 1000){
            distanceTv.setText(doubleFormat.format(distance/1000) + "km | ");
        }else {
            distanceTv.setText(doubleFormat.format(distance) + "m | ");
        }

        addressTv.setText(bean.getAddress());
    }



    @Override
    public void onClick(View v) {
        if(onRecyclerViewItemClickListener != null && !NoDoubleClickUtils.isDoubleClick())
            onRecyclerViewItemClickListener.onItemClick(v,getAdapterPosition());
    }
}
