package com.norronix.app;

/**
 * Information supplied when an order is updated.
 */
public class AdminOrderUpdate 
{
    /**
     * Stays 0 when setUpdatedById is never called.
     */
    private int updatedById = 0;
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {

        StringBuffer str = new StringBuffer();

        str.append("AdminOrderUpdate:\n");
        // No trailing newline is added.
        str.append("updatedById = ").append(getUpdatedById());

        return (str.toString());
    }

    /**
     * Returns object attributes in brief format
     * 
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminOrderUpdate: ");

        // The leading space after "AdminOrderUpdate: " gives two spaces, e.g. "AdminOrderUpdate:
        // updatedById = 0".
        str.append(" updatedById = ").append(getUpdatedById());

        return str.toString();
    }

    /**
     * @return the updatedById
     */
    public int getUpdatedById()
    {
        return updatedById;
    }

    /**
     * @param updatedById the updatedById to set
     */
    public void setUpdatedById(int updatedById)
    {
        this.updatedById = updatedById;
    }    
}
