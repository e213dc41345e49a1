package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

/**
 * Suchkriterien für digitale Downloads
 */

public class AdminDigitalDownloadSearch {

    /**
     * These strings are meant for setOrderBy. Each string equals the name of its constant, so it
     * reads the same in logs and comparisons.
     */
    public static final String ORDER_BY_ID_DESCENDING = "ORDER_BY_ID_DESCENDING";

    public static final String ORDER_BY_ID_ASCENDING = "ORDER_BY_ID_ASCENDING";

    public static final String ORDER_BY_CUSTOMERS_ID_DESCENDING = "ORDER_BY_CUSTOMERS_ID_DESCENDING";

    public static final String ORDER_BY_CUSTOMERS_ID_ASCENDING = "ORDER_BY_CUSTOMERS_ID_ASCENDING";

    public static final String ORDER_BY_PRODUCTS_ID_DESCENDING = "ORDER_BY_PRODUCTS_ID_DESCENDING";

    public static final String ORDER_BY_PRODUCTS_ID_ASCENDING = "ORDER_BY_PRODUCTS_ID_ASCENDING";

    public static final String ORDER_BY_EXPIRATION_DATE_DESCENDING = "ORDER_BY_EXPIRATION_DATE_DESCENDING";

    public static final String ORDER_BY_EXPIRATION_DATE_ASCENDING = "ORDER_BY_EXPIRATION_DATE_ASCENDING";

    /**
     * The default is -1, as it is for productId and customerId. expirationDateBefore and orderBy
     * default to null. A search that is left untouched carries these values.
     */
    private int id = -1;

    /** Ablaufdatum-Grenze für die Suche */
    private Date expirationDateBefore = null;

    /** Produkt-ID für die Suche */
    private int productId = -1;

    /** Kunden-ID für die Suche */
    private int customerId = -1;

    /** Sortierung der Suchergebnisse */
    private String orderBy = null;

    /**
     * Default-Konstruktor
     */
    public AdminDigitalDownloadSearch() {
    }

    /**
     * Konstruktor mit Datensatz-Signatur; übernimmt keine Werte.
     * 
     * @param r Datensatz
     * @param c Kriterien
     * @throws DataSetException Datensatzfehler
     */
    public AdminDigitalDownloadSearch(Record r, KKCriteria c)
            throws DataSetException {
    }

    /**
     * @return Textdarstellung des Objekts
     */
    public String toString() {
        // orderBy is not part of this text.
        StringBuffer str = new StringBuffer();
        str.append("DigitalDownloadSearch:\n");
        str.append("DD id                 = ").append(getId()).append("\n");
        str.append("customerId            = ").append(getCustomerId())
                .append("\n");
        str.append("productId             = ").append(getProductId())
                .append("\n");
        str.append("expirationDate before = ")
                .append(getExpirationDateBefore()).append("\n");

        return str.toString();
    }

    /**
     * @return Kurzdarstellung des Inhalts
     */
    public String toStringBrief() {
        // The one-line form shows only the three ids. It leaves out the expiration limit and the
        // ordering.
        StringBuffer str = new StringBuffer();
        str.append("DigitalDownloadSearch: ");
        str.append("DDId=" + getId()).append(" ");
        str.append("CustId=" + getCustomerId()).append(" ");
        str.append("ProdId=" + getProductId());
        return str.toString();
    }

    /**
     * Gibt die id zurück
     * 
     * @return id of the AdminDigitalDownload record
     */
    public int getId() {
        return id;
    }

    /**
     * Setzt die id des AdminDigitalDownload-Datensatzes
     * 
     * @param id identification number of the AdminDigitalDownload record
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the ordering of the AdminDigitalDownload Search Result
     * 
     * @return order by
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Sets the ordering of the AdminDigitalDownload Search Result
     * 
     * @param orderBy
     */
    public void setOrderBy(String orderBy) {
        // Any string is accepted. Nothing here checks it against the ORDER_BY constants.
        this.orderBy = orderBy;
    }

    /**
     * @return expirationDateBefore
     */
    public Date getExpirationDateBefore() {
        return expirationDateBefore;
    }

    /**
     * @param expirationDateBefore
     */
    public void setExpirationDateBefore(Date expirationDateBefore) {
        // A null value is kept as given and prints as null in toString.
        this.expirationDateBefore = expirationDateBefore;
    }

    /**
     * @return productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * @param productId
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * @return customerId
     */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
