package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Used to store details of a specific product attribute. Product Attributes give additional information about a specific
 * option value for the product in hand.
 */
public class AdminProductAttribute {

    /**
     * Each field below keeps its Java default (0, or null for objects) when the criteria does not
     * select its column. A zero or null can therefore mean "not selected" as well as a stored
     * value. This also holds for type, which starts at 0.
     */
    private int id;

    private int productId;
    private int optionId;
    private String optionName;
    private String optionCode;
    private int optionValueId;
    private String optionValueName;
    private String optionValueCode;
    private int type = 0;
    private BigDecimal price;
    private BigDecimal price1;
    private BigDecimal price2;
    private BigDecimal price3;
    private String pricePrefix;

    private String custom1;
    private String custom2;

    /*
     * Temporary variables. These are read from the custom price table. At the end of the
     * AdminProductAttribute constructor, the price is overwritten if these values are non-null.
     */
    private BigDecimal extPrice0;
    private BigDecimal extPrice1;
    private BigDecimal extPrice2;
    private BigDecimal extPrice3;

    private int sortOrder;

    public AdminProductAttribute() {
    }

    /**
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminProductAttribute(Record vr, KKCriteria c)
        throws DataSetException {
        // Builds one attribute from a joined result row. The criteria's select list drives the
        // mapping: each selected column is recognised by its SQL expression and copied into the
        // matching field. Selected columns with no matching branch are skipped.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size()) {
            // The post-increment runs before the read, so list entry 0 is read from record
            // position 1, entry 1 from position 2, and so on. The order of the select list must
            // therefore match the column order of the row.
            Column col = colList.get(i++);
            // Columns are compared by full SQL expression rather than by bare column name. The
            // option peer and the option value peer each define a CODE column, and a bare-name
            // match could copy one table's value into the other's field.
            String sqlExpr = col.getSqlExpression();
            if (sqlExpr.equals(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID.getSqlExpression())) {
                id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.PRODUCTS_ID.getSqlExpression())) {
                productId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_ID.getSqlExpression())) {
                optionId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME.getSqlExpression())) {
                optionName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsOptionsPeer.CODE.getSqlExpression())) {
                optionCode = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_VALUES_ID.getSqlExpression())) {
                optionValueId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME.getSqlExpression())) {
                optionValueName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsOptionsValuesPeer.CODE.getSqlExpression())) {
                optionValueCode = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsOptionsPeer.OPTION_TYPE.getSqlExpression())) {
                type = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE.getSqlExpression())) {
                price = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1.getSqlExpression())) {
                price1 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2.getSqlExpression())) {
                price2 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3.getSqlExpression())) {
                price3 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.PRICE_PREFIX.getSqlExpression())) {
                pricePrefix = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.SORT_ORDER.getSqlExpression())) {
                sortOrder = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.CUSTOM1.getSqlExpression())) {
                custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsAttributesPeer.CUSTOM2.getSqlExpression())) {
                custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_0.getSqlExpression())) {
                // The four ext prices come from the custom price table. They are only held here
                // until the override step after the loop. Because that step runs last, the custom
                // price wins whatever the position of its columns in the select list.
                extPrice0 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_1.getSqlExpression())) {
                extPrice1 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_2.getSqlExpression())) {
                extPrice2 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_3.getSqlExpression())) {
                extPrice3 = r.getValue(i).asBigDecimal();
            }
        }

        /*
         * Now overwrite with the price in custom table if it is set
         */
        if (extPrice0 != null) price = extPrice0;
        // Each price tier is overridden on its own. With price 5.00, extPrice0 4.50 and extPrice1
        // null, price becomes 4.50 while price1 keeps the attribute's own value. A null custom
        // price never clears an attribute price.
        if (extPrice1 != null) price1 = extPrice1;
        if (extPrice2 != null) price2 = extPrice2;
        if (extPrice3 != null) price3 = extPrice3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Output for debugging. Option and option value names and codes are left out, and so are
        // the ext prices. The printed prices are the effective ones after the constructor's
        // override.
        StringBuffer str = new StringBuffer();
        str.append("ProductAttribute:\n");
        str.append("Id            = ").append(getId()).append("\n");
        str.append("type          = ").append(getType()).append("\n");
        str.append("productId     = ").append(getProductId()).append("\n");
        str.append("optionId      = ").append(getOptionId()).append("\n");
        str.append("optionValueId = ").append(getOptionValueId()).append("\n");
        str.append("price         = ").append(getPrice()).append("\n");
        str.append("price1        = ").append(getPrice1()).append("\n");
        str.append("price2        = ").append(getPrice2()).append("\n");
        str.append("price3        = ").append(getPrice3()).append("\n");
        str.append("pricePrefix   = ").append(getPricePrefix()).append("\n");
        str.append("sortOrder     = ").append(getSortOrder()).append("\n");
        str.append("custom1       = ").append(getCustom1()).append("\n");
        str.append("custom2       = ").append(getCustom2()).append("\n");

        return str.toString();
    }

    /**
     * Get the id field<br>
     * <br>
     * Unique id
     * 
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Set the id field<br>
     * <br>
     * Unique id
     * 
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Get the optionId field<br>
     * <br>
     * The option id
     * 
     * @return optionId
     */
    public int getOptionId() {
        return optionId;
    }

    /**
     * Set the optionId field<br>
     * <br>
     * The option id
     * 
     * @param optionId
     */
    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    /**
     * Get the optionValueId field<br>
     * <br>
     * The option value id
     * 
     * @return optionValueId
     */
    public int getOptionValueId() {
        return optionValueId;
    }

    /**
     * Set the optionValueId field<br>
     * <br>
     * The option value id
     * 
     * @param optionValueId
     */
    public void setOptionValueId(int optionValueId) {
        this.optionValueId = optionValueId;
    }

    /**
     * Get the price field<br>
     * <br>
     * The price modifier for the product attribute
     * 
     * @return price
     */
    public BigDecimal getPrice() {
        // After construction from a row, this is the custom-table price when one was present,
        // otherwise the attribute's own price.
        return price;
    }

    /**
     * Set the price field<br>
     * <br>
     * The price modifier for the product attribute
     * 
     * @param price
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Get the pricePrefix field<br>
     * <br>
     * Indicates whether the price is added or subtracted
     * 
     * @return pricePrefix
     */
    public String getPricePrefix() {
        return pricePrefix;
    }

    /**
     * Set the pricePrefix field<br>
     * <br>
     * Indicates whether the price is added or subtracted
     * 
     * @param pricePrefix
     */
    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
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
     * Get the price1 field<br>
     * <br>
     * The product price for group 1
     * 
     * @return price1
     */
    public BigDecimal getPrice1() {
        return price1;
    }

    /**
     * Set the price1 field<br>
     * <br>
     * The product price for group 1
     * 
     * @param price1
     */
    public void setPrice1(BigDecimal price1) {
        this.price1 = price1;
    }

    /**
     * Get the price2 field<br>
     * <br>
     * The product price for group 2
     * 
     * @return price2
     */
    public BigDecimal getPrice2() {
        return price2;
    }

    /**
     * Set the price2 field<br>
     * <br>
     * The product price for group 2
     * 
     * @param price2
     */
    public void setPrice2(BigDecimal price2) {
        this.price2 = price2;
    }

    /**
     * Get the price3 field<br>
     * <br>
     * The product price for group 3
     * 
     * @return price3
     */
    public BigDecimal getPrice3() {
        return price3;
    }

    /**
     * Set the price3 field<br>
     * <br>
     * The product price for group 3
     * 
     * @param price3
     */
    public void setPrice3(BigDecimal price3) {
        this.price3 = price3;
    }

    /**
     * Get the custom1 field<br>
     * <br>
     * A custom field
     * 
     * @return custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * Set the custom1 field<br>
     * <br>
     * A custom field
     * 
     * @param custom1
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * Get the custom2 field<br>
     * <br>
     * A custom field
     * 
     * @return custom2
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * Set the custom2 field<br>
     * <br>
     * A custom field
     * 
     * @param custom2
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return Returns the optionName.
     */
    public String getOptionName() {
        return optionName;
    }

    /**
     * @param optionName
     *            The optionName to set.
     */
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * @return Returns the optionValueName.
     */
    public String getOptionValueName() {
        return optionValueName;
    }

    /**
     * @param optionValuesName
     *            The optionValueName to set.
     */
    public void setOptionValueName(String optionValuesName) {
        this.optionValueName = optionValuesName;
    }

    /**
     * @return Returns the option type.
     */
    public int getType() {
        return type;
    }

    /**
     * @param type
     *            The option type to set.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return Returns the extPrice0.
     */
    public BigDecimal getExtPrice0() {
        // Still holds the raw custom-table value after construction. Setting it later through
        // setExtPrice0 does not change price, because the override only happens in the row
        // constructor.
        return extPrice0;
    }

    /**
     * @param extPrice0
     *            The extPrice0 to set.
     */
    public void setExtPrice0(BigDecimal extPrice0) {
        this.extPrice0 = extPrice0;
    }

    /**
     * @return Returns the extPrice1.
     */
    public BigDecimal getExtPrice1() {
        return extPrice1;
    }

    /**
     * @param extPrice1
     *            The extPrice1 to set.
     */
    public void setExtPrice1(BigDecimal extPrice1) {
        this.extPrice1 = extPrice1;
    }

    /**
     * @return Returns the extPrice2.
     */
    public BigDecimal getExtPrice2() {
        return extPrice2;
    }

    /**
     * @param extPrice2
     *            The extPrice2 to set.
     */
    public void setExtPrice2(BigDecimal extPrice2) {
        this.extPrice2 = extPrice2;
    }

    /**
     * @return Returns the extPrice3.
     */
    public BigDecimal getExtPrice3() {
        return extPrice3;
    }

    /**
     * @param extPrice3
     *            The extPrice3 to set.
     */
    public void setExtPrice3(BigDecimal extPrice3) {
        this.extPrice3 = extPrice3;
    }

    /**
     * @return Returns the sortOrder.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder
     *            The sortOrder to set.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * @return Returns the optionCode.
     */
    public String getOptionCode() {
        return optionCode;
    }

    /**
     * @param optionCode
     *            The optionCode to set.
     */
    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    /**
     * @return Returns the optionValueCode.
     */
    public String getOptionValueCode() {
        return optionValueCode;
    }

    /**
     * @param optionValueCode
     *            The optionValueCode to set.
     */
    public void setOptionValueCode(String optionValueCode) {
        this.optionValueCode = optionValueCode;
    }
}
