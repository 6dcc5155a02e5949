/*
 * Shows a list of titled groups, each with its own three-column grid of tiles. convert for a group
 * sets the title and gives the row's inner RecyclerView a new ConvenientChildAdapter filled with
 * that group's items. The child adapter draws each tile's title and image and handles its clicks.
 * A click opens the login screen, the certification screen or a web page, chosen from the item's
 * flags and the stored login token.
 */
package com.lorromex.aijiyuan._fragment._convenient;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._auth._certification.CertificationActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.RecycleViewDivider;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ConvenientAdapter extends BaseQuickAdapter<ConvenientData.ItemGroup, BaseViewHolder> {
  /**
   * Number of columns in each group's inner grid.
   */
  private int spanCount = 3;
  private Context context;

  @ModuleAnnotation("APP")
  public static class ConvenientChildAdapter extends BaseQuickAdapter<ConvenientData.ItemGroup.GroupItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private int spanCount;

    /**
     * The adapter registers itself as its own click listener, so tile clicks are handled here
     * without outside wiring.
     */
    public ConvenientChildAdapter(Context context, int spanCount) {
      super(R.layout.item_convenient_child);
      this.context = context;
      this.spanCount = spanCount;
      setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConvenientData.ItemGroup.GroupItem groupItem) {
      baseViewHolder.setText(R.id.tv_title, groupItem.getTitle());
      ImageLoader.loadPhoto(groupItem.getImg(), baseViewHolder.getView(R.id.iv_cover));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // Example: an item with needLogin 1 and an empty token opens LoginActivity; with a token but
      // smrzState 0 it opens CertificationActivity; otherwise it opens its url full-screen with
      // its title, and the last argument is true only when no login is needed.
      if (adapter.getItem(position) instanceof ConvenientData.ItemGroup.GroupItem) {
        ConvenientData.ItemGroup.GroupItem item = (ConvenientData.ItemGroup.GroupItem) adapter.getItem(position);
        Logger2.log("convenient 登录：", item.getNeedLogin());
        if (item.getNeedLogin() && BaseApplication.getInstance().getLoginToken().length() == 0) {
          LoginActivity.start(context);
        } else {
          if(!item.getSmrzState()) {
            CertificationActivity.launch(context);
          } else {
            WebActivity.launchFull(context, item.getUrl(), item.getTitle(), "", !item.getNeedLogin());
          }
        }
      }
    }
  }

  public ConvenientAdapter(Context context) {
    super(R.layout.item_convenient);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, ConvenientData.ItemGroup itemGroup) {
    baseViewHolder.setText(R.id.tv_title, itemGroup.getTitle());
    RecyclerView rv = baseViewHolder.getView(R.id.recyclerView);
    // A new child adapter is built on every bind, so a recycled row always shows the group it is
    // bound to now.
    ConvenientChildAdapter adapter = new ConvenientChildAdapter(context, 1);
    adapter.setNewData(itemGroup.getList());
    rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
    // Row views are recycled, so without this check each rebind would stack two more dividers on
    // the same inner list.
    if (rv.getItemDecorationCount() == 0) {
      rv.addItemDecoration(new RecycleViewDivider(rv.getContext(), RecyclerView.HORIZONTAL, R.color.gray_e2));
      rv.addItemDecoration(new RecycleViewDivider(rv.getContext(), RecyclerView.VERTICAL, R.color.gray_e2));
    }
    rv.setAdapter(adapter);
  }
}
