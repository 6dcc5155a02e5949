/*
 * Renders the publish flow as a horizontal pager of two item kinds. Type 1 is the header page,
 * with a title field, a wrapping list of atlas types and a photo grid. Type 2 is one description
 * page per photo, showing its image and a text field. Text typed on either page is written back
 * into its AtlasPublishItem through ItemTextWatcher, and description text also goes into the
 * descriptions map passed to the constructor, keyed by photo path. Clicks from the nested lists
 * are forwarded to the listeners set on this adapter, so one host handles them all.
 */
package com.lorromex.aijiyuan._activity._atlas._publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._atlas.AtlasType;
import com.lorromex.aijiyuan._activity._atlas.AtlasTypeAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("APP")
public class AtlasContainerAdapter extends BaseMultiItemQuickAdapter<AtlasPublishItem, BaseViewHolder> {
    /**
     * Feeds the header's type list; setAtlasTypes replaces it as a whole.
     */
    private List<AtlasType> atlasTypes = new ArrayList<>();
    /**
     * Backs the photo grid. It is reassigned from the header item on every header bind, before
     * setupPhotoGrid reads it.
     */
    private List<LocalMedia> photoList = new ArrayList<>();
    /**
     * Shared by reference with the caller, so descriptions written here survive when the caller
     * rebuilds the pages.
     */
    private Map<String, String> descriptions;

    public AtlasContainerAdapter(List<AtlasPublishItem> data, Map<String, String> descriptions) {
        super(data);
        this.descriptions = descriptions;
        addItemType(1, R.layout.item_atlas_add_photo);
        addItemType(2, R.layout.item_atlas_add_des);
    }

    /**
     * The layout manager and adapter are replaced on every call. The decoration check stops
     * repeated header rebinds from stacking one more spacing decoration each time.
     */
    private void setupPhotoGrid(RecyclerView photoRV) {
        photoRV.setLayoutManager(new GridLayoutManager(photoRV.getContext(), 3));
        if (photoRV.getItemDecorationCount() == 0) {
            photoRV.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        }
        BaseQuickAdapter<LocalMedia, BaseViewHolder> photoAdapter =
                new EditPhotoAdapter(photoList, 9);
        photoRV.setAdapter(photoAdapter);
        // Child clicks inside the grid go to this adapter's own child-click listener instead of
        // being handled here.
        photoAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
    }

    private void setupTypeList(RecyclerView typeRV, AtlasPublishItem atlasPublishItem) {
        // 使用FlexboxLayoutManager，横向排列，允许换行，子项拉伸对齐
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(typeRV.getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        typeRV.setLayoutManager(flexboxLayoutManager);
        AtlasTypeAdapter adapter = new AtlasTypeAdapter();
        // The selection is restored from the item, so a rebind keeps the chosen type highlighted.
        adapter.setSelectedPosition(atlasPublishItem.getTagPosition());
        typeRV.setAdapter(adapter);
        adapter.setNewData(atlasTypes);
        // Type clicks reach the listener set on this adapter, so that listener receives an
        // AtlasTypeAdapter rather than this adapter.
        adapter.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    protected void convert(BaseViewHolder holder, AtlasPublishItem atlasPublishItem) {
        switch (atlasPublishItem.getItemType()) {
            case 1:
                // The next button is reported through this adapter's child-click listener.
                holder.addOnClickListener(R.id.tv_next);
                RecyclerView typeRV = holder.getView(R.id.rv_type);
                RecyclerView photoRV = holder.getView(R.id.rv_photo);
                setupTypeList(typeRV, atlasPublishItem);
                // Must come before setupPhotoGrid, which builds its adapter from this field.
                photoList = atlasPublishItem.getPhotoList();
                setupPhotoGrid(photoRV);

                EditText et_title = holder.getView(R.id.et_title);
                et_title.addTextChangedListener(new ItemTextWatcher(atlasPublishItem));
                break;
            case 2:
                Logger2.log("item", JsonUtils.toJson(atlasPublishItem));
                ImageView iv_cover = holder.getView(R.id.iv_cover);
                ImageLoader.loadImage(atlasPublishItem.getPhotoPath(), iv_cover);
                EditText et_des = holder.getView(R.id.et_des);
                // The text is set before this bind's watcher is attached, so that watcher does not
                // fire for the loaded description.
                et_des.setText(atlasPublishItem.getPhotoDes());
                et_des.addTextChangedListener(new ItemTextWatcher(atlasPublishItem));
                // Keeps this holder out of the recycled pool, so its text field and watcher are
                // not reused for another photo's page.
                holder.setIsRecyclable(false);
                break;
        }
    }

    /**
     * Rebinds only position 0, the header, which rebuilds its type list from the new list.
     */
    public void setAtlasTypes(List<AtlasType> atlasTypes) {
        this.atlasTypes = atlasTypes;
        notifyItemChanged(0);
    }

    @ModuleAnnotation("APP")
    public class ItemTextWatcher implements TextWatcher {
        public AtlasPublishItem item;

        public ItemTextWatcher(AtlasPublishItem item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (item.getItemType() == 2) {
                Logger2.log("DesTextWatcher", item.getPhotoPath());
                // Updates both the item and the shared map, so pages rebuilt later can restore the
                // text by photo path.
                item.setPhotoDes(s.toString());
                descriptions.put(item.getPhotoPath(), s.toString());
            } else if (item.getItemType() == 1) {
                item.setTitle(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
