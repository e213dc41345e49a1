package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Ergebnis einer Suche nach digitalen Downloads
 */
public class AdminDigitalDownloadSearchResult {

  /** Offset */
  private int       offset;
  /** Maximale Gruppengröße */
  private int       maxGroupSize;
  /** Gesamtzahl der Treffer */
  private int       totalSetSize;
  /** Gefundene digitale Downloads */
  private AdminDigitalDownload[] digDownloads;

  /**
   * Default-Konstruktor
   */
  public AdminDigitalDownloadSearchResult() {
  }

  /**
   * Konstruktor mit Datensatz-Signatur; übernimmt keine Werte.
   * 
   * @param r Datensatz
   * @param c Kriterien
   * @throws DataSetException Datensatzfehler
   */
  public AdminDigitalDownloadSearchResult(Record r, KKCriteria c)
      throws DataSetException {
  }

  /**
   * @return Textdarstellung des Objekts
   */
  public String toString() {
    // A null array is reported as zero records, so this method never reads the length of null.
    StringBuffer str = new StringBuffer();
    str.append("Digital Download Search Result:\n");
    if (getDigDownloads() != null) {
      // This counts only the records held in this result, which can be fewer than totalSetSize.
      str.append("No of Digital Download Records = ").append(getDigDownloads().length).append(
          "\n");
    } else {
      str.append("No of Digital Download Record = 0\n");
    }
    str.append("Offset = ").append(getOffset()).append("\n");
    str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
    str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
    return str.toString();
  }

  /**
   * @return Kurzdarstellung des Inhalts
   */
  public String toStringBrief() {
    // The brief form leaves out the record count and maxGroupSize.
    StringBuffer str = new StringBuffer();
    str.append("Digital Download Search Result:\n");
    str.append("Offset = ").append(getOffset()).append("\n");
    str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
    return str.toString();
  }

  /**
   * Gets the offset.
   * 
   * @return offset
   */
  public int getOffset() {
    return offset;
  }

  /**
   * Sets the offset
   * 
   * @param offset
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Gets the maxGroupSize.
   * 
   * @return maxGroupSize
   */
  public int getMaxGroupSize() {
    return maxGroupSize;
  }

  /**
   * Sets the maxGroupSize
   * 
   * @param maxGroupSize
   */
  public void setMaxGroupSize(int maxGroupSize) {
    this.maxGroupSize = maxGroupSize;
  }

  /**
   * Gets the totalSetSize.
   * 
   * @return totalSetSize
   */
  public int getTotalSetSize() {
    return totalSetSize;
  }

  /**
   * Sets the totalSetSize
   * 
   * @param totalSetSize
   */
  public void setTotalSetSize(int totalSetSize) {
    this.totalSetSize = totalSetSize;
  }

  /**
   * Gets the digDownloads.
   * 
   * @return digDownloads
   */
  public AdminDigitalDownload[] getDigDownloads() {
    return digDownloads;
  }

  /**
   * Sets the digDownloads
   * 
   * @param digDownloads
   */
  public void setDigDownloads(AdminDigitalDownload[] digDownloads) {
    // The array reference is stored without a copy. Later changes to the caller's array show up in
    // this result.
    this.digDownloads = digDownloads;
  }
}
