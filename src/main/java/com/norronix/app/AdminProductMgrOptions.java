package com.norronix.app;

import java.util.Calendar;

/**
 * Options that change how the product manager reads and writes products.
 */
public class AdminProductMgrOptions
{
    /**
     * The catalog whose external prices and quantities are used.
     */
    private String catalogId;

    private boolean useExternalPrice;
    private boolean useExternalQuantity;
    /**
     * A future date selects the prices that will apply on that date.
     */
    private Calendar priceDate;

    private boolean ignoreQuantity;
    private boolean ignoreOrdered;
    private boolean ignoreViewedCount;
    private boolean getRelationshipData;
    private String relationCustom1;
    private String relationCustom2;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("ProductMgrOptions:\n");
        str.append("catalogId            = ").append(getCatalogId()).append("\n");
        str.append("useExternalPrice     = ").append(isUseExternalPrice()).append("\n");
        str.append("useExternalQuantity  = ").append(isUseExternalQuantity()).append("\n");
        str.append("priceDate            = ").append(getPriceDate()).append("\n");
        str.append("ignoreQuantity       = ").append(isIgnoreQuantity()).append("\n");
        str.append("ignoreOrdered        = ").append(isIgnoreOrdered()).append("\n");
        str.append("ignoreViewedCount    = ").append(isIgnoreViewedCount()).append("\n");
        str.append("getRelationshipData  = ").append(isGetRelationshipData()).append("\n");
        str.append("relationCustom1      = ").append(getRelationCustom1()).append("\n");
        str.append("relationCustom2      = ").append(getRelationCustom2()).append("\n");
        return str.toString();
    }

    /**
     * @return the catalogId
     */
    public String getCatalogId()
    {
        return catalogId;
    }

    /**
     * @param catalogId
     *            the catalogId to set
     */
    public void setCatalogId(String catalogId)
    {
        this.catalogId = catalogId;
    }

    /**
     * @return the useExternalPrice
     */
    public boolean isUseExternalPrice()
    {
        return useExternalPrice;
    }

    /**
     * @param useExternalPrice
     *            the useExternalPrice to set
     */
    public void setUseExternalPrice(boolean useExternalPrice)
    {
        this.useExternalPrice = useExternalPrice;
    }

    /**
     * @return the useExternalQuantity
     */
    public boolean isUseExternalQuantity()
    {
        return useExternalQuantity;
    }

    /**
     * @param useExternalQuantity
     *            the useExternalQuantity to set
     */
    public void setUseExternalQuantity(boolean useExternalQuantity)
    {
        this.useExternalQuantity = useExternalQuantity;
    }

    /**
     * @return the priceDate
     */
    public Calendar getPriceDate()
    {
        return priceDate;
    }

    /**
     * @param priceDate
     *            the priceDate to set
     */
    public void setPriceDate(Calendar priceDate)
    {
        this.priceDate = priceDate;
    }

    /**
     * @return the ignoreQuantity
     */
    public boolean isIgnoreQuantity()
    {
        return ignoreQuantity;
    }

    /**
     * @param ignoreQuantity
     *            the ignoreQuantity to set
     */
    public void setIgnoreQuantity(boolean ignoreQuantity)
    {
        this.ignoreQuantity = ignoreQuantity;
    }

    /**
     * @return the ignoreOrdered
     */
    public boolean isIgnoreOrdered()
    {
        return ignoreOrdered;
    }

    /**
     * @param ignoreOrdered
     *            the ignoreOrdered to set
     */
    public void setIgnoreOrdered(boolean ignoreOrdered)
    {
        this.ignoreOrdered = ignoreOrdered;
    }

    /**
     * @return the ignoreViewedCount
     */
    public boolean isIgnoreViewedCount()
    {
        return ignoreViewedCount;
    }

    /**
     * @param ignoreViewedCount
     *            the ignoreViewedCount to set
     */
    public void setIgnoreViewedCount(boolean ignoreViewedCount)
    {
        this.ignoreViewedCount = ignoreViewedCount;
    }

    /**
     * @return the getRelationshipData
     */
    public boolean isGetRelationshipData()
    {
        return getRelationshipData;
    }

    /**
     * @param getRelationshipData
     *            the getRelationshipData to set
     */
    public void setGetRelationshipData(boolean getRelationshipData)
    {
        this.getRelationshipData = getRelationshipData;
    }

    /**
     * @return the relationCustom1
     */
    public String getRelationCustom1()
    {
        return relationCustom1;
    }

    /**
     * @param relationCustom1
     *            the relationCustom1 to set
     */
    public void setRelationCustom1(String relationCustom1)
    {
        this.relationCustom1 = relationCustom1;
    }

    /**
     * @return the relationCustom2
     */
    public String getRelationCustom2()
    {
        return relationCustom2;
    }

    /**
     * @param relationCustom2
     *            the relationCustom2 to set
     */
    public void setRelationCustom2(String relationCustom2)
    {
        this.relationCustom2 = relationCustom2;
    }
}
