package com.norronix.app;

/**
 * On certain calls a map of options may be required. These are held in the AdminProdAttrDescOptions
 * class.
 */
public class AdminProdAttrDescOptions
{
    /**
     * Defaults to false until setUpdateProductsOnDelete is called.
     */
    private boolean updateProductsOnDelete = false;

    private String custom1 = null;
    private String custom2 = null;


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("AdminProdAttrDescOptions:\n");
        // Only updateProductsOnDelete is printed; custom1 and custom2 are left out of the text.
        buf.append("updateProductsOnDelete ").append(updateProductsOnDelete).append("\n");
        return buf.toString();
    }

    /**
     * @return the updateProductsOnDelete
     */
    public boolean isUpdateProductsOnDelete() {
        return updateProductsOnDelete;
    }


    /**
     * @param updateProductsOnDelete the updateProductsOnDelete to set
     */
    public void setUpdateProductsOnDelete(boolean updateProductsOnDelete) {
        this.updateProductsOnDelete = updateProductsOnDelete;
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
}
