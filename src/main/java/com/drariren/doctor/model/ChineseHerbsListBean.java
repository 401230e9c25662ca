/*
 * Models one page of a drug list: a Paginator with page and row counters, a list of DrugList
 * items, and per-item DrugInstructions text. Every class only stores what its setters receive, and
 * no counter is computed or checked against another, so pages, total and the row numbers agree
 * only if whoever fills them makes them agree. Paginator and DrugInstructions are inner classes
 * that need an enclosing ChineseHerbsListBean instance, while DrugList is static and can be
 * created on its own.
 */
package com.drariren.doctor.model;

import java.util.List;

public class ChineseHerbsListBean {

    /**
     * Both fields stay null until set, and their getters return them as stored, so reading an
     * unfilled bean gives null rather than an empty page.
     */
    private Paginator paginator;
    private List<DrugList> list;

    public void setList(List<DrugList> list) {
        this.list = list;
    }

    public List<DrugList> getList() {
        return list;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    /**
     * Non-static inner class: creating a Paginator requires an outer instance, as in outer.new
     * Paginator(), and each one keeps a reference to that outer bean.
     */
    public class Paginator {

        /**
         * Ints default to 0 and booleans to false, so an unfilled Paginator reports page 0 of 0
         * with no next or previous page.
         */
        private int pageSize;
        private int firstPage;
        private int endRow;
        private int lastPage;
        private int pageNum;
        private int pages;
        private int nextPage;
        /**
         * The four boolean flags are stored apart from pageNum and pages; for example pageNum 3
         * with pages 3 leaves isLastPage false unless it is set too.
         */
        private boolean isLastPage;
        private int navigatePages;
        private int total;
        private int prePage;
        private boolean hasNextPage;
        private int startRow;
        private boolean hasPreviousPage;
        private boolean isFirstPage;
        /**
         * Navigation page numbers are held as strings, so a caller wanting arithmetic must parse
         * each entry.
         */
        private List<String> navigatepageNums;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public int getFirstPage() {
            return firstPage;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public int getEndRow() {
            return endRow;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * pages is not derived from total and pageSize; total 25 with pageSize 10 leaves pages at
         * whatever was set, not 3.
         */
        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPages() {
            return pages;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        /**
         * Boolean accessors here use setIsX/getIsX and setHasX/getHasX names, so JavaBeans
         * conventions read them as properties isLastPage and hasNextPage, unlike the is-prefixed
         * getters elsewhere in the model.
         */
        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public boolean getIsLastPage() {
            return isLastPage;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public int getPrePage() {
            return prePage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public boolean getHasNextPage() {
            return hasNextPage;
        }

        /**
         * startRow and endRow are plain stored values; with pageSize 10 and pageNum 2 nothing here
         * sets them to 11 and 20.
         */
        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public int getStartRow() {
            return startRow;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        public boolean getHasPreviousPage() {
            return hasPreviousPage;
        }

        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public boolean getIsFirstPage() {
            return isFirstPage;
        }

        public void setNavigatepageNums(List<String> navigatepageNums) {
            this.navigatepageNums = navigatepageNums;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<String> getNavigatepageNums() {
            return navigatepageNums;
        }

    }

    /**
     * Static nested class, so list items can be built without an outer bean, but its
     * drugInstructions field holds an inner DrugInstructions, which still needs an outer instance
     * to be created.
     */
    public static class DrugList {

        private String manufacturingEnterprise;
        private String specification;
        private String genericName;
        private String dosage;
        private String updateTime;
        private String pic;
        /**
         * productId, stock and price are strings here, while BuyDrugBean keeps productId as int
         * and price as double, so moving a value between the two needs parsing.
         */
        private String productId;
        private String productName;
        private String stock;
        private String barchNo;
        private String createTime;
        private String drugFrom;
        private String drugType;
        /**
         * The flag uses setIsRx/getIsRx here, whereas BuyDrugBean uses isRx()/setRx, so the two
         * expose it under different property names.
         */
        private boolean isRx;
        private String skuId;
        private DrugInstructions drugInstructions;
        private String price;
        /**
         * select is not filled with the other product data by anything here; it defaults to false
         * and changes only through setSelect.
         */
        private boolean select;

        public void setBarchNo(String barchNo) {
            this.barchNo = barchNo;
        }

        public String getBarchNo() {
            return barchNo;
        }


        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }



        public void setDrugFrom(String drugFrom) {
            this.drugFrom = drugFrom;
        }

        public String getDrugFrom() {
            return drugFrom;
        }

        public void setDrugInstructions(DrugInstructions drugInstructions) {
            this.drugInstructions = drugInstructions;
        }

        /**
         * Returns null when no instructions were set, so reading any instruction text needs a null
         * check first.
         */
        public DrugInstructions getDrugInstructions() {
            return drugInstructions;
        }

        public void setDrugType(String drugType) {
            this.drugType = drugType;
        }

        public String getDrugType() {
            return drugType;
        }

        public void setGenericName(String genericName) {
            this.genericName = genericName;
        }

        public String getGenericName() {
            return genericName;
        }

        public void setIsRx(boolean isRx) {
            this.isRx = isRx;
        }

        public boolean getIsRx() {
            return isRx;
        }

        public void setManufacturingEnterprise(String manufacturingEnterprise) {
            this.manufacturingEnterprise = manufacturingEnterprise;
        }

        public String getManufacturingEnterprise() {
            return manufacturingEnterprise;
        }


        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Price comes back as stored text, so "12.5" and "12.50" stay different strings.
         */
        public String getPrice() {
            return price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getSpecification() {
            return specification;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        /**
         * Stock is text as well; comparing it with a number requires parsing, which throws on null
         * or non-numeric text.
         */
        public String getStock() {
            return stock;
        }


        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Uses the is-prefix for this flag, unlike getIsRx above, so JavaBeans conventions name
         * the property select.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }
    }


    /**
     * Non-static inner class holding the drug's instruction texts; every field is a string except
     * the int id, and all are returned as stored.
     */
    public class DrugInstructions {

        /**
         * id defaults to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String approvalNo;
        private String indication;
        private String usageValue;
        private String taboo;
        private String attention;
        private String adverseReactions;
        private String pregnantDrug;
        private String childDrug;
        private String oldDrug;
        private String drugInteractions;
        private String drugOverdose;
        private String properties;
        private String storage;
        private String validity;
        /**
         * specs and packSpecs are separate fields, as are drugName, commercialName and
         * manufacturer, and nothing here copies one into another.
         */
        private String specs;
        private String drugName;
        private String commercialName;
        private String manufacturer;
        private String packSpecs;
        private String component;

        public void setAdverseReactions(String adverseReactions) {
            this.adverseReactions = adverseReactions;
        }

        public String getAdverseReactions() {
            return adverseReactions;
        }

        public void setApprovalNo(String approvalNo) {
            this.approvalNo = approvalNo;
        }

        public String getApprovalNo() {
            return approvalNo;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getAttention() {
            return attention;
        }

        public void setChildDrug(String childDrug) {
            this.childDrug = childDrug;
        }

        public String getChildDrug() {
            return childDrug;
        }

        public void setCommercialName(String commercialName) {
            this.commercialName = commercialName;
        }

        public String getCommercialName() {
            return commercialName;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public String getComponent() {
            return component;
        }

        public void setDrugInteractions(String drugInteractions) {
            this.drugInteractions = drugInteractions;
        }

        public String getDrugInteractions() {
            return drugInteractions;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugOverdose(String drugOverdose) {
            this.drugOverdose = drugOverdose;
        }

        public String getDrugOverdose() {
            return drugOverdose;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setIndication(String indication) {
            this.indication = indication;
        }

        public String getIndication() {
            return indication;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setOldDrug(String oldDrug) {
            this.oldDrug = oldDrug;
        }

        public String getOldDrug() {
            return oldDrug;
        }

        public void setPackSpecs(String packSpecs) {
            this.packSpecs = packSpecs;
        }

        public String getPackSpecs() {
            return packSpecs;
        }

        public void setPregnantDrug(String pregnantDrug) {
            this.pregnantDrug = pregnantDrug;
        }

        public String getPregnantDrug() {
            return pregnantDrug;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public String getProperties() {
            return properties;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getSpecs() {
            return specs;
        }

        public void setStorage(String storage) {
            this.storage = storage;
        }

        public String getStorage() {
            return storage;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getTaboo() {
            return taboo;
        }

        public void setUsageValue(String usageValue) {
            this.usageValue = usageValue;
        }

        public String getUsageValue() {
            return usageValue;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        /**
         * Returns validity as stored text; no date parsing or expiry check happens in this class.
         */
        public String getValidity() {
            return validity;
        }

    }


}
