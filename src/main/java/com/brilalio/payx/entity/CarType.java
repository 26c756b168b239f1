/*
 * Read-only holder of a charter car type's id, amount, luggage, name, car and img values. It has
 * getters only and no setters or constructor that fills it.
 */
package com.brilalio.payx.entity;

/** A charter car type. */
public class CarType {
    private int id;
    private int amount;
    private int luggage;
    private String name;
    private String car;
    private String img;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public int getLuggage() {
        return luggage;
    }

    public String getName() {
        return name;
    }

    public String getCar() {
        return car;
    }

    public String getImg() {
        return img;
    }
}
