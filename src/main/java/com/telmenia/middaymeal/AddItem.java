/*
 * Lets the user enter a new item or edit an existing one, with a name, a price and two
 * per-category amounts (primary and the field named uprimary), and saves it through
 * DataBaseHelper. onCreate reads the launching intent's "item" and "id" extras. With item 1 it
 * preloads the stored item for id into the fields and relabels the button; with item 0 it leaves
 * the form blank. The button's click handler checks that every field has text, builds an ItemsPojo
 * and calls insertItem when item is 0 or updateItem otherwise. The activity finishes only when
 * that call returns true, so a failed save keeps the entered values on screen.
 */
package com.telmenia.middaymeal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AddItem extends AppCompatActivity {
    Button addButton;
    ItemsPojo itemsPojo;
    EditText primaryEt, uprimaryEt, priceEt, itemNameEt;
    /**
     * item selects the mode (0 adds on click, any other value updates) and id is the row to
     * update; both default to 0 when the extra is absent.
     */
    int item, id;
    Intent intent;

    public void addItem(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(Color.parseColor("#f44336"));
        setSupportActionBar(toolbar);
        intent = getIntent();
        item = intent.getIntExtra("item", 0);
        id = intent.getIntExtra("id", 0);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner is switched to VISIBLE only once an ad has loaded, so until then it keeps
        // whatever visibility the layout gives it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        itemNameEt = (EditText) findViewById(R.id.editTextItemName);
        primaryEt = (EditText) findViewById(R.id.editTextPrimary);
        uprimaryEt = (EditText) findViewById(R.id.editTextUprimary);
        priceEt = (EditText) findViewById(R.id.editText5);
        addButton = (Button) findViewById(R.id.buttonaddItem);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Add mode checks the four fields one after another, and any empty one gives the
                // same "Enter All values" toast without touching the database.
                if (item == 0) {
                    if (!(itemNameEt.getText().toString().equals(""))) {
                        if (!(priceEt.getText().toString().equals("") | uprimaryEt.getText().toString().equals(""))) {
                            if (!primaryEt.getText().toString().equals("")) {

                                DataBaseHelper helper = new DataBaseHelper(AddItem.this);
                                // The id passed is 0 in add mode; the texts are parsed in the
                                // order primary, uprimary, price, name, the same argument order
                                // the update branch uses.
                                itemsPojo = new ItemsPojo(0, Float.parseFloat(primaryEt.getText().toString()), Float.parseFloat(uprimaryEt.getText().toString()), Float.parseFloat(priceEt.getText().toString()), "" + itemNameEt.getText().toString());
                                if (helper.insertItem(itemsPojo)) {
                                    Toast.makeText(AddItem.this, "Added Succesfully", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(AddItem.this, "Something Wrong", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(AddItem.this, "Enter All values", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(AddItem.this, "Enter All values", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddItem.this, "Enter All values", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Edit mode does the same emptiness check in a single condition and returns
                    // early when any field is empty.
                    if (itemNameEt.getText().toString().equals("") || priceEt.getText().toString().equals("") | uprimaryEt.getText().toString().equals("") || primaryEt.getText().toString().equals("")) {
                        Toast.makeText(AddItem.this, "Enter All values", Toast.LENGTH_LONG).show();
                        return;
                    }

                    DataBaseHelper helper = new DataBaseHelper(AddItem.this);
                    // Unlike add mode, the ItemsPojo carries the id from the intent, so updateItem
                    // can target that row.
                    itemsPojo = new ItemsPojo(id, Float.parseFloat(primaryEt.getText().toString()), Float.parseFloat(uprimaryEt.getText().toString()), Float.parseFloat(priceEt.getText().toString()), "" + itemNameEt.getText().toString());
                    if (helper.updateItem(itemsPojo)) {
                        Toast.makeText(AddItem.this, "Updated Succesfully", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(AddItem.this, "Something Wrong", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        // Runs after the listener is attached and fills the fields from getItemDetail(id); only
        // item value 1 prefills, so any other non-zero value opens a blank form that still updates
        // on save.
        if (item == 1) {
            addButton.setText("Update");
            DataBaseHelper helper = new DataBaseHelper(AddItem.this);
            ItemsPojo itemsPojo = helper.getItemDetail(id);
            itemNameEt.setText("" + itemsPojo.getName());
            primaryEt.setText("" + itemsPojo.getPrimary());
            uprimaryEt.setText("" + itemsPojo.getUprimary());
            priceEt.setText("" + itemsPojo.getPrice());
        }

    }
}
