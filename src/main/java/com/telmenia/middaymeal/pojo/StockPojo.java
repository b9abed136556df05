package com.telmenia.middaymeal.pojo;

/**
 * One stock row: id, the current balance after it, the quantity in and out, its date and, for
 * the reports, the item's name.
 */
public class StockPojo {
    private int id;
    private float current;
    private float in;
    private float out;
    private String date;
    private String name;

    /**
     * name stays null.
     */
    public StockPojo(int id, float current, float in, float out, String date) {
        this.id = id;
        this.current = current;
        this.in = in;
        this.out = out;
        this.date = date;
    }

    public StockPojo(int id, float current, float in, float out, String date, String name) {
        this(id, current, in, out, date);
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public float getCurrent() {
        return current;
    }

    public float getIn() {
        return in;
    }

    public float getOut() {
        return out;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
