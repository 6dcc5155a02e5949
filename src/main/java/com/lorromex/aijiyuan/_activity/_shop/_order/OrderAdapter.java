/*
 * Turns each OrderBean into an item_order row. Goods type 1 shows delivery details and a status
 * text. Goods type 2 shows a write-off button whose look and enabled state follow the order state.
 */
package com.lorromex.aijiyuan._activity._shop._order;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    OrderAdapter() {
        // Every row uses the item_order layout.
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Registers the write-off button so its taps reach OrderActivity.onItemChildClick with
        // this row's position.
        helper.addOnClickListener(R.id.tv_writeOff);
        helper.setText(R.id.tv_goods_name,item.getGoods().getGoodsTitle());
        helper.setText(R.id.tv_goods_num,"数量:"+ item.getGoodsNum());
        // Points used are quantity times the nested goods price, not OrderBean's own goodsPrice;
        // for example, 3 × 50 shows 150.
        helper.setText(R.id.tv_goods_total,"消耗积分:"+ (item.getGoodsNum()*item.getGoods().getGoodsPrice()));
        helper.setText(R.id.tv_date,item.getCreateTime());
        ImageLoader.loadPhoto(item.getGoods().getImgUrl(),(ImageView)helper.getView(R.id.iv_goods));
        // Rows are recycled, so both shipping lines are first hidden; a type-1 order shows them
        // again only when its value is not empty.
        helper.getView(R.id.tv_ship_name).setVisibility(View.GONE);
        helper.getView(R.id.tv_ship_num).setVisibility(View.GONE);
        // Type 1 hides the write-off button and labels state 1 as not shipped in red and state 2
        // as shipped in blue.
        if (item.getGoods().getType()==1){
            helper.getView(R.id.tv_writeOff).setVisibility(View.GONE);
            if (!item.getShipmentName().equals("")){
                helper.getView(R.id.tv_ship_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_ship_name,"快递名称："+item.getShipmentName());
            }
            if (!item.getShipmentNumber().equals("")){
                helper.getView(R.id.tv_ship_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_ship_num,"快递单号："+item.getShipmentNumber());
            }
            if (item.getState()==1){
                helper.setText(R.id.tv_state,"未发货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#D81E06"));
            }else if (item.getState()==2){
                helper.setText(R.id.tv_state,"已发货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#0053ff"));
            }
        }else if (item.getGoods().getType()==2){
            // Type 2 shows the button: states 1 and 2 keep it enabled with red text and border,
            // and state 3 shows it disabled in grey.
            helper.getView(R.id.tv_writeOff).setVisibility(View.VISIBLE);
            if (item.getState()==1){
                helper.setText(R.id.tv_writeOff,"核销");
                helper.getView(R.id.tv_writeOff).setEnabled(true);
                helper.setTextColor(R.id.tv_writeOff,Color.parseColor("#D81E06"));
                helper.setBackgroundRes(R.id.tv_writeOff,R.drawable.red_stroke_5);
                helper.setText(R.id.tv_state,"未发货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#D81E06"));
            }else if (item.getState()==2){
                helper.setText(R.id.tv_writeOff,"核销");
                helper.getView(R.id.tv_writeOff).setEnabled(true);
                helper.setTextColor(R.id.tv_writeOff,Color.parseColor("#D81E06"));
                helper.setBackgroundRes(R.id.tv_writeOff,R.drawable.red_stroke_5);
                helper.setText(R.id.tv_state,"已发货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#0053ff"));
            }else if (item.getState()==3){
                helper.setText(R.id.tv_writeOff,"已使用");
                // A disabled view ignores clicks, so a used order cannot open the write-off dialog
                // again.
                helper.getView(R.id.tv_writeOff).setEnabled(false);
                helper.setTextColor(R.id.tv_writeOff,Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_writeOff,R.drawable.grey_stroke_5);
                helper.setText(R.id.tv_state,"已发货");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#0053ff"));
            }
        }
    }
}
