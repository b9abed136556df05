/*
 * Holds one item's id, name and four float amounts (primary, uprimary, price, current), all
 * readable and changeable through getters and setters. Each of the three constructors sets only
 * some of the fields, and any field it leaves out keeps Java's default.
 */
package com.telmenia.middaymeal.pojo;

public class ItemsPojo {
    private int id;
    private float primary;
    private float uprimary;
    private float price;
    private String name;
    private float current;

    /**
     * Takes current before name, unlike the five-argument form.
     */
    public ItemsPojo(int id, float primary, float uprimary, float price, float current,String name) {
        this.id = id;
        this.primary = primary;
        this.uprimary = uprimary;
        this.price = price;
        this.name = name;
        this.current=current;
    }
    /**
     * Leaves current at 0.0f.
     */
    public ItemsPojo(int id, float primary, float uprimary, float price,String name) {
        this.id = id;
        this.primary = primary;
        this.uprimary = uprimary;
        this.price = price;
        this.name = name;
    }
    /**
     * Leaves primary, uprimary and price at 0.0f, so ItemListAdapter would show "0.0" for all
     * three.
     */
    public ItemsPojo(int id,float current,String name){
        this.id=id;
        this.current=current;
        this.name=name;
    }

    public float getCurrent() {
        return current;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getPrimary() {
        return primary;
    }

    public void setPrimary(float primary) {
        this.primary = primary;
    }

    public float getUprimary() {
        return uprimary;
    }

    public void setUprimary(float uprimary) {
        this.uprimary = uprimary;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
