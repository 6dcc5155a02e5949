/*
 * Binds photo-atlas list rows into one of two layouts chosen by each item's type. Type 1 loads the
 * first cover URL into a single image view. Type 2 fills a nested RecyclerView grid with all the
 * cover URLs. Both layouts get the title, the photo count and the author with relative time, so
 * both must contain those text views.
 */
package com.lorromex.aijiyuan._activity._atlas._type;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * <p>描述：图集列表适配器，单张封面与多张封面使用不同布局<p>
 */
@SuppressWarnings("unused")
@ModuleAnnotation("APP")
public class AtlasAdapter extends BaseMultiItemQuickAdapter<AtlasItem, BaseViewHolder> {

  public AtlasAdapter(List<AtlasItem> data) {
    super(data);
    // These numbers must match the values returned by AtlasItem.getItemType, which are only 1 or
    // 2.
    addItemType(1, R.layout.item_atlas_one_photo);
    addItemType(2, R.layout.item_atlas_three_photo);
  }

  /**
   * 描述：设置多张图展示
   */
  @SuppressLint("ClickableViewAccessibility")
  private void bindPhotoGrid(RecyclerView view, List<String> photos, BaseViewHolder holder) {
    // A new PhotoAdapter is built on every bind, so a recycled row gets a fresh grid for the
    // current item's covers, capped through setMaxCount(6).
    PhotoAdapter mPhotoAdapter = new PhotoAdapter(photos);
    mPhotoAdapter.setMaxCount(6);
    mPhotoAdapter.attachToRecyclerView(view.getContext(), view, 0.75);
    mPhotoAdapter.setOnItemClickListener(null);
    // 触摸事件交给条目本身处理，使点击图片区域也能触发条目点击
    view.setOnTouchListener((v, event) -> {
      holder.itemView.onTouchEvent(event);
      // Returning false lets the grid go on handling the event normally after the row has seen it.
      return false;
    });
  }

  @Override
  @SuppressLint("SetTextI18n")
  protected void convert(BaseViewHolder helper, AtlasItem item) {
    helper.setText(R.id.tv_title, item.getTitle());
    // The count is the size of the photo list, not photoNum; getPhoto turns a null list into an
    // empty one, so a missing list shows "0图" instead of throwing.
    helper.setText(R.id.tv_num, item.getPhoto().size() + "图");
    helper.setText(R.id.tv_time, item.getNickName() +"     "+ item.getCreateTime());
    switch (item.getItemType()) {
      case 1:
        if (item.getCover().size() != 0) {
          ImageLoader.loadPhoto(item.getCover().get(0), (ImageView) helper.getView(R.id.iv_photo));
        }
        break;
      case 2:
        bindPhotoGrid((RecyclerView) helper.getView(R.id.rv_photo), item.getCover(), helper);
        break;
      default:
        break;
    }
  }
}
