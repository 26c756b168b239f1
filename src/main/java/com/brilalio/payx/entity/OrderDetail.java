/*
 * Serializable holder of one order's detail, so it can be carried in an Intent or Bundle extra.
 * Its fields have getters only, and state follows the numbering given in the class comment.
 */
package com.brilalio.payx.entity;

import java.io.Serializable;

/** An order as the detail screen shows it; state 1 to pay, 2 paid, 3 rated, 4 cancelled. */
public class OrderDetail implements Serializable {
    private int orderId;
    private String orderNum;
    private int driverId;
    private int carType;
    private String headUrl;
    private String model;
    private String name;
    /**
     * score and orderScore are floats while orderMoney is a double, so ratings and money use
     * different precision.
     */
    private float score;
    private String dphone;
    private int totalCount;
    private double orderMoney;
    /**
     * The values 1 to 4 are listed in the class comment, and nothing here checks that the state
     * falls in that range.
     */
    private int state;
    private float orderScore;
    private String content;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getCarType() {
        return carType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getDphone() {
        return dphone;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getState() {
        return state;
    }

    public float getOrderScore() {
        return orderScore;
    }

    public String getContent() {
        return content;
    }
}
