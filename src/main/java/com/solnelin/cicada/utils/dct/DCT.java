/*
 * Holds the coefficient constants used by the forward and inverse 8x8 transform classes, which
 * implement this interface to use them unqualified.
 */
package com.solnelin.cicada.utils.dct;

public interface DCT {

    // DCT系数
    final double C1 = 0.98078528;
    final double C2 = 0.923879532;
    final double C3 = 0.831469612;
    final double C4 = 0.707106781;
    final double C5 = 0.555570233;
    final double C6 = 0.382683432;
    final double C7 = 0.195090322;
}
