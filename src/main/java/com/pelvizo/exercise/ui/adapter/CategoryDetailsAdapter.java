/*
 * Flattens a header list and a list of categories, each with children, into one RecyclerView
 * sequence. The header entries come first, then each category contributes one title row followed
 * by one row per child. getItemCount, getItemViewType and onBindViewHolder each walk the category
 * list with the same arithmetic to map a flat position back to a header entry, a category title or
 * a child. With 2 header entries, a category A of 3 children and B of 2, positions 0 and 1 are
 * headers, 2 is A's title, 3 to 5 are A's children, 6 is B's title and 7 and 8 are B's children, 9
 * items in all.
 */
package com.pelvizo.exercise.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.CategoryDetailsModel;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewAdapter;
import com.pelvizo.exercise.ui.base.BaseRecyclerViewHolder;
import com.pelvizo.exercise.ui.holder.CategoryDetailsHeaderViewHolder;
import com.pelvizo.exercise.ui.holder.CategoryDetailsTitleViewHolder;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 自定义的专项练习-类别详情页适配器
 */
public class CategoryDetailsAdapter extends BaseRecyclerViewAdapter {
    /**
     * Header and child rows share one holder type and layout; only titles use a different holder.
     */
    public static final int VIEWTYPE_QUICK_FUNCTION = 0;
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_CONTENT = 2;
    private List<String> headerDataList;
    private List<CategoryDetailsModel> contentDataList;
    private OnRecyclerViewItemClickListener clickListener;

    /**
     * @param headerDataList  顶部快速功能入口数据
     * @param contentDataList 科目标题数据
     */
    public CategoryDetailsAdapter(List<String> headerDataList, List<CategoryDetailsModel> contentDataList,
                                  OnRecyclerViewItemClickListener clickListener) {
        this.headerDataList = headerDataList;
        this.contentDataList = contentDataList;
        this.clickListener = clickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            // No break: a quick-function entry falls through to the child case and reuses the same
            // holder.
            case VIEWTYPE_QUICK_FUNCTION:
                //快速功能入口 复用科目Header的格子
            case VIEW_TYPE_CONTENT:
                //科目格子
                viewHolder = new CategoryDetailsHeaderViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_category_details_header, parent, false), clickListener);
                break;
            case VIEW_TYPE_TITLE:
                //科目标题
                viewHolder = new CategoryDetailsTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_details_title, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEWTYPE_QUICK_FUNCTION:
                //绑定快速功能入口数据
                holder.bindHolder(headerDataList.get(position));
                break;
            case VIEW_TYPE_TITLE:
                // Continuing the example, position 6 starts at 4, drops by 1 for A's title and 3
                // for A's children to reach 0 at B, and binds B's type name.
                int titleDataPosition = position - headerDataList.size();
                for (CategoryDetailsModel categoryDetailsModel : contentDataList) {
                    if (titleDataPosition == 0) {
                        holder.bindHolder(categoryDetailsModel.getTypeName());
                    }
                    titleDataPosition--;
                    titleDataPosition -= categoryDetailsModel.getChildren().size();
                }
                break;
            case VIEW_TYPE_CONTENT:
                //绑定科目数据
                int contentDataPosition = position - headerDataList.size();
                for (CategoryDetailsModel categoryDetailsModel : contentDataList) {
                    contentDataPosition--;
                    if (contentDataPosition < categoryDetailsModel.getChildren().size()) {
                        holder.bindHolder(categoryDetailsModel.getChildren().get(contentDataPosition));
                        break;
                    }
                    contentDataPosition -= categoryDetailsModel.getChildren().size();
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerDataList != null && position < headerDataList.size()) {
            //当前位置在headerDataList表示的位置中
            return VIEWTYPE_QUICK_FUNCTION;
        } else {
            //当前位置在contentData表示的位置中
            int contentPosition = position - headerDataList.size();
            for (CategoryDetailsModel categoryDetailsModel : contentDataList) {
                if (contentPosition == 0) {
                    return VIEW_TYPE_TITLE;
                }
                contentPosition--;
                if (contentPosition < categoryDetailsModel.getChildren().size()) {
                    break;
                }
                contentPosition -= categoryDetailsModel.getChildren().size();
            }
            return VIEW_TYPE_CONTENT;
        }
    }

    public int getPositionInData(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int contentItemSize = 0;
        // Categories with a null child list add only their title row to the count.
        for (CategoryDetailsModel categoryDetailsModel : contentDataList) {
            if (categoryDetailsModel.getChildren() != null) {
                contentItemSize += categoryDetailsModel.getChildren().size();
            }
        }
        // Header entries, one title per category, and all children; both lists must be non-null
        // here.
        return headerDataList.size() + contentDataList.size() + contentItemSize;
    }
}
