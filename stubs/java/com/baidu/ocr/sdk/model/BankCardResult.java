/*
 * Stand-in for the Baidu OCR SDK (not served here): a recognized bank card.
 */
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_DEBIT = 1;
    public static final int TYPE_CREDIT = 2;

    private String bankCardNumber;
    private String bankName;
    /**
     * The card type is a plain int here, one of the TYPE_ codes above, whereas Baidu's SDK returns
     * its BankCardType enum (Unknown, Debit, Credit).
     */
    private int bankCardType;
    private String validDate;
    private String jsonRes;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
