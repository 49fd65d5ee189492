/*
 * Computes a two-dimensional forward DCT of one 8x8 block of doubles, first over each row and then
 * over each column of the row results. The input is copied first, so the caller's array is left
 * unchanged and a new 8x8 array is returned. Only the top-left 8x8 region of the input is read; an
 * array with fewer than 8 rows or columns throws ArrayIndexOutOfBoundsException.
 */
package com.solnelin.cicada.utils.dct;

public class FDCT implements DCT {

    public static double[][] fDctTransform(double[][] data) {
        // The passes below overwrite values in place, so they work on this copy rather than on the
        // caller's array.
        double[][] tmp = new double[8][8];
        // 数据复制
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                tmp[i][j] = data[i][j];
            }
        }
        // 行变换
        for (int i = 0; i <= 7; i++) {
            // Every sum and difference of mirrored pairs (0,7), (1,6), (2,5) and (3,4) is taken
            // before any element of the row is overwritten, because the outputs replace the inputs
            // in the same slots. Even-indexed outputs use only the sums and odd-indexed outputs
            // use only the differences.
            double S07 = tmp[i][0] + tmp[i][7];
            double S16 = tmp[i][1] + tmp[i][6];
            double S25 = tmp[i][2] + tmp[i][5];
            double S34 = tmp[i][3] + tmp[i][4];
            double S0734 = S07 + S34;
            double S1625 = S16 + S25;
            double D07 = tmp[i][0] - tmp[i][7];
            double D16 = tmp[i][1] - tmp[i][6];
            double D25 = tmp[i][2] - tmp[i][5];
            double D34 = tmp[i][3] - tmp[i][4];
            double D0734 = S07 - S34;
            double D1625 = S16 - S25;
            // 0.3535533905 equals 0.5 * C4, so the DC term is the row sum times that factor. For
            // example, a row of eight 10s gives 80 * 0.3535533905 ≈ 28.28, and every odd output is
            // 0 because all differences vanish.
            tmp[i][0] = 0.3535533905 * (S0734 + S1625);
            tmp[i][1] = 0.5 * (C1 * D07 + C3 * D16 + C5 * D25 + C7 * D34);
            tmp[i][2] = 0.5 * (C2 * D0734 + C6 * D1625);
            tmp[i][3] = 0.5 * (C3 * D07 - C7 * D16 - C1 * D25 - C5 * D34);
            tmp[i][4] = 0.3535533905 * (S0734 - S1625);
            tmp[i][5] = 0.5 * (C5 * D07 - C1 * D16 + C7 * D25 + C3 * D34);
            tmp[i][6] = 0.5 * (C6 * D0734 - C2 * D1625);
            tmp[i][7] = 0.5 * (C7 * D07 - C5 * D16 + C3 * D25 - C1 * D34);
        }
        // 列变换
        for (int i = 0; i <= 7; i++) {
            // This pass reads the results of every row, so it must run only after the row loop has
            // finished.
            double S07 = tmp[0][i] + tmp[7][i];
            double S16 = tmp[1][i] + tmp[6][i];
            double S25 = tmp[2][i] + tmp[5][i];
            double S34 = tmp[3][i] + tmp[4][i];
            double S0734 = S07 + S34;
            double S1625 = S16 + S25;
            double D07 = tmp[0][i] - tmp[7][i];
            double D16 = tmp[1][i] - tmp[6][i];
            double D25 = tmp[2][i] - tmp[5][i];
            double D34 = tmp[3][i] - tmp[4][i];
            double D0734 = S07 - S34;
            double D1625 = S16 - S25;
            // Continuing the constant-block example, each column now holds 28.28 only in row 0.
            // The DC coefficient becomes 0.3535533905 * (8 * 28.28) ≈ 80, and all other
            // coefficients are 0.
            tmp[0][i] = 0.3535533905 * (S0734 + S1625);
            tmp[1][i] = 0.5 * (C1 * D07 + C3 * D16 + C5 * D25 + C7 * D34);
            tmp[2][i] = 0.5 * (C2 * D0734 + C6 * D1625);
            tmp[3][i] = 0.5 * (C3 * D07 - C7 * D16 - C1 * D25 - C5 * D34);
            tmp[4][i] = 0.3535533905 * (S0734 - S1625);
            tmp[5][i] = 0.5 * (C5 * D07 - C1 * D16 + C7 * D25 + C3 * D34);
            tmp[6][i] = 0.5 * (C6 * D0734 - C2 * D1625);
            tmp[7][i] = 0.5 * (C7 * D07 - C5 * D16 + C3 * D25 - C1 * D34);
        }
        // DCT后不进行类型转换，保持原型
        return tmp;
    }
}
