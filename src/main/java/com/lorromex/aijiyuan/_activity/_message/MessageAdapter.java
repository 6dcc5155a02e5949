/*
 * Renders each PushMessage row from item_message with its title, content, formatted time, an image
 * loaded into iv_status and a read marker.
 */
package com.lorromex.aijiyuan._activity._message;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class MessageAdapter extends BaseQuickAdapter<PushMessage, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMessage item) {
        helper.setText(R.id.tv_title, item.getPushTitle());
        helper.setText(R.id.tv_content, item.getPushContent());
        helper.setText(R.id.tv_data, item.getPushTime());
        ImageLoader.loadImage(item.getPushImg(), (ImageView) helper.getView(R.id.iv_status));
        // iv_read is hidden while isRead is 0 and shown for any other value. After
        // onMarkReadSuccess sets 1 and rebinds the row, the marker appears.
        if (item.getIsRead() == 0) {
            helper.setGone(R.id.iv_read, true);
        } else {
            helper.setGone(R.id.iv_read, false);
        }
    }
}
