/*
 * Computes the inverse of the FDCT transform for one 8x8 block, up to floating-point rounding, by
 * processing columns first and then rows. Each one-dimensional pass first builds the even part of
 * the result from coefficients 0, 2, 4 and 6 and the odd part from coefficients 1, 3, 5 and 7. A
 * butterfly then adds or subtracts the two parts to produce mirrored output pairs. The input is
 * copied, so the caller's array is left unchanged.
 */
package com.solnelin.cicada.utils.dct;

public class IFDCT implements DCT {

    public static double[][] iFDctTransform(double[][] data) {
        // 数据复制
        double[][] tmp = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                tmp[i][j] = data[i][j];
            }
        }
        // 列变换
        for (int i = 0; i <= 7; i++) {
            // t0 to t7 pair coefficients 0 and 2 with coefficients 4 and 6, with the sign pattern
            // each output position needs. These eight terms later collapse into the even sums for
            // outputs 0 to 3.
            double t0 = tmp[0][i] * C4 + tmp[2][i] * C2;
            double t1 = tmp[4][i] * C4 + tmp[6][i] * C6;
            double t2 = tmp[0][i] * C4 + tmp[2][i] * C6;
            double t3 = -tmp[4][i] * C4 - tmp[6][i] * C2;

            double t4 = tmp[0][i] * C4 - tmp[2][i] * C6;
            double t5 = -tmp[4][i] * C4 + tmp[6][i] * C2;
            double t6 = tmp[0][i] * C4 - tmp[2][i] * C2;
            double t7 = tmp[4][i] * C4 - tmp[6][i] * C6;


            // t8 to t15 combine the odd coefficients 1, 3 with 5, 7; after collapsing they give
            // the odd sums for outputs 3, 2, 1 and 0.
            double t8 = tmp[1][i] * C7 - tmp[3][i] * C5;
            double t9 = tmp[5][i] * C3 - tmp[7][i] * C1;
            double t10 = tmp[1][i] * C5 - tmp[3][i] * C1;
            double t11 = tmp[5][i] * C7 + tmp[7][i] * C3;

            double t12 = tmp[1][i] * C3 - tmp[3][i] * C7;
            double t13 = -tmp[5][i] * C1 - tmp[7][i] * C5;
            double t14 = tmp[1][i] * C1 + tmp[3][i] * C3;
            double t15 = tmp[5][i] * C5 + tmp[7][i] * C7;

            // Reusing the variables in this order is safe because each line reads only variables
            // with an index at least twice its own, which have not been reassigned yet.
            t0 = 0.5 * (t0 + t1);
            t1 = 0.5 * (t2 + t3);
            t2 = 0.5 * (t4 + t5);
            t3 = 0.5 * (t6 + t7);
            t4 = 0.5 * (t8 + t9);
            t5 = 0.5 * (t10 + t11);
            t6 = 0.5 * (t12 + t13);
            t7 = 0.5 * (t14 + t15);

            // Outputs n and 7 - n share the same even sum and differ only in the sign of the odd
            // sum.
            tmp[0][i] = t0 + t7;
            tmp[1][i] = t1 + t6;
            tmp[2][i] = t2 + t5;
            tmp[3][i] = t3 + t4;

            tmp[4][i] = t3 - t4;
            tmp[5][i] = t2 - t5;
            tmp[6][i] = t1 - t6;
            tmp[7][i] = t0 - t7;
        }
        // 行变换
        for (int i = 0; i <= 7; i++) {
            // The same formulas are applied along rows to the column results, so this loop must
            // follow the column loop.
            double t0 = tmp[i][0] * C4 + tmp[i][2] * C2;
            double t1 = tmp[i][4] * C4 + tmp[i][6] * C6;
            double t2 = tmp[i][0] * C4 + tmp[i][2] * C6;
            double t3 = -tmp[i][4] * C4 - tmp[i][6] * C2;

            double t4 = tmp[i][0] * C4 - tmp[i][2] * C6;
            double t5 = -tmp[i][4] * C4 + tmp[i][6] * C2;
            double t6 = tmp[i][0] * C4 - tmp[i][2] * C2;
            double t7 = tmp[i][4] * C4 - tmp[i][6] * C6;


            double t8 = tmp[i][1] * C7 - tmp[i][3] * C5;
            double t9 = tmp[i][5] * C3 - tmp[i][7] * C1;
            double t10 = tmp[i][1] * C5 - tmp[i][3] * C1;
            double t11 = tmp[i][5] * C7 + tmp[i][7] * C3;

            double t12 = tmp[i][1] * C3 - tmp[i][3] * C7;
            double t13 = -tmp[i][5] * C1 - tmp[i][7] * C5;
            double t14 = tmp[i][1] * C1 + tmp[i][3] * C3;
            double t15 = tmp[i][5] * C5 + tmp[i][7] * C7;

            t0 = 0.5 * (t0 + t1);
            t1 = 0.5 * (t2 + t3);
            t2 = 0.5 * (t4 + t5);
            t3 = 0.5 * (t6 + t7);
            t4 = 0.5 * (t8 + t9);
            t5 = 0.5 * (t10 + t11);
            t6 = 0.5 * (t12 + t13);
            t7 = 0.5 * (t14 + t15);

            // For a block with only 80 at [0][0], the column pass leaves 28.28 in column 0 of
            // every row. Each row then yields 0.5 * 28.28 * C4 ≈ 10 in all eight slots, which
            // restores the constant block of 10s.
            tmp[i][0] = t0 + t7;
            tmp[i][1] = t1 + t6;
            tmp[i][2] = t2 + t5;
            tmp[i][3] = t3 + t4;

            tmp[i][4] = t3 - t4;
            tmp[i][5] = t2 - t5;
            tmp[i][6] = t1 - t6;
            tmp[i][7] = t0 - t7;
        }
        return tmp;
    }

}
