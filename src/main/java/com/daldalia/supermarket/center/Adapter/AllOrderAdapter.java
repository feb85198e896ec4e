/*
 * Binds a list of orders to ListView rows. Each row shows the supplier, order number, status,
 * totals, the first item and an action button labelled by evaluate status. Expanded rows are
 * tracked by position in arrInt. Tapping the expander toggles that position and calls getView
 * again on the row's live child in the MiListView given to setMiList. That swaps the one-item
 * preview for a nested AllOrderListViewAdapter listing every item. Clicks on the row body and on
 * the action button go to the BackCall from setCall, with the view id and the OrderBean. setDatas
 * only stores the list, so the caller must call notifyDataSetChanged.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.bean.OrderBean;
import com.daldalia.supermarket.center.bean.OrderItemBean;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllOrderAdapter extends BaseAdapter {

    /**
     * Null until setDatas. getCount treats null as empty, but getItem and getView assume a list is
     * present.
     */
    private List<OrderBean> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Set through setCall. Every row click calls deal on it, so it must be set before rows can be
     * tapped.
     */
    private BackCall call;

    /**
     * The expander uses this to find the row's view on screen, so setMiList must be called before
     * any expander tap.
     */
    private MiListView mListView;
    private ImageLoader imageLoader;

    /**
     * Holds only the nested adapter made most recently; a new one is created each time an expanded
     * row is bound.
     */
    private AllOrderListViewAdapter lvAdapter;

    /**
     * Every bind of a row that has items sets this: true when the row is expanded, false when
     * collapsed. It is read only when a new row view is inflated, so there it reflects the
     * previously bound row.
     */
    private boolean tag = false;

    /**
     * Positions of expanded rows. The toggle removes a position that is present and adds one that
     * is absent, so each appears at most once: tap row 2 to get [2], tap it again to get [].
     */
    private ArrayList<Integer> arrInt = new ArrayList<Integer>();

    public AllOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Stores the reference without copying it or refreshing the list.
     */
    public void setDatas(List<OrderBean> list) {
        this.list = list;
    }

    public void setMiList(MiListView listview) {
        this.mListView = listview;
    }

    public void setCall(BackCall call) {
        this.call = call;
    }

    public List<OrderBean> getDatas() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrearageHolder holder = null;
        // A view is inflated and injected only when none is recycled. The holder on its tag lets
        // later binds skip the view lookups.
        if (convertView == null) {
            holder = new ArrearageHolder();
            convertView = inflater.inflate(R.layout.order_activity_lv_item, null);
            ViewUtils.inject(holder, convertView);
            holder.arrearage_lv_lv.setDividerHeight(0);

            // Pre-fills a new view. The expansion block below sets the same views again on every
            // bind.
            if (tag == false) {
                if (list.get(position).getCm_data().size() > 0) {
                    holder.arrearage_lv_lv.setVisibility(View.GONE);
                    imageLoader.displayImage(list.get(position).getCm_data().get(0).getCm_img(), holder.order_lv_item_img);
                    holder.order_lv_item_goods_name.setText(list.get(position).getCm_data().get(0).getCm_name());
                    holder.order_lv_item_goods_price.setText(list.get(position).getCm_data().get(0).getCm_price() + "元");
                    holder.order_lv_item_goods_num.setText("X" + list.get(position).getCm_data().get(0).getCm_number() + list.get(position).getCm_data().get(0).getUnit() + "");
                } else {
                    holder.default_layout.setVisibility(View.GONE);
                    holder.arrearage_lv_lv.setVisibility(View.GONE);
                }
            }

            convertView.setTag(holder);
        } else {
            holder = (ArrearageHolder) convertView.getTag();
        }
        // Listeners are set again on each bind, so a recycled view reports its current position
        // and order.
        holder.ll_order_detial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.deal(R.id.ll_order_detial, list.get(position));
            }
        });

        holder.order_lv_item_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.deal(R.id.order_lv_item_but, list.get(position));
            }
        });
        // An order with items is either expanded, showing the nested list of all items, or
        // collapsed, showing only item 0. An order with no items hides both.
        if (list.get(position).getCm_data().size() > 0) {

            if (arrInt.contains(position)) {

                tag = true;
                holder.default_layout.setVisibility(View.GONE);
                holder.arrearage_lv_lv.setVisibility(View.VISIBLE);
                lvAdapter = new AllOrderListViewAdapter(context);
                lvAdapter.setDatas(list.get(position).getCm_data());
                lvAdapter.notifyDataSetChanged();
                holder.arrearage_lv_lv.setAdapter(lvAdapter);
                holder.tv_all.setText("收起所有商品");

                holder.iv.setImageResource(R.drawable.img0101);
            } else {
                tag = false;
                holder.default_layout.setVisibility(View.VISIBLE);
                holder.arrearage_lv_lv.setVisibility(View.GONE);
                holder.tv_all.setText("展开所有商品");
                holder.iv.setImageResource(R.drawable.img010);
                imageLoader.displayImage(list.get(position).getCm_data().get(0).getCm_img(), holder.order_lv_item_img);
                holder.order_lv_item_goods_name.setText(list.get(position).getCm_data().get(0).getCm_name());
                holder.order_lv_item_goods_price.setText(list.get(position).getCm_data().get(0).getCm_price() + "元");
                holder.order_lv_item_goods_num.setText("X" + list.get(position).getCm_data().get(0).getCm_number() + list.get(position).getCm_data().get(0).getUnit() + "");
            }
        } else {
            holder.default_layout.setVisibility(View.GONE);
            holder.arrearage_lv_lv.setVisibility(View.GONE);
        }

        holder.order_zhankai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换该条目的展开状态并刷新可见的条目
                if (arrInt.contains(position)) {
                    // indexOf gives the slot holding this position, so remove(int) removes by
                    // index rather than treating position as an index.
                    arrInt.remove(arrInt.indexOf(position));
                } else {
                    arrInt.add(position);
                }
                // position - getFirstVisiblePosition() gives the tapped row's index among visible
                // children. For example, position 7 with first visible 5 picks child 2. Passing
                // that view as convertView rebinds it in place, and the null parent is never used
                // because no inflation happens.
                getView(position, mListView.getChildAt(position - mListView.getFirstVisiblePosition()), null);
            }
        });

        holder.order_lv_item_sup_number.setText(list.get(position).getName());
        holder.order_lv_item_sup_name.setText(list.get(position).getSm_name());
        holder.order_lv_item_state.setText(list.get(position).getStatus_name());
        holder.order_lv_item_goods_count_price.setText(list.get(position).getTotal_price() + "元");
        holder.order_lv_item_goods_count_num.setText(list.get(position).getTotal_number());
        // Parsed with Integer.valueOf, so it must hold a decimal integer.
        String status_id = list.get(position).getEvaluate_status();

        // 复用的条目可能之前被隐藏了按钮
        holder.order_lv_item_but.setVisibility(View.VISIBLE);
        // A status outside 0–4 keeps the button visible with whatever text it already had.
        switch (Integer.valueOf(status_id)) {

            // A closed order gets no action button; the line above makes it visible again for
            // other statuses.
            case 0: // 关闭
                holder.order_lv_item_but.setVisibility(View.GONE);
                break;

            case 1://未付款
                holder.order_lv_item_but.setText("取消");
                break;

            case 2:// 已付款
                holder.order_lv_item_but.setText("删除");
                break;

            case 3: // 已发货
                holder.order_lv_item_but.setText("签收");
                break;

            case 4: // 完成
                holder.order_lv_item_but.setText("评价");
                break;
        }

        return convertView;
    }

    /**
     * Filled by ViewUtils.inject from the row layout by each field's view id.
     */
    public final class ArrearageHolder {

        public @ViewInject(R.id.ll_order_detial)
        LinearLayout ll_order_detial;

        public @ViewInject(R.id.order_lv_item_sup_name)
        TextView order_lv_item_sup_name; // 供应商名字

        public @ViewInject(R.id.order_no)
        TextView order_lv_item_sup_number; // 订单号

        public @ViewInject(R.id.order_lv_item_img)
        ImageView order_lv_item_img; // 商品图片

        public @ViewInject(R.id.default_layout)
        RelativeLayout default_layout;

        public @ViewInject(R.id.order_lv_item_goods_name)
        TextView order_lv_item_goods_name; // 商品名字

        public @ViewInject(R.id.order_lv_item_goods_price)
        TextView order_lv_item_goods_price; //商品价格

        public @ViewInject(R.id.order_lv_item_goods_num)
        TextView order_lv_item_goods_num; // 商品数量

        public @ViewInject(R.id.order_zhankai)
        RelativeLayout order_zhankai; // 展开

        public @ViewInject(R.id.iv)
        ImageView iv; // 图片

        public @ViewInject(R.id.tv_all)
        TextView tv_all; // 文字

        public @ViewInject(R.id.arrearage_lv_lv)
        MiListView arrearage_lv_lv;

        public @ViewInject(R.id.order_lv_item_goods_count_price)
        TextView order_lv_item_goods_count_price; // 订单实际收款

        public @ViewInject(R.id.order_lv_item_goods_count_num)
        TextView order_lv_item_goods_count_num; // 订单商品数量

        public @ViewInject(R.id.order_lv_item_state)
        TextView order_lv_item_state; // 订单状态

        public @ViewInject(R.id.order_lv_item_but)
        TextView order_lv_item_but; // 操作按钮
    }
}
