/*
 * Row holder for an exam-room list. bindHolder loads the room's picture, shows its name and
 * address, and shows its straight-line distance from the location passed in when the holder was
 * created, in m or km. A tap anywhere on the row is passed, with the adapter position, to the
 * supplied listener.
 */
package com.pelvizo.exercise.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.ExamRoomListModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.text.DecimalFormat;

public class ExamRoomListHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.item_examroom_List_imgIv)
    ImageView imgIv;
    @BindView(R.id.item_examroom_List_nameTv)
    TextView nameTv;
    @BindView(R.id.item_examroom_List_addressTv)
    TextView addressTv;
    @BindView(R.id.item_examroom_List_distanceTv)
    TextView distanceTv;

    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * Fixed reference point for every distance this holder shows; it is the value given at
     * construction and is never updated.
     */
    private LatLng currentLatLng;
    /**
     * At most one decimal digit and no grouping separator, with a trailing zero dropped: 2300 /
     * 1000 formats as 2.3.
     */
    private DecimalFormat doubleFormat;

    public ExamRoomListHolder(View itemView, Context context, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, LatLng currentLatLng) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.currentLatLng = currentLatLng;

        doubleFormat = new DecimalFormat("######.#");

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object item) {
        ExamRoomListModel model = (ExamRoomListModel) item;


        // When legalString rejects the URL the placeholder replaces the picture of the row's
        // previous room.
        if (legalString(model.getImageUrl()))
            GlideUtils.show(context, model.getImageUrl(), imgIv);
        else
            GlideUtils.show(context, 0, imgIv);
        // Name and address go through notNull, while the image URL above goes through legalString
        // before it is loaded.
        nameTv.setText(notNull(model.getName()));
        addressTv.setText(notNull(model.getAddress()));

        // Distance in meters from the stored point to the room's latitude and longitude; the 1000
        // threshold below assumes meters.
        double distance = DistanceUtil.getDistance(currentLatLng, new LatLng(model.getLatitude(), model.getLongitude()));

        // Only values strictly above 1000 switch to km: 2300 shows as 2.3km and 850.06 as 850.1m,
        // each after the same fixed prefix.
        if (distance > 1000) {
            distanceTv.setText("距您" + doubleFormat.format(distance / 1000) + "km");
        } else {
            distanceTv.setText("距您" + doubleFormat.format(distance) + "m");
        }
    }

    @Override
    public void onClick(View v) {
        // Here isDoubleClick runs before the null check, so it is consulted even when no listener
        // is set, unlike the other holders, which check the listener first.
        if (!NoDoubleClickUtils.isDoubleClick() && onRecyclerViewItemClickListener != null)
            onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
    }
}
