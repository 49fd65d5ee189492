/*
 * Copies the two known entries out of the SDK's result map at construction; a missing key leaves
 * its field null, and a null map throws.
 */
package com.solnelin.cicada.model;

import java.util.Map;

/**
 * Result map of the PayTask SDK: resultStatus ("9000" = paid) and result.
 */
public class TTPayResult {
    private String resultStatus;
    private String result;

    public TTPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
