/*
 * Binds a list of CmData cart entries to rows of the market_item layout. Each row shows the
 * entry's image, name, price, quantity and unit, with a checkbox that is ticked unless the entry's
 * type is "1". Delete, plus, minus and checkbox clicks are not handled here; they are forwarded
 * through the BackCall given to setCall, along with the clicked view id, the entry, its position
 * and the checkbox state at click time.
 */
package com.daldalia.supermarket.cart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.cart.Bean.CmData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *  购物车
 */
public class CartItemAdapter extends BaseAdapter {

    private ImageLoader imageloader;
    private LayoutInflater flater;
    private Context context;
    /**
     * Receives every row click. It is null until setCall runs, and each click listener
     * dereferences it, so setCall must come before any row is clicked.
     */
    private BackCall call;
    private List<CmData> list;

    public List<CmData> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list appear on the
     * next getView call.
     */
    public void setList(List<CmData> list) {
        this.list = list;
    }

    public void setCall(BackCall call) {
        this.call = call;
    }

    public CartItemAdapter(Context context) {
        this.context = context;
        this.flater = LayoutInflater.from(context);
        this.imageloader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to its list view before
        // setList is called.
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
        // A fresh row is inflated and injected on every call, ignoring convertView, so each holder
        // belongs only to the row built here.
        final ViewHolder holder = new ViewHolder();
        convertView = flater.inflate(R.layout.market_item, null);
        ViewUtils.inject(holder, convertView);
        convertView.setTag(holder);


        // A type of "1" leaves the box unchecked and any other value checks it; getType must not
        // return null.
        if(list.get(position).getType().equals("1")){
            holder.radio_check.setChecked(false);
        }else {
            holder.radio_check.setChecked(true);
        }

        imageloader.displayImage(list.get(position).getCm_img(), holder.shop_img);
        holder.market_item_name.setText(list.get(position).getCm_name());
        holder.market_onemoney.setText(list.get(position).getCm_price());
        holder.car_foot_number.setText(list.get(position).getNumber());
        // The unit follows a per-unit price prefix; for example, unit "kg" is shown as "元/kg".
        holder.shop_item_unit.setText("元/" + list.get(position).getUnit());

        //删除
        holder.iv_market_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position and holder are captured, so each listener reports the row it
                // was created for and reads the checkbox at click time.
                call.deal(R.id.iv_market_item_delete, list.get(position), position, holder.radio_check.isChecked());
            }
        });


        //增加
        holder.market_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.deal(R.id.market_jia, list.get(position), position, holder.radio_check.isChecked());
            }
        });

        //减少
        holder.market_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.deal(R.id.market_jian, list.get(position), position, holder.radio_check.isChecked());

            }
        });
        //单选
        holder.radio_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here reports the
                // state after the tap.
                call.deal(R.id.radio_check, list.get(position), position, holder.radio_check.isChecked());

            }
        });

        return convertView;

    }


    public class ViewHolder {
        //选择
        @ViewInject(R.id.radio_check)
        private CheckBox radio_check;
        //删除
        @ViewInject(R.id.iv_market_item_delete)
        private ImageView iv_market_item_delete;
        //商品图片
        @ViewInject(R.id.shop_img)
        private ImageView shop_img;
        //商品名称
        @ViewInject(R.id.market_item_name)
        private TextView market_item_name;
        //商品钱
        @ViewInject(R.id.market_onemoney)
        private TextView market_onemoney;
        //增加数量
        @ViewInject(R.id.market_jia)
        private Button market_jia;
        /**
         * The cart_market_number view is bound to the car_foot_number field, which getView fills
         * with the item count.
         */
        @ViewInject(R.id.cart_market_number)
        //商品数量
        private Button car_foot_number;
        //减少数量
        @ViewInject(R.id.market_jian)
        private Button market_jian;

        @ViewInject(R.id.shop_item_unit)
        private TextView shop_item_unit;
    }




}
