package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkWishlistItemPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A wish list item is a member of a wish list which is associated with a specific customer
 */
public class AdminWishListItem {

    private int id;

    private int wishListId;

    private Calendar dateAdded;

    /**
     * The price fields and quantityInStock are never filled by the record constructor. They stay
     * null or 0 until their setters are called.
     */
    private BigDecimal finalPriceIncTax;

    private BigDecimal finalPriceExTax;

    private int quantityInStock;

    /**
     * The record constructor leaves this at 0, because the products id column is read into
     * encodedProduct as a string instead.
     */
    private int productId;

    private String encodedProduct;

    private int priority;

    private int quantityDesired;

    private int quantityReceived;

    private String comments;

    private String custom1;

    private String custom2;

    private String custom3;

    private String custom4;

    private String custom5;

    /**
     * Default constructor
     */
    public AdminWishListItem() {
    }

    /**
     * Constructor used when populating wish list items for an admin application.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminWishListItem(Record vr, KKCriteria c) throws DataSetException {
        // Fills only the fields whose column is in the select list of c. Every other field keeps
        // its default of 0 or null. A selected column that matches none of the names below is
        // skipped without error.
        KKRecord r = new KKRecord(vr);

        int i = 0;
        UniqueColumnList colList = c.getSelectColumns();

        while (i < colList.size()) {
            // The index is advanced before the value is read, so select-list position 0 is read
            // from record position 1. The record index always runs one ahead of the list index.
            Column col = colList.get(i++);
            String colName = col.getColumnName();

            // Columns are matched on their bare column name, so the select list and these peer
            // constants must agree on that name.
            if (colName.equals(BaseKkWishlistItemPeer.KK_WISHLIST_ITEM_ID.getColumnName())) {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistItemPeer.KK_WISHLIST_ID.getColumnName())) {
                wishListId = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistItemPeer.PRIORITY.getColumnName())) {
                priority = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistItemPeer.PRODUCTS_ID.getColumnName())) {
                encodedProduct = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.DATE_ADDED.getColumnName())) {
                // A null date leaves dateAdded null instead of creating a calendar for it.
                Date d = r.getValue(i).asUtilDate();
                if (d != null) {
                    // The new GregorianCalendar takes the default time zone and locale. Only its
                    // instant comes from the stored date.
                    dateAdded = new GregorianCalendar();
                    dateAdded.setTime(d);
                }
            } else if (colName.equals(BaseKkWishlistItemPeer.QUANTITY_DESIRED.getColumnName())) {
                quantityDesired = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistItemPeer.QUANTITY_BOUGHT.getColumnName())) {
                quantityReceived = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistItemPeer.COMMENTS.getColumnName())) {
                comments = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.CUSTOM1.getColumnName())) {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.CUSTOM2.getColumnName())) {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.CUSTOM3.getColumnName())) {
                custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.CUSTOM4.getColumnName())) {
                custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistItemPeer.CUSTOM5.getColumnName())) {
                custom5 = r.getValue(i).asString();
            }
        }
    }

    /**
     * Prints the wish list item details to a string
     * 
     * @return String
     */
    @Override
    public String toString() {
        // Null fields print as "null", and dateAdded prints through Calendar's own toString rather
        // than as a formatted date.
        StringBuffer str = new StringBuffer();
        str.append("WishListItem:\n");
        str.append("id               = ").append(getId()).append("\n");
        str.append("dateAdded        = ").append(getDateAdded()).append("\n");
        str.append("encodedProduct   = ").append(getEncodedProduct()).append("\n");
        str.append("finalPriceExTax  = ").append(getFinalPriceExTax()).append("\n");
        str.append("finalPriceIncTax = ").append(getFinalPriceIncTax()).append("\n");
        str.append("productId        = ").append(getProductId()).append("\n");
        str.append("quantityInStock  = ").append(getQuantityInStock()).append("\n");
        str.append("quantityDesired  = ").append(getQuantityDesired()).append("\n");
        str.append("quantityReceived = ").append(getQuantityReceived()).append("\n");
        str.append("comments         = ").append(getComments()).append("\n");
        str.append("custom1          = ").append(getCustom1()).append("\n");
        str.append("custom2          = ").append(getCustom2()).append("\n");
        str.append("custom3          = ").append(getCustom3()).append("\n");
        str.append("custom4          = ").append(getCustom4()).append("\n");
        str.append("custom5          = ").append(getCustom5()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the dateAdded
     */
    public Calendar getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Calendar dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the finalPriceIncTax
     */
    public BigDecimal getFinalPriceIncTax() {
        return finalPriceIncTax;
    }

    /**
     * @param finalPriceIncTax
     *            the finalPriceIncTax to set
     */
    public void setFinalPriceIncTax(BigDecimal finalPriceIncTax) {
        this.finalPriceIncTax = finalPriceIncTax;
    }

    /**
     * @return the finalPriceExTax
     */
    public BigDecimal getFinalPriceExTax() {
        return finalPriceExTax;
    }

    /**
     * @param finalPriceExTax
     *            the finalPriceExTax to set
     */
    public void setFinalPriceExTax(BigDecimal finalPriceExTax) {
        this.finalPriceExTax = finalPriceExTax;
    }

    /**
     * @return the quantityInStock
     */
    public int getQuantityInStock() {
        return quantityInStock;
    }

    /**
     * @param quantityInStock
     *            the quantityInStock to set
     */
    public void setQuantityInStock(int quantityInStock) {
        this.quantityInStock = quantityInStock;
    }

    /**
     * @return the productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * @return the encodedProduct
     */
    public String getEncodedProduct() {
        return encodedProduct;
    }

    /**
     * @param encodedProduct
     *            the encodedProduct to set
     */
    public void setEncodedProduct(String encodedProduct) {
        this.encodedProduct = encodedProduct;
    }

    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3() {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * @return the custom4
     */
    public String getCustom4() {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5() {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    /**
     * @return the wishListId
     */
    public int getWishListId() {
        return wishListId;
    }

    /**
     * @param wishListId
     *            the wishListId to set
     */
    public void setWishListId(int wishListId) {
        this.wishListId = wishListId;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the quantityDesired
     */
    public int getQuantityDesired() {
        return quantityDesired;
    }

    /**
     * @param quantityDesired
     *            the quantityDesired to set
     */
    public void setQuantityDesired(int quantityDesired) {
        this.quantityDesired = quantityDesired;
    }

    /**
     * @return the quantityReceived
     */
    public int getQuantityReceived() {
        return quantityReceived;
    }

    /**
     * @param quantityReceived
     *            the quantityReceived to set
     */
    public void setQuantityReceived(int quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments
     *            the comments to set
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

}
