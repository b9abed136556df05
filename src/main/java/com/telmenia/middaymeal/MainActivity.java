/*
 * Lists the items stored through DataBaseHelper and opens the Add Item, Calculate, Stock and
 * Report screens from its buttons. genList reads all items into itemsPojoList and binds a new
 * ItemListAdapter to that list. onResume calls genList, so coming back here shows rows added or
 * changed on other screens. The tap and long-tap listeners find the row's ItemsPojo by its
 * position in itemsPojoList, and those positions line up because the adapter wraps that same list.
 */
package com.telmenia.middaymeal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telmenia.middaymeal.adapter.ItemListAdapter;
import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * The launcher screen, the main menu: its buttons open the other screens, and it lists the items.
 * A tap on an item opens it for editing, a long tap deletes it.
 */
public class MainActivity extends AppCompatActivity {
    ListView listView;
    List<ItemsPojo> itemsPojoList;
    /**
     * Made along with the activity object, with the activity as its context; every item read and
     * delete on this screen goes through this one helper.
     */
    DataBaseHelper helper = new DataBaseHelper(MainActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#2196f3"));
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only here, once an ad has loaded; until then it stays as the
        // layout sets it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        listView = (ListView) findViewById(R.id.listViewItems);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AddItem's edit mode: "item" 1 and the id of the row to edit.
                Intent intent = new Intent(MainActivity.this, AddItem.class);
                intent.putExtra("item", 1);
                // Passes the item's database id, not its list position.
                intent.putExtra("id", itemsPojoList.get(position).getId());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (helper.deleteItem(itemsPojoList.get(position).getId())) {
                    Toast.makeText(MainActivity.this, "Deleted Succesfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                }
                // The list is reloaded after a failed delete too, so the list and itemsPojoList
                // match the table again.
                genList();
                // Returning true consumes the long tap, so it does not also count as a tap that
                // opens the item for editing.
                return true;
            }
        });
    }

    /**
     * The list is read again each time the screen comes back, so added and edited items show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        genList();
    }

    public void genList() {
        itemsPojoList = helper.getAllItems();
        listView.setAdapter(new ItemListAdapter(itemsPojoList, MainActivity.this));
    }

    /**
     * With no extras, AddItem opens to add a new item rather than to edit one.
     */
    public void callAddItem(View view) {
        startActivity(new Intent(MainActivity.this, AddItem.class));
    }

    public void callCalculate(View view) {
        startActivity(new Intent(MainActivity.this, Calculate.class));
    }

    public void callStock(View view) {
        startActivity(new Intent(MainActivity.this, Stock.class));
    }

    public void callReport(View view) {
        startActivity(new Intent(MainActivity.this, Report.class));
    }
}
