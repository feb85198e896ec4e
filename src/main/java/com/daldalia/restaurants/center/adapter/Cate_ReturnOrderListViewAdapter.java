/*
 * Binds the goods of one return order into rows of cate_returndis_details_item; each ExChangeGreen
 * supplies an image, name, price, count and update type. Cate_ReturnOrderAdapter creates one
 * adapter per order row and passes the item list through setDatas, and a null list yields zero
 * rows. Row views are recycled through an ArrearageLvHolder stored as the view tag, and images
 * load through the ImageLoader singleton.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.ExChangeGreen;
import com.daldalia.supermarket.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Cate_ReturnOrderListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Set only by setDatas; getItem and getView rely on it being non-null whenever getCount is
     * positive.
     */
    private List<ExChangeGreen> lvlist;
    private Context context;
    private ImageLoader imageLoader;

    public Cate_ReturnOrderListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader=ImageLoader.getInstance();
    }

    public void setDatas(List<ExChangeGreen> lvlist) {
        this.lvlist = lvlist;
    }

    public List<ExChangeGreen> getDatas() {
        return lvlist;
    }

    public int getCount() {
        return lvlist == null ? 0 : lvlist.size();
    }

    public Object getItem(int position) {
        return lvlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrearageLvHolder holder = null;
        // On first use of a row, the layout is inflated, its five child views are looked up once
        // and they are kept in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ArrearageLvHolder();
            convertView = inflater.inflate(R.layout.cate_returndis_details_item, null);
            holder.cate_returndis_img = (ImageView) convertView.findViewById(R.id.cate_returndis_img);
            holder.cate_returndis_list_title = (TextView) convertView.findViewById(R.id.cate_returndis_list_title);
            holder.cate_returndis_item_price = (TextView) convertView.findViewById(R.id.cate_returndis_item_price);
            holder.cate_returndis_item_money = (TextView) convertView.findViewById(R.id.cate_returndis_item_money);
            holder.cate_returndis_type = (TextView) convertView.findViewById(R.id.cate_returndis_type);
            convertView.setTag(holder);
        } else {
            holder = (ArrearageLvHolder) convertView.getTag();
        }
        // Passes getImageName() as the image URI to ImageLoader, which fills the view
        // asynchronously.
        imageLoader.displayImage(lvlist.get(position).getImageName(), holder.cate_returndis_img);
        holder.cate_returndis_list_title.setText(lvlist.get(position).getName());
        holder.cate_returndis_item_price.setText(lvlist.get(position).getPrice());
        // The count follows a × and a space, so 2 is shown as "× 2".
        holder.cate_returndis_item_money.setText("× "+lvlist.get(position).getCounts());
        // The update type is prefixed with the label 类型 and a full-width colon.
        holder.cate_returndis_type.setText("类型："+lvlist.get(position).getUpdateType());
        return convertView;
    }

    /**
     * Two fields are private, but the enclosing adapter can still read and write them because this
     * is an inner class.
     */
    public final class ArrearageLvHolder {
        public ImageView cate_returndis_img;
        public TextView cate_returndis_list_title;
        public TextView cate_returndis_item_price;
        private TextView cate_returndis_item_money;
        private TextView cate_returndis_type;
    }

}
