package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * The product description has text meant for product description pages in your store.
 */
public class AdminProductDescription {

    private int productId;
    private int languageId;
    /**
     * The row constructor never fills this field. It stays null until setLanguage is called, even
     * when languageId has been read from the row.
     */
    private AdminLanguage language;
    private String name;
    private String description;
    private String comparison;
    private String url;
    /**
     * Set only when PRODUCTS_VIEWED is selected, otherwise 0. toString does not print it.
     */
    private int viewedCount;
    private String customd1;
    private String customd2;
    private String customd3;
    private String customd4;
    private String customd5;
    private String customd6;

    public AdminProductDescription() {
    }

    /**
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminProductDescription(Record vr, KKCriteria c)
        throws DataSetException {
        // Builds one description row. Unlike the attribute class, selected columns are matched on
        // bare column name. A column from another table that shares a name with one checked below
        // would be copied into that field.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size()) {
            // The post-increment means list entry 0 maps to record position 1. The order of the
            // select list must follow the column order of the row. Selected columns with no
            // matching branch are ignored.
            String colName = colList.get(i++).getColumnName();
            if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_ID
                    .getColumnName())) {
                productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsDescriptionPeer.LANGUAGE_ID
                    .getColumnName())) {
                languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_NAME
                    .getColumnName())) {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION
                    .getColumnName())) {
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_COMPARISON
                    .getColumnName())) {
                comparison = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_VIEWED
                    .getColumnName())) {
                viewedCount = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD1
                    .getColumnName())) {
                customd1 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD2
                    .getColumnName())) {
                customd2 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD3
                    .getColumnName())) {
                customd3 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD4
                    .getColumnName())) {
                customd4 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD5
                    .getColumnName())) {
                customd5 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.CUSTOMD6
                    .getColumnName())) {
                customd6 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsDescriptionPeer.PRODUCTS_URL
                    .getColumnName())) {
                url = r.getValue(i).asString();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The fixed fields print as "null" when unset, but the six custom fields are printed only
        // when they are non-null.
        StringBuffer str = new StringBuffer();
        str.append("ProductDescription:\n");
        str.append("description = ").append(getDescription()).append("\n");
        str.append("comparison  = ").append(getComparison()).append("\n");
        // Labelled "id", but this is the product id; the class has no separate id field.
        str.append("id          = ").append(getProductId()).append("\n");
        str.append("languageId  = ").append(getLanguageId()).append("\n");
        str.append("name        = ").append(getName()).append("\n");
        str.append("url         = ").append(getUrl()).append("\n");

        if (getCustomd1() != null)
            str.append("customd1    = ").append(getCustomd1()).append("\n");
        if (getCustomd2() != null)
            str.append("customd2    = ").append(getCustomd2()).append("\n");
        if (getCustomd3() != null)
            str.append("customd3    = ").append(getCustomd3()).append("\n");
        if (getCustomd4() != null)
            str.append("customd4    = ").append(getCustomd4()).append("\n");
        if (getCustomd5() != null)
            str.append("customd5    = ").append(getCustomd5()).append("\n");
        if (getCustomd6() != null)
            str.append("customd6    = ").append(getCustomd6()).append("\n");

        return str.toString();
    }

    /**
     * Get the description field<br>
     * <br>
     * The product description
     * 
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set the description field<br>
     * <br>
     * The product description
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get the language
     * 
     * @return language
     */
    public AdminLanguage getLanguage() {
        return language;
    }

    /**
     * Set the language
     * 
     * @param language
     */
    public void setLanguage(AdminLanguage language) {
        this.language = language;
    }

    /**
     * Get the languageId field<br>
     * <br>
     * The language id
     * 
     * @return languageId
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * Set the languageId field<br>
     * <br>
     * The language id
     * 
     * @param languageId
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * Get the name field<br>
     * <br>
     * The product name
     * 
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name field<br>
     * <br>
     * The product name
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the url field<br>
     * <br>
     * The product web page link
     * 
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the url field<br>
     * <br>
     * The product web page link
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get the productId field<br>
     * <br>
     * The product id
     * 
     * @return productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Set the productId field<br>
     * <br>
     * The product id
     * 
     * @param productId
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Get the comparison field<br>
     * <br>
     * The text used in product comparison features
     * 
     * @return comparison
     */
    public String getComparison() {
        return comparison;
    }

    /**
     * Set the comparison field<br>
     * <br>
     * The text used in product comparison features
     * 
     * @param comparison
     */
    public void setComparison(String comparison) {
        this.comparison = comparison;
    }

    /**
     * @return Returns the customd1.
     */
    public String getCustomd1() {
        return customd1;
    }

    /**
     * @param customd1 The customd1 to set.
     */
    public void setCustomd1(String customd1) {
        this.customd1 = customd1;
    }

    /**
     * @return Returns the customd2.
     */
    public String getCustomd2() {
        return customd2;
    }

    /**
     * @param customd2 The customd2 to set.
     */
    public void setCustomd2(String customd2) {
        this.customd2 = customd2;
    }

    /**
     * @return Returns the customd3.
     */
    public String getCustomd3() {
        return customd3;
    }

    /**
     * @param customd3 The customd3 to set.
     */
    public void setCustomd3(String customd3) {
        this.customd3 = customd3;
    }

    /**
     * @return Returns the customd4.
     */
    public String getCustomd4() {
        return customd4;
    }

    /**
     * @param customd4 The customd4 to set.
     */
    public void setCustomd4(String customd4) {
        this.customd4 = customd4;
    }

    /**
     * @return Returns the customd5.
     */
    public String getCustomd5() {
        return customd5;
    }

    /**
     * @param customd5 The customd5 to set.
     */
    public void setCustomd5(String customd5) {
        this.customd5 = customd5;
    }

    /**
     * @return Returns the customd6.
     */
    public String getCustomd6() {
        return customd6;
    }

    /**
     * @param customd6 The customd6 to set.
     */
    public void setCustomd6(String customd6) {
        this.customd6 = customd6;
    }

    /**
     * @return Returns the viewedCount.
     */
    public int getViewedCount() {
        return viewedCount;
    }

    /**
     * @param viewedCount The viewedCount to set.
     */
    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }
}
