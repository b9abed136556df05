/*
 * Manages the SQLite database "midmeal": an items table holding a name, two quantity columns, a
 * price and the current stock level, and a stock table logging each movement with the level after
 * it, amounts in and out and a text date. onCreate creates both tables and seeds four items at
 * level 0. stockChange is the one method that writes both tables: it appends a stock row and
 * copies its level into the matching item. The report queries join stock to items by item_id, pick
 * stock-in or stock-out rows by which amount is non-zero, and compare dates as text, which matches
 * calendar order for the zero-padded yyyy.MM.dd strings CalculatedRecord writes. Most methods
 * close the helper when done, so each call reopens the database.
 */
package com.telmenia.middaymeal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmenia.middaymeal.pojo.CalcItem;
import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.telmenia.middaymeal.pojo.StockPojo;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "midmeal";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }




    @Override
    public synchronized void close() {
        // Closes the held database if there is one, then lets SQLiteOpenHelper close its own.
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Column order matters because the read methods use SELECT * and fetch by index: items has
        // id 0, name 1, sprimary 2, uprimary 3, price 4, current 5, and stock has stock_id 0,
        // item_id 1, current 2, stock_in 3, stock_out 4, sdate 5.
        db.execSQL("create table items " +
                "( id integer PRIMARY KEY AUTOINCREMENT, name text,sprimary real,uprimary real,price real,current real)");
        db.execSQL("create table stock " +
                "( stock_id integer PRIMARY KEY AUTOINCREMENT, item_id integer,current real,stock_in real,stock_out real, sdate text)");
        // Seeds four items with their two quantities, price 0 and current 0; onCreate runs only
        // when the database file is first created.
        db.execSQL("insert into items (name,sprimary,uprimary,price,current) values" +
                "('Rice',100,150,0,0), " +
                "('Pulses',20,30,0,0), " +
                "('Vegetable',50,75,0,0)," +
                "('Oil & fat',5,7.5,0,0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * current is not set, so a new item starts with a NULL level until stockChange writes one; the
     * method returns true whatever insert reports.
     */
    public Boolean insertItem(ItemsPojo itemsPojo){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name",itemsPojo.getName());
        contentValues.put("sprimary",itemsPojo.getPrimary());
        contentValues.put("uprimary",itemsPojo.getUprimary());
        contentValues.put("price",itemsPojo.getPrice());
        db.insert("items",null,contentValues);
        db.close();
        return true;
    }

    public Boolean updateItem(ItemsPojo itemsPojo){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name",itemsPojo.getName());
        contentValues.put("sprimary",itemsPojo.getPrimary());
        contentValues.put("uprimary",itemsPojo.getUprimary());
        contentValues.put("price",itemsPojo.getPrice());
        // Matches the row by an id concatenated into the clause; current is not among the values,
        // so editing an item keeps its stock level.
        db.update("items",contentValues,"id = "+itemsPojo.getId(),null);
        db.close();
        return true;
    }

    public List<ItemsPojo> getAllItems(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<ItemsPojo> itemsPojoList = new ArrayList<ItemsPojo>();
        String selectQuery = "SELECT * FROM items";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Passes columns 0, 2, 3, 4 and 5 and then the name from column 1, in the order
                // id, sprimary, uprimary, price, current, name.
                ItemsPojo itemsDetail = new ItemsPojo(cursor.getInt(0),cursor.getFloat(2)
                        , cursor.getFloat(3),cursor.getFloat(4),cursor.getFloat(5),cursor.getString(1));
                itemsPojoList.add(itemsDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The helper is closed after the cursor, so the next call opens the database again.
        this.close();
        return itemsPojoList;
    }

    /**
     * Appends one history row, then sets the item's current level to the same value; the caller
     * computes that level, and this method does no arithmetic on it.
     */
    public void stockChange(StockPojo stockPojo){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues stockValues = new ContentValues();
        stockValues.put("item_id",stockPojo.getId());
        stockValues.put("current",stockPojo.getCurrent());
        stockValues.put("stock_in",stockPojo.getIn());
        stockValues.put("stock_out",stockPojo.getOut());
        stockValues.put("sdate",stockPojo.getDate());
        db.insert("stock",null,stockValues);

        ContentValues itemValues = new ContentValues();
        itemValues.put("current",stockPojo.getCurrent());
        db.update("items",itemValues,"id ="+stockPojo.getId(),null);
        db.close();
        this.close();
    }

    /**
     * Returns null when no item has this id.
     */
    public ItemsPojo getItemDetail(int itemId){
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM items where id ="+itemId;

        ItemsPojo itemsDetail = null;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()){
            itemsDetail = new ItemsPojo(cursor.getInt(0),cursor.getFloat(2)
                    , cursor.getFloat(3),cursor.getFloat(4),cursor.getFloat(5),cursor.getString(1));
        }
        cursor.close();

        return itemsDetail;

    }

    public List<StockPojo> getAllStockDetails(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<StockPojo> stockDetails = new ArrayList<StockPojo>();
        String selectQuery = "SELECT * FROM stock";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The first argument is stock_id, and item_id in column 1 is skipped, so these
                // objects carry the stock row's id rather than the item's.
                StockPojo stockPojo = new StockPojo(cursor.getInt(0),cursor.getFloat(2)
                        , cursor.getFloat(3),cursor.getFloat(4),cursor.getString(5));
                stockDetails.add(stockPojo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        // return stock list
        return stockDetails;
    }

    public List<ItemsPojo> getStockDetails(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<ItemsPojo> stockList = new ArrayList<ItemsPojo>();
        // Only id, name and current are selected, so current is column 2 and name column 1 here,
        // unlike the SELECT * readers.
        String selectQuery = "SELECT id,name,current FROM items";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ItemsPojo itemsPojos = new ItemsPojo(cursor.getInt(0)
                        ,cursor.getFloat(2),cursor.getString(1));

                stockList.add(itemsPojos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        //return stock list
        return  stockList;
    }

    public List<StockPojo> getStockReport(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<StockPojo> stockDetails = new ArrayList<StockPojo>();
        // Lists stock-in entries only, rows with a non-zero stock_in, newest first by the text
        // order of sdate; the join drops stock rows whose item has been deleted.
        String selectQuery = "SELECT stock.stock_id, stock.current, stock.stock_in, stock.stock_out, stock.sdate, items.name " +
                "FROM items, stock where (stock.item_id = items.id) AND (stock.stock_in != 0) order by stock.sdate desc ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StockPojo stockPojo = new StockPojo(cursor.getInt(0),cursor.getFloat(1)
                        , cursor.getFloat(2),cursor.getFloat(3),cursor.getString(4),cursor.getString(5));
                stockDetails.add(stockPojo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        // return stock list
        return stockDetails;
    }

    public List<StockPojo> getDailyReport(String date){
        SQLiteDatabase db = this.getReadableDatabase();
        List<StockPojo> stockDetails = new ArrayList<StockPojo>();
        String selectQuery = "SELECT stock.stock_id, stock.current, stock.stock_in, stock.stock_out, stock.sdate, items.name " +
                "FROM items, stock where (stock.item_id = items.id) AND (stock.stock_out != 0) AND (stock.sdate = ?) " +
                "order by items.name asc";
        // Only stock-out rows whose sdate text equals the argument exactly; String.valueOf turns a
        // null date into the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                StockPojo stockPojo = new StockPojo(cursor.getInt(0),cursor.getFloat(1)
                        , cursor.getFloat(2),cursor.getFloat(3),cursor.getString(4),cursor.getString(5));
                stockDetails.add(stockPojo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        // return stock list
        return stockDetails;
    }

    public List<StockPojo> getCustomReport(String sdate,String edate,String item){
        SQLiteDatabase db = this.getReadableDatabase();
        List<StockPojo> stockDetails = new ArrayList<StockPojo>();

        // The literal "All Items" selects the unfiltered branch; a null item throws
        // NullPointerException here.
        if (item.equals("All Items")){
            String selectQuery = "SELECT stock.stock_id, stock.current, stock.stock_in, stock.stock_out, stock.sdate, items.name " +
                    "FROM items, stock where (stock.item_id = items.id) " +
                    "AND (stock.stock_out != 0) AND (stock.sdate >= ? AND stock.sdate <= ? ) " +
                    "order by \n" +
                    "    stock.sdate asc";
            // Both bounds are inclusive and compared as text, so a stored yyyy.MM.dd date lying
            // between the two strings is returned; results are sorted by date.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sdate), String.valueOf(edate)});
            if (cursor.moveToFirst()) {
                do {
                    StockPojo stockPojo = new StockPojo(cursor.getInt(0),cursor.getFloat(1)
                            , cursor.getFloat(2),cursor.getFloat(3),cursor.getString(4),cursor.getString(5));
                    stockDetails.add(stockPojo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.close();

        }else {
            String selectQuery = "SELECT stock.stock_id, stock.current, stock.stock_in, stock.stock_out, stock.sdate, items.name " +
                    "FROM items, stock where (stock.item_id = items.id) " +
                    "AND (stock.stock_out != 0) AND (stock.sdate >= ? AND stock.sdate <= ? ) " +
                    "AND(items.name = ?) order by \n" +
                    "    items.name asc";
            // Same date range, narrowed to rows whose item name equals item exactly, sorted by
            // name.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sdate), String.valueOf(edate), item});
            if (cursor.moveToFirst()) {
                do {
                    StockPojo stockPojo = new StockPojo(cursor.getInt(0),cursor.getFloat(1)
                            , cursor.getFloat(2),cursor.getFloat(3),cursor.getString(4),cursor.getString(5));
                    stockDetails.add(stockPojo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.close();
        }

        // return stock list

        return stockDetails;
    }

    public Boolean deleteItem(int id){
        SQLiteDatabase db = this.getWritableDatabase();
       // Returns true when at least one item row was removed; stock rows with that item_id stay in
       // the table but no longer join into the reports.
       int d = db.delete("items","id = "+id,null);
        db.close();
        this.close();
        return d>0;
    }

    public float updateItems(CalcItem calcItem){
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM items where id ="+calcItem.getId();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst() ){

        }

        cursor.close();
        this.close();
        return 0;
    }

}
