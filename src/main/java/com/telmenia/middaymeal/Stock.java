/*
 * Lists stock details from DataBaseHelper and rebuilds the list on every onCreate and onResume, so
 * entries added in AddStock show up when the user returns. A SharedPreferences flag makes the
 * usage hint appear only on the first launch. A banner ad is shown once it loads, and an
 * interstitial is loaded up front and shown by callAdd after AddStock is started, only if it has
 * finished loading.
 */
package com.telmenia.middaymeal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.telmenia.middaymeal.adapter.StockListAdpter;
import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class Stock extends AppCompatActivity {

    List<ItemsPojo> itemsPojoList;
    ItemsPojo itemsPojo;
    DataBaseHelper helper = new DataBaseHelper(Stock.this);
    ListView listView;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(Color.parseColor("#ff9800"));
        // The "it" key defaults to 0, which marks the first visit; it is set to 1 right after the
        // hint, so the hint does not repeat.
        SharedPreferences sp = getSharedPreferences("version", Context.MODE_PRIVATE);
        int frun = sp.getInt("it",0);
        if(frun==0) {
            // The three identical long toasts queue one after another, which keeps the hint on
            // screen about three times as long.
            Toast.makeText(Stock.this, "To add stock detail press Add Stock Button", Toast.LENGTH_LONG).show();
            Toast.makeText(Stock.this, "To add stock detail press Add Stock Button", Toast.LENGTH_LONG).show();
            Toast.makeText(Stock.this, "To add stock detail press Add Stock Button", Toast.LENGTH_LONG).show();
           SharedPreferences.Editor editor= sp.edit();
            editor.putInt("it", 1);
            // commit writes the flag synchronously before the rest of setup continues.
            editor.commit();
        }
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
        // The interstitial starts loading here so it can be ready by the time callAdd runs.
        interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

            // Create ad request.
            AdRequest adRequest1 = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitial.loadAd(adRequest1);

        genList();
    }
    public void genList(){
        itemsPojoList = helper.getStockDetails();
        listView = (ListView) findViewById(R.id.listViewStock);
        StockListAdpter adpter = new StockListAdpter(helper.getStockDetails(), Stock.this);
        listView.setAdapter(adpter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here picks up any stock saved while AddStock was in front.
        genList();
    }
    /**
     * If the ad has not finished loading, nothing is shown and no retry is made.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Starts AddStock first, then tries the interstitial.
     */
    public void callAdd(View view) {
        Intent intent = new Intent(Stock.this, AddStock.class);
        startActivity(intent);
        displayInterstitial();
    }




}
