/*
 * Shows StockPojo records as rows of the stock_report_row layout, with date, name, in and current
 * values in four TextViews. getCount uses the list's size, and getView fetches the entry at that
 * position and writes its values into the row. Each row's date is logged at error level while the
 * row is bound. The list given to the constructor is kept as is, so the adapter draws whatever
 * that list holds.
 */
package com.telmenia.middaymeal.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenia.middaymeal.R;
import com.telmenia.middaymeal.pojo.StockPojo;

import java.util.List;

public class StockReportAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<StockPojo> stockPojoList;
    /**
     * Holds the entry bound by the latest getView call only.
     */
    StockPojo stockPojo;
    Context mContext;

    public StockReportAdapter(List<StockPojo> stockPojoList, Context context) {
        this.stockPojoList = stockPojoList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return stockPojoList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only without a recycled view; its Holder is stored as the tag so a
        // recycled row can return it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_report_row, null);
            holder = new Holder();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView1 = (TextView) convertView.findViewById(R.id.textViewStockDate);
        holder.textView2 = (TextView) convertView.findViewById(R.id.textViewStockName);
        holder.textView3 = (TextView) convertView.findViewById(R.id.textViewStockIn);
        holder.textView4 = (TextView) convertView.findViewById(R.id.textViewStockCurrent);
        stockPojo=stockPojoList.get(position);
        Log.e("Date ",stockPojo.getDate());
        // Concatenating with "" turns each value into a String, so a null date shows as "null" and
        // setText never reads a number as a resource id.
        holder.textView1.setText(""+stockPojo.getDate());
        holder.textView2.setText(""+stockPojo.getName());
        holder.textView3.setText(""+stockPojo.getIn());
        holder.textView4.setText(""+stockPojo.getCurrent());
        return convertView;
    }

    private class Holder {
        TextView textView1, textView2, textView3,textView4;

    }

}
