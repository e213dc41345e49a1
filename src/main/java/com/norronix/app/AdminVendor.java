package com.norronix.app;

/**
 * A vendor of a multi-vendor store. Handled only in the Business and Enterprise editions.
 */
public class AdminVendor
{
    private int id;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Vendor:\n");
        str.append("id  = ").append(getId()).append("\n");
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
}
