/*
 * Shows one of three stock reports from DataBaseHelper in a single ListView, chosen by the
 * spinnerTime position: stock received (genStockInList), usage on one date (genDailyReport) or
 * usage over a date range for a chosen item (genCustomReport). The three date fields start at
 * today's date in year.month.day form. Tapping or focusing a date field opens DatePickerFragment,
 * which writes the picked date back into that field through the activity's fields and reruns the
 * matching report. genSpinner runs last in onCreate, after both selection listeners are attached,
 * so the spinners' first selection goes through those listeners.
 */
package com.telmenia.middaymeal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmenia.middaymeal.adapter.StockDailyReportAdapter;
import com.telmenia.middaymeal.adapter.StockReportAdapter;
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

public class Report extends AppCompatActivity {

    /**
     * Reused as a scratch variable by genSpinner while it walks itemsPojoList.
     */
    ItemsPojo itemsPojo;
    /**
     * Items loaded once in onCreate; genSpinner turns them into the item filter labels.
     */
    List<ItemsPojo> itemsPojoList;
    /**
     * Rows of whichever report was built most recently; each gen method replaces it along with the
     * list adapter.
     */
    List<StockPojo> stockPojos;
    Spinner spinnerItems, spinnerTime;
    String cuDate;
    ListView listView;
    EditText dateET, startDate, endDate;
    LinearLayout linearLayout;
    /**
     * One helper, built with the activity as its context, serves all three report queries.
     */
    DataBaseHelper helper = new DataBaseHelper(Report.this);
    /**
     * Taken when the activity is constructed and used only for the year of the default dates.
     */
    Calendar cal = Calendar.getInstance();
    TextView t1, t2;

    /**
     * Formats the current moment with the given SimpleDateFormat pattern in Locale.US, so the
     * digits match the picker's text. For example, "MM" gives a two-digit month.
     */
    public String giveDate(String form){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(form, Locale.US);
        return sdf.format(cal.getTime());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }
        });
        t1 = (TextView) findViewById(R.id.textViewRep1);
        t2 = (TextView) findViewById(R.id.textViewRep2);

        toolbar.setBackgroundColor(Color.parseColor("#9c27b0"));

         dateET = (EditText) findViewById(R.id.editTextDate);
         startDate = (EditText) findViewById(R.id.editTextStartDate);
         endDate = (EditText) findViewById(R.id.editTextEndDate);

        // The year is joined with a two-digit month and a two-digit day (month 3 and day 7 become
        // 03 and 07), the same dotted shape onDateSet writes, so the text goes to the queries
        // unchanged.
        startDate.setText(cal.get(Calendar.YEAR) + "." + giveDate("MM")+"."+giveDate("dd"));
        dateET.setText(cal.get(Calendar.YEAR) + "." + giveDate("MM")+"."+giveDate("dd"));
        endDate.setText(cal.get(Calendar.YEAR) + "." + giveDate("MM")+"."+giveDate("dd"));

        listView = (ListView) findViewById(R.id.listViewReport);
         spinnerItems = (Spinner) findViewById(R.id.spinner3);
         spinnerTime = (Spinner) findViewById(R.id.spinner2);
        itemsPojoList = helper.getAllItems();
        linearLayout = (LinearLayout) findViewById(R.id.dateLayout);

        // Each date field opens the picker both on a click and when it gains focus.
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(v);
            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(v);
            }
        });
        dateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(v);
            }
        });
        startDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showDatePickerDialog(v);
                }
            }
        });
        endDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showDatePickerDialog(v);
                }
            }
        });
        dateET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showDatePickerDialog(v);
                }
            }
        });
        // Positions follow the cTime order in genSpinner: 0 is stock in, 1 is daily usage, 2 is
        // custom usage. Each branch shows only the inputs its report needs, rebuilds the list and
        // relabels the two column headers.
        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The custom report uses the item filter and the start and end range, and hides
                // the single date field.
                if(position== 2){
                    spinnerItems.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    dateET.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    genCustomReport();
                    t1.setText("Use Kg");
                    t2.setText("Rem Kg");
                }

                else if(position == 1){
                    dateET.setVisibility(View.VISIBLE);
                    spinnerItems.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    genDailyReport();
                    t1.setText("Use Kg");
                    t2.setText("Rem Kg");
                }
                else{
                    // The stock-in report needs no input, and its headers show arrived and current
                    // kilograms instead of used and remaining.
                    linearLayout.setVisibility(View.GONE);
                    spinnerItems.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    dateET.setVisibility(View.GONE);
                    genStockInList();
                    t1.setText("Arr.Kg");
                    t2.setText("Cur.Kg");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Any change of item label reruns the range query with the current start and end dates.
        spinnerItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                genCustomReport();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genSpinner();
    }

    /**
     * Lists the helper's stock report with StockReportAdapter, independent of any date or item
     * input.
     */
    public void genStockInList(){
        stockPojos = helper.getStockReport();
        StockReportAdapter adpter = new StockReportAdapter(stockPojos, Report.this);
        listView.setAdapter(adpter);
    }
    public void genDailyReport(){
        // The date is passed as the field's text, in the dotted form set in onCreate or onDateSet.
        stockPojos = helper.getDailyReport(""+dateET.getText());
        StockDailyReportAdapter adpter = new StockDailyReportAdapter(stockPojos, Report.this);
        listView.setAdapter(adpter);
    }

    public void genCustomReport(){
        // The item argument is the selected label as shown: "All Items", "No Items" or an item
        // name.
        stockPojos = helper.getCustomReport(""+startDate.getText(), ""+endDate.getText(),
                spinnerItems.getSelectedItem().toString());
        // Both usage reports share StockDailyReportAdapter, which is why the daily and custom
        // branches set the same headers.
        StockDailyReportAdapter adpter = new StockDailyReportAdapter(stockPojos, Report.this);
        listView.setAdapter(adpter);
    }
    /**
     * The tapped field's id is handed to the fragment in its arguments so onDateSet knows which
     * text box to fill. The picker opens on both click and focus gain.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("field", v.getId());
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * The fragment is a static nested class and finds its Report only through getActivity, and the
     * target field id travels in the fragment arguments rather than in a field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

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

        /**
         * DatePickerDialog gives a zero-based month, hence month+1 everywhere. The four branches
         * pad the month and day with a leading zero when they are below 10: month index 2 and day
         * 7 give ".03.07", while month index 9 and day 15 give ".10.15". Inside each branch the
         * daily field reruns the daily report and either range field reruns the custom report.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Report report = (Report) getActivity();
            // The view is looked up only to compare its id with the three date fields.
            View v = report.findViewById(getArguments().getInt("field"));
            EditText dateET = report.dateET, startDate = report.startDate, endDate = report.endDate;

            // Both month and day are single digits, so both get a leading zero.
            if(day/10< 1 && (month+1)/10 < 1){
                if(v.getId()==R.id.editTextDate){
                    dateET.setText(year + ".0"+ (month+1)+".0" + day);
                    report.genDailyReport();
                }
                else if(v.getId() == R.id.editTextStartDate) {
                    startDate.setText(year + ".0"+ (month+1)+".0" + day);
                    report.genCustomReport();
                }
                else{
                    endDate.setText(year + ".0"+ (month+1)+".0" + day);
                    report.genCustomReport();
                }
            }
            else if((month+1)/10<1){
                    if(v.getId()==R.id.editTextDate){
                        dateET.setText(year + ".0"+ (month+1)+"." + day);
                        report.genDailyReport();
                    }
                    else if(v.getId() == R.id.editTextStartDate) {
                        startDate.setText(year + ".0"+ (month+1)+"." + day);
                        report.genCustomReport();
                    }
                    else{
                        endDate.setText(year + ".0"+ (month+1)+"." + day);
                        report.genCustomReport();
                    }
            }
            else  if(day/10<1){
                    if(v.getId()==R.id.editTextDate){
                        dateET.setText(year + "."+ (month+1)+".0" + day);
                        report.genDailyReport();
                    }
                    else if(v.getId() == R.id.editTextStartDate) {
                        startDate.setText(year + "."+ (month+1)+".0" + day);
                        report.genCustomReport();
                    }
                    else{
                        endDate.setText(year + "."+ (month+1)+".0" + day);
                        report.genCustomReport();
                    }
                }
            else {
                if(v.getId()==R.id.editTextDate){
                    dateET.setText(year + "."+ (month+1)+"." + day);
                    report.genDailyReport();
                }
                else if(v.getId() == R.id.editTextStartDate) {
                    startDate.setText(year + "."+ (month+1)+"." + day);
                    report.genCustomReport();
                }
                else{
                    endDate.setText(year + "."+ (month+1)+"." + day);
                    report.genCustomReport();
                }
                
            }
        }
    }
    /**
     * Builds the item filter and the report type list. When items exist, "All Items" comes first,
     * so the item at index i of itemsPojoList appears at spinner position i+1; with no items the
     * only label is "No Items".
     */
    public void genSpinner(){
        List<String> labels = new ArrayList<String>();
        if(itemsPojoList.size()<1){
            labels.add("No Items");
        }
        else{
            labels.add("All Items");
            for(int i =0;i<itemsPojoList.size();i++){
                itemsPojo = itemsPojoList.get(i);
                labels.add(itemsPojo.getName());
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerItems.setAdapter(dataAdapter);



        // This array's order defines the position numbers checked in the spinnerTime listener.
        String[] cTime = {"Stock In Report", "Daily Usage Report", "Custom Usage Report"};
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cTime);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTime.setAdapter(timeAdapter);
    }
}
