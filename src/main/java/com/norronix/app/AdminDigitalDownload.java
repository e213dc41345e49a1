package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Digitaler Download: legt fest, welcher Kunde die Datei eines Produkts
 * herunterladen darf, wie oft und bis zu welchem Datum.
 */
public class AdminDigitalDownload {
    /** Datensatz-ID */
    private int id;

    /** Kunden-ID */
    private int customerId;

    /** Produkt-ID */
    private int productId;

    /** Maximal erlaubte Downloads */
    private int maxDownloads;

    /** Schon gemachte Downloads */
    private int timesDownloaded;

    /** Ablaufdatum */
    private Date expirationDate;

    /** Datum der letzten Änderung */
    private Date lastModified;

    /** Eingabedatum */
    private Date dateAdded;

    /** Dateipfad */
    private String filePath;

    /** Custom Feld 1 */
    private String custom1;
    /** Custom Feld 2 */
    private String custom2;
    /** Custom Feld 3 */
    private String custom3;

    /** Default-Konstruktor */
    public AdminDigitalDownload() {
    }

    /**
     * Erzeugt das Objekt aus einem Datensatz der abgefragten Spalten.
     * 
     * @param vr Datensatz
     * @param c Kriterien mit den abgefragten Spalten
     * @throws DataSetException bei einer unbekannten Spalte
     */
    public AdminDigitalDownload(Record vr, KKCriteria c)
            throws DataSetException {
        // The value for each selected column is read by position, so the loop depends on the
        // record holding its values in the same order as the select columns of the criteria.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        // The index is raised before the value is read, so list entry i matches record index i +
        // 1. For example, the first select column is list index 0 and record index 1.
        while (i < colList.size()) {
            // Die Werte im Datensatz beginnen bei Index 1
            String colName = colList.get(i++).getColumnName();
            // Columns are matched by name only. Each known name fills exactly one field, and the
            // order of the branches does not matter. Fields whose column was not selected keep
            // their defaults: 0 for the ints and null for the strings and dates.
            if (colName.equals(BaseDigitalDownloadPeer.CUSTOMERS_ID
                    .getColumnName())) {
                this.customerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID
                    .getColumnName())) {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseDigitalDownloadPeer.PRODUCTS_ID
                    .getColumnName())) {
                this.productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseDigitalDownloadPeer.MAX_DOWNLOADS
                    .getColumnName())) {
                this.maxDownloads = r.getValue(i).asInt();
            } else if (colName
                    .equals(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH
                    .getColumnName())) {
                // The file path comes from the PRODUCTS_FILE_PATH column of the download row.
                this.filePath = r.getValue(i).asString();
            } else if (colName.equals(BaseDigitalDownloadPeer.TIMES_DOWNLOADED
                    .getColumnName())) {
                this.timesDownloaded = r.getValue(i).asInt();
            } else if (colName.equals(BaseDigitalDownloadPeer.CUSTOM1
                    .getColumnName())) {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseDigitalDownloadPeer.CUSTOM2
                    .getColumnName())) {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseDigitalDownloadPeer.CUSTOM3
                    .getColumnName())) {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseDigitalDownloadPeer.EXPIRATION_DATE
                    .getColumnName())) {
                // The three date columns are read as java.util.Date so they fit the Date fields.
                this.expirationDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseDigitalDownloadPeer.LAST_MODIFIED
                    .getColumnName())) {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseDigitalDownloadPeer.DATE_ADDED
                    .getColumnName())) {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else {
                // Any selected column without a branch here makes the whole construction fail. A
                // column added to the select list therefore needs its own branch above.
                throw new DataSetException("Unhandled column named " + colName);
            }
        }
    }

    /**
     * @return Textdarstellung des Objekts
     */
    public String toString() {
        // The three custom fields are left out. Dates that were never set print as null.
        StringBuffer str = new StringBuffer();
        str.append("DigitalDownload:\n");
        str.append("id              = ").append(getId()).append("\n");
        str.append("customerId      = ").append(getCustomerId()).append("\n");
        str.append("productId       = ").append(getProductId()).append("\n");
        str.append("file Path       = ").append(getFilePath()).append("\n");
        str.append("maxDownloads    = ").append(getMaxDownloads()).append("\n");
        str.append("timesDownloaded = ").append(getTimesDownloaded())
                .append("\n");
        str.append("expirationDate  = ").append(getExpirationDate())
                .append("\n");
        str.append("lastModified    = ").append(getLastModified()).append("\n");
        str.append("dateAdded       = ").append(getDateAdded()).append("\n");
        return str.toString();
    }

    /**
     * @return the customerId
     */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * @return the maxDownloads
     */
    public int getMaxDownloads() {
        return maxDownloads;
    }

    /**
     * @param maxDownloads the maxDownloads to set
     */
    public void setMaxDownloads(int maxDownloads) {
        // This setter does no range check, and nothing here keeps timesDownloaded at or below this
        // value.
        this.maxDownloads = maxDownloads;
    }

    /**
     * @return the productId
     */
    public int getProductId() {
        return productId;
    }

    /**
     * @param productId the productId to set
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * @return the timesDownloaded
     */
    public int getTimesDownloaded() {
        return timesDownloaded;
    }

    /**
     * @param timesDownloaded the timesDownloaded to set
     */
    public void setTimesDownloaded(int timesDownloaded) {
        // The stored value is not compared with maxDownloads here.
        this.timesDownloaded = timesDownloaded;
    }

    /**
     * @return the expirationDate
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * @param expirationDate the expirationDate to set
     */
    public void setExpirationDate(Date expirationDate) {
        // A null value is stored as given. toString then prints it as null.
        this.expirationDate = expirationDate;
    }

    /**
     * @return the lastModified
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * @param lastModified the lastModified to set
     */
    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * @return the dateAdded
     */
    public Date getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1 the custom1 to set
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
     * @param custom2 the custom2 to set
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
     * @param custom3 the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

}
