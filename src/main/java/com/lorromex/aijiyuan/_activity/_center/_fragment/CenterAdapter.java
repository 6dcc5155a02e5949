/*
 * Binds CenterTask items to one of two row layouts: mode 1 has a cover image and mode 2 has none.
 * Each row shows the task name, creation time, distance in kilometres, an urgency label, and a
 * state button whose text and background follow the task state. Only the rejected state shows a
 * reason link, and clicks on it go to the adapter's child-click listener.
 */
package com.lorromex.aijiyuan._activity._center._fragment;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class CenterAdapter extends BaseMultiItemQuickAdapter<CenterTask, BaseViewHolder> {
  /**
   * Fixed at construction. It decides the view type of every row and whether the cover image is
   * handled.
   */
  int itemMode;

  public CenterAdapter(List<CenterTask> data, int type) {
    super(data);
    itemMode = type;
    addItemType(1, R.layout.item_center_list);
    addItemType(2, R.layout.item_center_list_no_photo);
  }

  @Override
  protected void convert(BaseViewHolder helper, CenterTask item) {
    Logger2.log("CenterAdapter", getItemCount() + "----");
    // The cover view is touched only in mode 1, and an empty cover string hides it.
    if (itemMode == 1) {
      if (!item.getCover().equals("")) {
        helper.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
        ImageLoader.loadPhoto(item.getCover(), helper.getView(R.id.iv_cover));
      } else {
        helper.getView(R.id.iv_cover).setVisibility(View.GONE);
      }
    }
    helper.addOnClickListener(R.id.tv_reason);
    helper.setText(R.id.tv_title, item.getTaskName());
    // The distance is divided by 1000 and shown to two decimals. For example, 1534 gives 1.534,
    // which is shown as "1.53" before "km".
    String distance = String.format("%.2f", item.getDistance() / 1000.0);
    helper.setText(R.id.tv_detail, item.getCreateTime() + " | " + distance + "km");
    // Any task level other than 1 is labelled urgent in red.
    if (item.getTaskLevel() == 1) {
      helper.setText(R.id.tv_state, "● 正常");
      helper.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
    } else {
      helper.setText(R.id.tv_state, "● 紧急");
      helper.setTextColor(R.id.tv_state, Color.parseColor("#FF6057"));
    }
    // States 0 and 1 share the pending-review label. A state outside 0 to 7 matches no case, so
    // the row keeps whatever button text, background and reason visibility it was last bound with.
    switch (item.getTaskState()) {
      case 0:
      case 1:
        //待审核
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "待审核");
        break;
      // State 2 is the only state drawn with the red background.
      case 2:
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.red_round_50);
        helper.setText(R.id.tv_join, "立即参与");
        break;
      case 3:
        //进行中
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "进行中");
        break;
      case 4:
        //已结束
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "已结束");
        break;
      case 5:
        //已撤回
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "已撤回");
        break;
      case 6:
        //已评价
        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "已评价");
        break;
      // State 7 is the only state that makes the reason link visible.
      case 7:
        //已驳回
        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
        helper.setBackgroundRes(R.id.tv_join, R.drawable.gray_round_50);
        helper.setText(R.id.tv_join, "已驳回");
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // With no data, the base adapter's own view type is returned, so its own rows, such as an
    // empty view, keep their types. Otherwise every row uses itemMode.
    if (getData().size() == 0) {
      return super.getItemViewType(position);
    }
    return itemMode;
  }
}
