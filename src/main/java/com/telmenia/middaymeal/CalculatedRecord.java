/*
 * Computes a quantity for each stored item from two counts and records the checked ones as stock
 * taken out on a chosen date. onCreate reads the two counts from the launching Intent, scales each
 * item's two stored quantities by them and fills calcItemsList, which the inner adapter displays
 * and whose check flags the row check boxes update. The date field starts at today and can be
 * changed only through DatePickerFragment, which writes back into this activity's dateET. The done
 * menu item copies that date into cuDate and starts UpdateInfo, which writes each checked row
 * through DataBaseHelper off the main thread and then closes the activity.
 */
package com.telmenia.middaymeal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenia.middaymeal.pojo.CalcItem;
import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.telmenia.middaymeal.pojo.StockPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalculatedRecord extends AppCompatActivity {


    EditText dateET;

    private ProgressDialog dialog;
    /**
     * Shared by the adapter, which reads names and totals and writes check flags, and by
     * UpdateInfo, which reads it on a background thread; list positions match row positions.
     */
    List<CalcItem> calcItemsList= new ArrayList<>();
    Intent intent;
    ListView listView;
    /**
     * Built during field initialisation with the activity as Context; SQLiteOpenHelper opens the
     * database only when a query method asks for it.
     */
    DataBaseHelper helper = new DataBaseHelper(this);
    ItemsPojo itemsPojo;
    List<ItemsPojo> itemsPojoList;
    int pPlate,sPlate;
    CalcItem calcItem;
    /**
     * Copied from dateET on the main thread just before UpdateInfo starts, so the background
     * writes use the date shown when done was tapped.
     */
    String cuDate;
    UpdateInfo updateInfo;
    Calendar cal = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculated_record);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#4caf50"));

        // The "call" flag in the "version" preferences is 0 until the first visit, so the hint
        // shows only then; commit writes the flag synchronously, so it is already 1 the next time
        // this activity is created.
        SharedPreferences sp = getSharedPreferences("version", MODE_PRIVATE);
        int frun = sp.getInt("call", 0);
        if (frun == 0) {
            Toast.makeText(this,"First Add Stock Details in stock tab in main menu",Toast.LENGTH_LONG).show();
            Toast.makeText(this,"First Add Stock Details in stock tab  in main menu",Toast.LENGTH_LONG).show();
            Toast.makeText(this,"First Add Stock Details in stock tab  in main menu",Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("call", 1);
            editor.commit();
        }

        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        dateET = (EditText) findViewById(R.id.editTextDate);
        // Year comes from cal, while month and day come from giveDate, which zero-pads them,
        // giving the same yyyy.MM.dd text the date picker writes and the database compares as
        // strings.
        dateET.setText(cal.get(Calendar.YEAR) + "." + giveDate("MM") + "." + giveDate("dd"));

        intent = getIntent();
        // A missing extra counts as 0, so every quantity built below is then 0.
        pPlate = intent.getIntExtra("pPlate",0);
        sPlate = intent.getIntExtra("sPlate",0);
        itemsPojoList = helper.getAllItems();
        for (int i=0; i<itemsPojoList.size(); i++)
        {
            itemsPojo = itemsPojoList.get(i);
            // Each item's two stored quantities are scaled by one count each and added; the seeded
            // Rice row holds 100 and 150, so counts 10 and 4 give 100*10 + 150*4 = 1600. The
            // CalcItem also carries the item's current level, used later to compute the new one.
            float total = itemsPojo.getPrimary()*pPlate + itemsPojo.getUprimary()*sPlate;
            CalcItem item = new CalcItem(itemsPojo.getName(),itemsPojo.getId(),itemsPojo.getPrimary()*pPlate,itemsPojo.getUprimary()*sPlate,total,itemsPojo.getCurrent());
            calcItemsList.add(item);
        }

        listView = (ListView) findViewById(R.id.listViewRecord);
        CalculatedItemsAdapter adapter = new CalculatedItemsAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Not focusable, so a tap opens the picker instead of the keyboard.
        dateET.setFocusable(false);
        dateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(view);
                dateET.setFocusable(false);
            }
        });
    }

    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculated_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_done) {
            cuDate = dateET.getText().toString();
            // A new task is created on each tap because an AsyncTask instance can be executed only
            // once.
            updateInfo = new UpdateInfo();
            updateInfo.execute();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public class CalculatedItemsAdapter extends BaseAdapter
    {
        LayoutInflater inflater;

        public CalculatedItemsAdapter() {
            inflater = LayoutInflater.from(CalculatedRecord.this);
        }
        @Override
        public int getCount() {
            return calcItemsList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null){
                view = inflater.inflate(R.layout.calculated_item_row,null);
                holder = new Holder();
                view.setTag(holder);
            }else {
                holder = (Holder) view.getTag();
            }
            holder.textView1 = (TextView) view.findViewById(R.id.textViewItemTitle);
            holder.textView2 = (TextView) view.findViewById(R.id.textViewItemTotle);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBoxRec);

            // The activity-wide calcItem field is overwritten with this row's item on every
            // getView call.
            calcItem = calcItemsList.get(i);
            holder.textView1.setText(calcItem.getName()+"");
            // Totals are shown divided by 1000, the same figure UpdateInfo records as the
            // stock-out amount.
            holder.textView2.setText(calcItem.getTotal()/1000+"");
            // A recycled row keeps its check box and the listener of the row it showed before, so
            // that listener is removed before the box is set for this row. The position is looked
            // up from the view when the box changes rather than taken from i.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(calcItem.getCheck());

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The flag set here is what UpdateInfo checks to decide whether this row gets
                    // written.
                    int pos = listView.getPositionForView(compoundButton);
                    calcItemsList.get(pos).setCheck(b);
                }
            });
            return view;
        }

        private class Holder{
            TextView textView1,textView2;
            CheckBox checkBox;
        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Writes straight into the host activity's field, so the fragment must be shown from
            // CalculatedRecord or the cast throws ClassCastException.
            EditText dateET = ((CalculatedRecord) getActivity()).dateET;
            // Write the chosen date as yyyy.MM.dd, zero-padding month and day

           if (day/10 < 1 && ((month+1)/10 < 1)) {
                dateET.setText(year + ".0" + (month + 1) + ".0" + day);
            }else if ((month+1)/10 < 1)
           {
               dateET.setText(year + ".0" + (month + 1) + "." + day);
           }else if (day/10 < 1)
           {
               dateET.setText(year + "." + (month + 1) + ".0" + day);
           }else
           {
               dateET.setText(year + "." + (month + 1) + "." + day);
           }


        }
    }

    class UpdateInfo extends AsyncTask<String,String,String>{

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The activity closes only if the dialog is still up when the task ends.
            if (dialog.isShowing()){
                dialog.dismiss();
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CalculatedRecord.this);
            dialog.setMessage("Updating Data...");
            dialog.setIndeterminate(true);
            // Back cannot cancel it, so done cannot be tapped again while the rows are written.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each row gets a new level, the stored current minus the displayed total, but only
            // checked rows are written; unchecked ones leave both tables untouched.
            for (int i=0; i<calcItemsList.size(); i++){
                CalcItem calcItem = calcItemsList.get(i);
                float current = calcItem.getCurrent();
                current = current - (calcItem.getTotal()/1000);
                if (calcItem.getCheck()) {

                    // The stock row records 0 in, the total over 1000 out and the new level under
                    // the picked date; a row whose total is 0 is stored with stock_out 0 and so
                    // never appears in the daily or custom reports, which require a non-zero
                    // stock_out.
                    StockPojo stockPojo = new StockPojo(calcItem.getId(), current, 0, calcItem.getTotal() / 1000, cuDate);
                    // stockChange also copies the new level into the item row and closes the
                    // database, which the next iteration reopens.
                    helper.stockChange(stockPojo);
                    System.out.print(stockPojo.toString());
                }
            }
            try {
                // Keeps the dialog up about one more second after the writes before onPostExecute
                // runs.
                Thread.sleep(1000,2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Formats the current moment with the given pattern under Locale.US; "MM" and "dd" give
     * two-digit, zero-padded values such as 03.
     */
    public String giveDate(String form){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(form, Locale.US);
        return sdf.format(cal.getTime());
    }
}
