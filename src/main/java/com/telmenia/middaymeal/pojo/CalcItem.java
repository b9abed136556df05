package com.telmenia.middaymeal.pojo;

/**
 * One item's need for a record: the primary and upper-primary parts, their total, the item's
 * current balance, and whether it is ticked to be written (unticked at first).
 */
public class CalcItem {
    private String name;
    private int id;
    private float primaryTotal;
    private float uprimaryTotal;
    private float total;
    private float current;
    private boolean check;

    public CalcItem(String name, int id, float primaryTotal, float uprimaryTotal, float total, float current) {
        this.name = name;
        this.id = id;
        this.primaryTotal = primaryTotal;
        this.uprimaryTotal = uprimaryTotal;
        this.total = total;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public float getTotal() {
        return total;
    }

    public float getCurrent() {
        return current;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
