/*
 * Holds a cost line with an id, two titles, a price and a message.
 */
package com.common.xiaoguoguo.entity;

import java.io.Serializable;

public class CostBean implements Serializable{

	public String id;
    public String title;
    public String title2;
    public String price;
    public String message;

    public CostBean(String id, String title, String title2, String price) {
        this.id = id;
        this.title = title;
        this.title2 = title2;
        this.price = price;
    }

    /**
     * Leaves id null; neither constructor sets message, which stays null until assigned.
     */
    public CostBean(String title, String title2, String price) {
        this.title = title;
        this.title2 = title2;
        this.price = price;
    }
}
