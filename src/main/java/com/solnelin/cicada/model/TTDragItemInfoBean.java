/*
 * Pairs an ImageView with an untyped payload object in public, mutable fields.
 */
package com.solnelin.cicada.model;

import android.widget.ImageView;

/**
 * 用来拖拽添加的记录ImageView bean
 */
public class TTDragItemInfoBean {
    public ImageView dragImgView;
    public Object obj;
}
