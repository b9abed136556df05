/*
 * Records a stock intake for one item. The user picks an item from a spinner, a date, and a
 * quantity split into kilos and grams; saving adds that quantity to the item's current amount and
 * hands the result to DataBaseHelper.stockChange. onCreate loads every item once into
 * itemsPojoList, which both supplies the spinner labels in genSpinner and is indexed by the
 * spinner position, so list order and spinner order match. The spinner listener copies the
 * selected item's id into the id field that the save handler puts in the StockPojo. The nested
 * DatePickerFragment writes a picked date back into dateET in the same year.MM.dd form used for
 * today's default.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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

public class AddStock extends AppCompatActivity {
    EditText dateET, itemsKiloET, itesGramsET;
    /**
     * Built with the activity as context during construction, before onCreate runs; the save
     * handler creates its own helper instead of reusing this one.
     */
    DataBaseHelper helper = new DataBaseHelper(this);
    Calendar cal = Calendar.getInstance();
    Spinner spinner;
    Button save;
    int id;
    StockPojo stockPojo;
    ItemsPojo itemsPojo;
    /**
     * current ends up as the item's stored amount plus in, the amount being added now.
     */
    Float current, in;
    List<ItemsPojo> itemsPojoList;

    /**
     * Formats the present time with the given SimpleDateFormat pattern in Locale.US, so "MM" and
     * "dd" yield two-digit month and day.
     */
    public String giveDate(String form) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(form, Locale.US);
        return sdf.format(cal.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ff9800"));
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


        itemsPojoList = helper.getAllItems();
        dateET = (EditText) findViewById(R.id.editTextDate);
        itemsKiloET = (EditText) findViewById(R.id.editTextKilo);
        itesGramsET = (EditText) findViewById(R.id.editTextGrams);
        spinner = (Spinner) findViewById(R.id.spinner);
        save = (Button) findViewById(R.id.buttonSave);

        // The default date is today as year.MM.dd. The year comes from the field cal taken at
        // construction, while month and day come from fresh calendars in giveDate.
        dateET.setText("" + cal.get(Calendar.YEAR) + "." + giveDate("MM") + "." + giveDate("dd"));
        genSpinner();
        // The click listener covers taps while the field already has focus, and the focus listener
        // covers the tap that first gives it focus, so either way the picker opens.
        dateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(v);
            }
        });
        dateET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePickerDialog(v);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both kilo and gram fields must hold a value. Enter 0 in one that does not apply.
                // With no items there is nothing to add to.
                if (itemsKiloET.getText().toString().equals("") || itesGramsET.getText().toString().equals("") || itemsPojoList.isEmpty()) {
                    Toast.makeText(AddStock.this, "Some Thing Goes Wrong", Toast.LENGTH_LONG).show();
                } else {
                    // The selected position indexes itemsPojoList directly, which holds because
                    // genSpinner added the labels in list order.
                    ItemsPojo itemsPojo = itemsPojoList.get(spinner.getSelectedItemPosition());
                    current = itemsPojo.getCurrent();
                    in = (Float.parseFloat(itemsKiloET.getText().toString()) + (Float.parseFloat(itesGramsET.getText().toString())) / 1000);
                    current = current + in;
                    // id here is the field set by the spinner listener, and the fourth argument is
                    // always 0 from this screen.
                    stockPojo = new StockPojo(id, current, in, 0, "" + dateET.getText());
                    DataBaseHelper helper = new DataBaseHelper(AddStock.this);
                    helper.stockChange(stockPojo);
                    // The success toast and finish follow the stockChange call in every case.
                    Toast.makeText(AddStock.this, "Successfully Added", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemsPojo = itemsPojoList.get(position);
                // AddStock.this.id is needed because the callback's own id parameter shadows the
                // field.
                AddStock.this.id = itemsPojo.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Rebuilds the spinner adapter from the item names in itemsPojoList order; with an empty list
     * the spinner has no entries. It also leaves the itemsPojo field pointing at the last item.
     */
    public void genSpinner() {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < itemsPojoList.size(); i++) {
            itemsPojo = itemsPojoList.get(i);
            labels.add(itemsPojo.getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Each call shows a new picker fragment under the tag "datePicker"; both dateET listeners lead
     * here.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Static so the fragment manager can recreate it; onDateSet writes into the activity's dateET.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes for its
            // initial month.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Reaches dateET through the host activity, so this fragment works only while hosted by
         * AddStock.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText dateET = ((AddStock) getActivity()).dateET;
            // Write the chosen date as year.MM.dd, zero-padding month and day
            if ((day / 10 < 1) && ((month + 1) / 10) < 1) {
                dateET.setText(year + ".0" + (month + 1) + ".0" + day);
            } else if ((month + 1) / 10 < 1) {
                dateET.setText(year + ".0" + (month + 1) + "." + day);
            } else if ((day / 10 < 1)) {
                dateET.setText(year + "." + (month + 1) + ".0" + day);
            } else {
                dateET.setText(year + "." + (month + 1) + "." + day);
            }
        }
    }
}
