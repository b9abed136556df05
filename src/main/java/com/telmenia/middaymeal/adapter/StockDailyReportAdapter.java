/*
 * Shows StockPojo records as rows of the stock_report_row layout, one row per list entry, with
 * date, name, out and current values in four TextViews. getView reads the constructor's list by
 * position, and each row's date is logged at error level as it is bound. It uses the same row
 * layout and view ids as StockReportAdapter but fills the third column from getOut instead of
 * getIn.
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

public class StockDailyReportAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<StockPojo> stockPojoList;
    Context mContext;
    StockPojo stockPojo;

    public StockDailyReportAdapter(List<StockPojo> stockPojoList, Context context) {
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
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when no recycled view is passed in; otherwise the Holder stored
        // as its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_report_row, null);
            holder = new Holder();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All four views are looked up again on every call, for new and recycled rows alike.
        holder.textView1 = (TextView) convertView.findViewById(R.id.textViewStockDate);
        holder.textView2 = (TextView) convertView.findViewById(R.id.textViewStockName);
        holder.textView3 = (TextView) convertView.findViewById(R.id.textViewStockIn);
        holder.textView4 = (TextView) convertView.findViewById(R.id.textViewStockCurrent);
        stockPojo=stockPojoList.get(position);
        Log.e("Date ",stockPojo.getDate());
        // Adding to "" makes a String of each value, so setText treats numbers as text, not as
        // resource ids.
        holder.textView1.setText(""+stockPojo.getDate());
        holder.textView2.setText(""+stockPojo.getName());
        holder.textView3.setText(""+stockPojo.getOut());
        holder.textView4.setText(""+stockPojo.getCurrent());
        return convertView;
    }

    private class Holder {
        TextView textView1, textView2, textView3,textView4;

    }
}
