/*
 * Immutable article entry holding the title, body text and time as plain strings; the time is kept
 * exactly as given, with no parsing or formatting.
 */
package com.solnelin.cicada.model;

/**
 * One entry of the article list.
 */
public class TTArticleBean {
    private String title;
    private String content;
    private String time;

    public TTArticleBean(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
