/*
 * Binds a list of ItemsPojo to stock_list_row views, one row per item showing its name and its
 * current quantity. getView inflates a row only when no recycled view is passed in. It keeps a
 * Holder in the row's tag, so later calls can reuse that row.
 */
package com.telmenia.middaymeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenia.middaymeal.R;
import com.telmenia.middaymeal.pojo.ItemsPojo;

import java.util.List;

/**
 * Current stock: one row per ItemsPojo with its name and current quantity.
 */
public class StockListAdpter extends BaseAdapter {
    LayoutInflater inflater;
    Context mContext;
    List<ItemsPojo> itemsPojoList;
    ItemsPojo itemsPojo;

    public StockListAdpter(List<ItemsPojo> itemsPojoList, Context context) {
        this.itemsPojoList = itemsPojoList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return itemsPojoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself rather than the ItemsPojo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and tagged
        // with a fresh Holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_list_row, null);
            holder = new Holder();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView1 = (TextView) convertView.findViewById(R.id.textViewStockName);
        holder.textView2 = (TextView) convertView.findViewById(R.id.textViewStockCurrent);
        itemsPojo = itemsPojoList.get(position);
        // Prefixing "" turns the value into text: a null name shows as "null", and a float such as
        // 10.5f prints as "10.5".
        holder.textView1.setText("" + itemsPojo.getName());
        holder.textView2.setText("" + itemsPojo.getCurrent());
        return convertView;
    }

    private class Holder {
        TextView textView1, textView2;
    }
}
