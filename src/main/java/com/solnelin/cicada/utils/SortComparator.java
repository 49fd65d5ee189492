/*
 * Sorts Integers in descending order by returning num2 - num1; for example, compare(3, 5) gives 2,
 * so 5 sorts first.
 */
package com.solnelin.cicada.utils;

import java.util.Comparator;

public class SortComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        int num1 = (Integer)o1;
        int num2 = (Integer)o2;
        return num2-num1;
    }

}
