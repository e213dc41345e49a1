package com.norronix.app;

/**
 * Search criteria for reviews. A value of -1 (default) ignores a field.
 */
public class AdminReviewSearch
{
    private int id = -1;
    private int status = -1;
    private int customerId = -1;
    private int vendorId = -1;
    private int productId = -1;
    private int rating = -1;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("ReviewSearch:\n");
        str.append("id          = ").append(getId()).append("\n");
        str.append("status      = ").append(getStatus()).append("\n");
        str.append("customerId  = ").append(getCustomerId()).append("\n");
        str.append("vendorId    = ").append(getVendorId()).append("\n");
        str.append("productId   = ").append(getProductId()).append("\n");
        str.append("rating      = ").append(getRating()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the vendorId
     */
    public int getVendorId()
    {
        return vendorId;
    }

    /**
     * @param vendorId
     *            the vendorId to set
     */
    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }

    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the rating
     */
    public int getRating()
    {
        return rating;
    }

    /**
     * @param rating
     *            the rating to set
     */
    public void setRating(int rating)
    {
        this.rating = rating;
    }
}
