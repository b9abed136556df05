/*
 * Shows a list of ItemsPojo records as rows of the itemslistrow layout, with each row's name,
 * primary, uprimary and price in four TextViews. getCount and getView both read the list passed to
 * the constructor, so that list decides what is drawn.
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

public class ItemListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context mContext;
    List<ItemsPojo> itemsPojoList;
    /**
     * Holds only the item bound by the latest getView call.
     */
    ItemsPojo itemsPojo;
    public ItemListAdapter(List<ItemsPojo> itemsPojoList,Context context){
        this.itemsPojoList=itemsPojoList;
        this.mContext=context;
        inflater=LayoutInflater.from(mContext);

    }
    @Override
    public int getCount() {
        return itemsPojoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when no recycled view is given; new rows get a Holder set as
        // their tag, which a recycled row hands back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemslistrow, null);
            holder = new Holder();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView1 = (TextView) convertView.findViewById(R.id.textViewItemNameRow);
        holder.textView2 = (TextView) convertView.findViewById(R.id.textViewItemPrimary);
        holder.textView3 = (TextView) convertView.findViewById(R.id.textViewItemUprimary);
        holder.textView4 = (TextView) convertView.findViewById(R.id.textViewItemTotle);
        itemsPojo=itemsPojoList.get(position);
        // Adding the value to "" turns it into a String, so setText gets text rather than a
        // resource id; 2.5f shows as "2.5" and a null name as "null".
        holder.textView1.setText(""+itemsPojo.getName());
        holder.textView2.setText(""+itemsPojo.getPrimary());
        holder.textView3.setText(""+itemsPojo.getUprimary());
        holder.textView4.setText(""+itemsPojo.getPrice());
        return convertView;
    }
    private class Holder {
        TextView textView1, textView2, textView3,textView4;

    }
}
