/*
 * Data holder for one drug item with its names, maker, batch, price, count, usage text and
 * prescription flag; every accessor stores or returns the field as is, with no defaults or checks.
 */
package com.drariren.doctor.model;

public class BuyDrugBean {

    //不良反应
    private String adverseReactions;
    //注意
    private String attention;
    //产品批号
    private String barchNo;
    //商品ID
    private int productId;
    //数量
    private int count;
    //创建时间
    private String createTime;
    //本品来源
    private String drugFrom;
    //药品类型
    private String drugType;
    //通用名
    private String genericName;
    //厂家
    private String manufacturingEnterprise;
    //价格
    private double price;
    //商品名称
    private String productName;
    //规格
    private String specification;
    //服用方法
    private String usageValue;
    /**
     * No comment or rule gives status values a meaning here; it is 0 until set.
     */
    private int status;
    //是否处方药
    private boolean isRx;
    //服用频次
    private String drugUsingFreq;

    public String getBarchNo() {
        return barchNo;
    }

    public void setBarchNo(String barchNo) {
        this.barchNo = barchNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * drugFrom and drugType are free strings; no set of allowed values is enforced here.
     */
    public String getDrugFrom() {
        return drugFrom;
    }

    public void setDrugFrom(String drugFrom) {
        this.drugFrom = drugFrom;
    }

    public String getDrugType() {
        return drugType;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    /**
     * Accessors are isRx() and setRx(), so JavaBeans conventions name this property rx rather than
     * isRx.
     */
    public boolean isRx() {
        return isRx;
    }

    public void setRx(boolean rx) {
        isRx = rx;
    }

    public String getManufacturingEnterprise() {
        return manufacturingEnterprise;
    }

    public void setManufacturingEnterprise(String manufacturingEnterprise) {
        this.manufacturingEnterprise = manufacturingEnterprise;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * usageValue, adverseReactions and attention are free text returned exactly as stored, null
     * included.
     */
    public String getUsageValue() {
        return usageValue;
    }

    public void setUsageValue(String usageValue) {
        this.usageValue = usageValue;
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDrugUsingFreq() {
        return drugUsingFreq;
    }

    public void setDrugUsingFreq(String drugUsingFreq) {
        this.drugUsingFreq = drugUsingFreq;
    }
}
