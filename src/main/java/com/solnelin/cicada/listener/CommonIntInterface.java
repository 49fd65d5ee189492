package com.solnelin.cicada.listener;

public interface CommonIntInterface {
    void setCommonCallback(int... arg);
}
