/*
 * Immutable row of the unlock list; img holds a resource id for the image APIs, and the price is
 * preformatted text rather than a number.
 */
package com.solnelin.cicada.model;

/**
 * One payment option of the unlock screen: icon, label and price.
 */
public class TTClassUnlockBean {
    private int img;        //R.mipmap 图标
    private String text;    //如 "解锁全部课程"
    private String money;   //如 "¥ 6.0/月"

    public TTClassUnlockBean(int img, String text, String money) {
        this.img = img;
        this.text = text;
        this.money = money;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getMoney() {
        return money;
    }
}
