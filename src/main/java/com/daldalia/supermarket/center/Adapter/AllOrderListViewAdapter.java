/*
 * Shows the items of one order as rows, each with an image, a name, a price followed by "元" and
 * "X" plus quantity and unit. AllOrderAdapter creates one for each expanded order and passes it
 * that order's item list. Row views are recycled through a holder kept on each view's tag.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.bean.OrderItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*订单中的商品列表*/
public class AllOrderListViewAdapter extends BaseAdapter {

    /**
     * Null until setDatas; getCount then returns 0.
     */
    private List<OrderItemBean> lvlist;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public AllOrderListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Keeps the caller's list reference; notifyDataSetChanged is needed before a changed list
     * shows.
     */
    public void setDatas(List<OrderItemBean> list) {
        this.lvlist = list;
    }

    public List<OrderItemBean> getDatas() {
        return lvlist;
    }

    @Override
    public int getCount() {
        return lvlist == null ? 0 : lvlist.size();
    }

    @Override
    public Object getItem(int position) {
        return lvlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrearageLvHolder holder = null;
        // findViewById runs once per inflated row. The holder is kept on the view's tag so
        // recycled rows reuse the lookups.
        if (convertView == null) {
            holder = new ArrearageLvHolder();
            convertView = inflater.inflate(R.layout.order_activity_lv_item_lv, null);
            holder.order_lv_item_img = (ImageView) convertView.findViewById(R.id.order_lv_item_img_item);
            holder.order_lv_item_goods_name = (TextView) convertView.findViewById(R.id.order_lv_item_goods_name_item);
            holder.order_lv_item_goods_price = (TextView) convertView.findViewById(R.id.order_lv_item_goods_price_item);
            holder.order_lv_item_goods_num = (TextView) convertView.findViewById(R.id.order_lv_item_goods_num_item);
            convertView.setTag(holder);
        } else {
            holder = (ArrearageLvHolder) convertView.getTag();
        }
        // Universal Image Loader loads the image asynchronously into the view; the text fields
        // below are set right away.
        imageLoader.displayImage(lvlist.get(position).getCm_img(), holder.order_lv_item_img);
        holder.order_lv_item_goods_name.setText(lvlist.get(position).getCm_name());
        holder.order_lv_item_goods_price.setText(lvlist.get(position).getCm_price() + "元");
        // Quantity and unit are joined without a space, so a quantity of 2 with unit "kg" shows
        // "X2kg".
        holder.order_lv_item_goods_num.setText("X" + lvlist.get(position).getCm_number() + lvlist.get(position).getUnit());

        return convertView;
    }

    /**
     * Fields are assigned by hand in getView, not injected.
     */
    public final class ArrearageLvHolder {
        public ImageView order_lv_item_img; //订单商品的图片
        public TextView order_lv_item_goods_name; // 商品名字
        public TextView order_lv_item_goods_price; //商品价格
        public TextView order_lv_item_goods_num; // 商品数量
    }
}
