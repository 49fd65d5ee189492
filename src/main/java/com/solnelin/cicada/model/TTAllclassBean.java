/*
 * Immutable pair of a category's numeric id and display name, set once in the constructor and read
 * through the two getters; there are no setters.
 */
package com.solnelin.cicada.model;

/**
 * A course category of the discover page (category_id, category_name of hotcourse/home).
 */
public class TTAllclassBean {
    private int category_id;
    private String category_name;

    public TTAllclassBean(int category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
