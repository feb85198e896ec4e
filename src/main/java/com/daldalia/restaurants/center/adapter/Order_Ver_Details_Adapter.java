/*
 * Feeds a list of Order_Ver_Details into an Android list view, one row per dish showing its image,
 * name, price and count. The owner calls setDate with the list and setCall with a
 * CallbackInterface before rows are tapped. getView reads the shared list on every bind, and two
 * buttons in each row pass that row's item to the callback: code 1001 for the return-request
 * button and 100 for the details button. Rows are recycled through a ViewHolder whose views xUtils
 * injects by their @ViewInject ids.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.Order_Ver_Details;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Order_Ver_Details_Adapter extends BaseAdapter {

    // 上下文
    private Context context;
    // 集合
    private List<Order_Ver_Details> list;
    // 布局填充器
    private LayoutInflater flater;
    // 网络图标加载器
    private ImageLoader imageLoader;

    /**
     * Receives the row button taps. The field is read when a tap happens, not when the row is
     * bound, so replacing it later also affects rows already on screen.
     */
    private CallbackInterface call;

    public CallbackInterface getCall() {
        return call;
    }

    public void setCall(CallbackInterface call) {
        this.call = call;
    }

    /**
     * Takes the shared Universal Image Loader singleton. displayImage relies on that singleton
     * having been initialized elsewhere before the first row is bound.
     */
    public Order_Ver_Details_Adapter(Context context) {
        this.context = context;
        // 初始化网络图标加载器
        imageLoader = ImageLoader.getInstance();
        // 初始化布局填充器
        flater = LayoutInflater.from(this.context);
    }

    // 初始化数据集合
    public void setDate(List<Order_Ver_Details> list) {
        // Stores the caller's list reference, not a copy. Later edits to that list show once
        // notifyDataSetChanged runs; this method does not refresh the view itself.
        this.list = list;
    }

    public List<Order_Ver_Details> getDate() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Order_Ver_Details item. Callers that
        // need the item use getDate().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating and injecting happen only for a fresh row. A recycled row reuses the holder
        // kept in its tag, so scrolling does not inflate a view on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = flater.inflate(R.layout.cate_orderreturndis_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 图标
        imageLoader.displayImage(list.get(position).getImageName(), holder.cate_allorder_item_img);
        // 价格
        holder.cate_allorder_item_price.getPaint().setFakeBoldText(true);
        // Every field is set again on each bind, because a recycled row still shows the previous
        // item until overwritten. The count gets a multiplication sign in front, so counts "2"
        // displays as ×2.
        holder.cate_orderreturn_list_title.setText(list.get(position).getName());
        // 价格
        holder.cate_allorder_item_price.setText(list.get(position).getPrice());
        // 份数
        holder.cate_allorder_item_money.setText("\u00d7" + list.get(position).getCounts());

        // 申请退货
        holder.cate_allorder_item_returnve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured for this bind, and both listeners are replaced on every
                // bind, so a recycled row always reports the item it currently shows.
                call.callback(1001, list.get(position));
            }
        });
        // 查看详情
        holder.cate_allorder_item_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback receives the list element itself, the same object the row displays.
                call.callback(100, list.get(position));
            }
        });

        return convertView;
    }

    public class ViewHolder {
        // 菜品图片
        @ViewInject(R.id.cate_allorder_item_img)
        private ImageView cate_allorder_item_img;
        // 菜名
        @ViewInject(R.id.cate_orderreturn_list_title)
        private TextView cate_orderreturn_list_title;
        // 价格
        @ViewInject(R.id.cate_allorder_item_price)
        private TextView cate_allorder_item_price;
        // 订单数量
        @ViewInject(R.id.cate_allorder_item_money)
        private TextView cate_allorder_item_money;
        // 申请退货
        @ViewInject(R.id.cate_allorder_item_returnve)
        private TextView cate_allorder_item_returnve;
        @ViewInject(R.id.cate_allorder_item_go1)
        private TextView cate_allorder_item_go1;
        // 查看详情
        @ViewInject(R.id.cate_allorder_item_go)
        private TextView cate_allorder_item_go;
    }
}
