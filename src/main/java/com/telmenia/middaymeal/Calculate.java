/*
 * Works out how much of each stored item is needed for two entered student counts, lists the
 * results, and can pass the counts on to CalculatedRecord. onCreate loads every item once, shows a
 * first-run hint and wires two buttons. The calculate button toggles on clearFlag. In one state it
 * reads the counts, fills itemListForListView with one computed ItemsPojo per stored item and
 * shows the record button. In the other it empties the fields and the list and hides the record
 * button again. The record button sends the counts kept in x and y, so it relies on a calculation
 * having run first.
 */
package com.telmenia.middaymeal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.telmenia.middaymeal.adapter.ItemListAdapter;
import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Calculate extends AppCompatActivity {
    ListView listView;
    ItemListAdapter adapter;
    Button calButton, recButton;
    EditText priET, secET;
    /**
     * itemListForListView holds the computed rows shown in the list; itemsPojoList holds the
     * stored items and is only read.
     */
    List<ItemsPojo> itemListForListView = new ArrayList<>(),itemsPojoList;
    /**
     * x and y keep the counts from the last calculation as floats, so the per-item products below
     * use float arithmetic.
     */
    float x, y, z;
    DataBaseHelper helper = new DataBaseHelper(this);
    ItemsPojo itemsPojo;
    /**
     * True after a calculation, while the calculate button reads "Clear" and its next press resets
     * the screen.
     */
    Boolean clearFlag = false;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#4caf50"));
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
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        itemsPojoList = helper.getAllItems();

        calButton = (Button) findViewById(R.id.buttonCalculate1);
        recButton = (Button) findViewById(R.id.buttonAddRecord);
        priET = (EditText) findViewById(R.id.editTextNoPrimary);
        secET = (EditText) findViewById(R.id.editTextNoSecondary);
        // The key "cal" in the preferences file "version" marks whether the hint was shown; it is
        // set to 1 after the first run, so the hint appears only while the stored value is 0.
        SharedPreferences sp = getSharedPreferences("version", MODE_PRIVATE);
        int frun = sp.getInt("cal", 0);
        if (frun == 0) {
            // Five identical long toasts queue one after another, keeping the hint on screen for
            // longer.
            Toast.makeText(this, "Enter Number of Student and press calculate. Press Add To Record  to add records in Database", Toast.LENGTH_LONG).show();
            Toast.makeText(this, "Enter Number of Student and press calculate. Press Add To Record  to add records in Database", Toast.LENGTH_LONG).show();
            Toast.makeText(this, "Enter Number of Student and press calculate. Press Add To Record  to add records in Database", Toast.LENGTH_LONG).show();
            Toast.makeText(this, "Enter Number of Student and press calculate. Press Add To Record  to add records in Database", Toast.LENGTH_LONG).show();
            Toast.makeText(this, "Enter Number of Student and press calculate. Press Add To Record  to add records in Database", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("cal", 1);
            editor.commit();
        }
        calButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hide the soft keyboard; fails silently if no view has focus
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // Clear branch: genList after clear() leaves the list showing no rows.
                if (clearFlag == true) {
                    priET.setText("");
                    secET.setText("");
                    itemListForListView.clear();
                    recButton.setVisibility(View.INVISIBLE);
                    genList();
                    calButton.setText("Calculate");
                    clearFlag = false;
                } else {
                    if (priET.getText().toString().equals("") && secET.getText().toString().equals("")) {
                        Toast.makeText(Calculate.this, "Enter at least one", Toast.LENGTH_LONG).show();
                    } else {
                        // An empty count becomes "0" so both parses here succeed.
                        if (priET.getText().toString().equals("")) {
                            priET.setText("0");
                        }
                        if (secET.getText().toString().equals("")) {
                            secET.setText("0");
                        }
                        // Parsed as int and widened to float; a field left empty was set to "0"
                        // just above.
                        x = Integer.parseInt(priET.getText().toString());
                        y = Integer.parseInt(secET.getText().toString());
                        for (int i = 0; i < itemsPojoList.size(); i++) {
                            itemsPojo = itemsPojoList.get(i);
                            // Per item, the first amount is x * primary / 1000, the second is y *
                            // uprimary / 1000, and the price slot carries their sum. For x = 50, y
                            // = 30, primary 100 and uprimary 150 this gives 5.0, 4.5 and 9.5.
                            ItemsPojo itemsPojo1 = new ItemsPojo(itemsPojo.getId(), (x * itemsPojo.getPrimary() / 1000), (y * itemsPojo.getUprimary() / 1000), ((x * itemsPojo.getPrimary() / 1000) + (y * itemsPojo.getUprimary() / 1000)), itemsPojo.getName());
                            // Rows are appended, and only the Clear branch empties the list; the
                            // toggle makes a press of Clear come between two calculations, so
                            // results do not stack.
                            itemListForListView.add(itemsPojo1);
                        }
                        genList();
                        recButton.setVisibility(View.VISIBLE);
                        calButton.setText("Clear");
                        clearFlag = true;
                    }
                }
            }
        });
        recButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Calculate.this, CalculatedRecord.class);
                // The counts are the ones the calculate branch used, whatever the fields hold
                // now.
                intent.putExtra("pPlate", (int) x);
                intent.putExtra("sPlate", (int) y);
                startActivity(intent);
            }
        });

    }

    /**
     * Looks up the list view and sets a new adapter over itemListForListView on every call, so the
     * list shows the list's current contents.
     */
    public void genList() {
        listView = (ListView) findViewById(R.id.listViewRequiredContaint);
        adapter = new ItemListAdapter(itemListForListView, this);
        listView.setAdapter(adapter);
    }
    /**
     * Shows the interstitial requested in onCreate only once it has loaded; before that the call
     * does nothing.
     */
    public void displayInterstitial(){
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
