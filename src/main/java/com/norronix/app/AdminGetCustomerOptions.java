package com.norronix.app;

/**
 * This object contains options for controlling the list of customers retrieved.
 */
public class AdminGetCustomerOptions
{
    /**
     * All three options default to false, so a new instance requests no related customers: no
     * children, no descendants and no parent. Each flag is set on its own, and nothing here stops
     * several from being true at once.
     */
    private boolean getChildren = false;

    private boolean getChildTree = false;

    private boolean getParent = false;

    /**
     * Constructor 
     */
    public AdminGetCustomerOptions()
    {
    }

    /**
     * @return <code>true</code> if we want customers who are children of the selected customer  
     */
    public boolean isGetChildren()
    {
        return getChildren;
    }

    /**
     * @param getChildren
     */
    public void setGetChildren(boolean getChildren)
    {
        this.getChildren = getChildren;
    }

    /**
     * @return <code>true</code> if we want all the descendents of the selected customer  
     */
    public boolean isGetChildTree()
    {
        return getChildTree;
    }

    /**
     * @param getChildTree
     */
    public void setGetChildTree(boolean getChildTree)
    {
        this.getChildTree = getChildTree;
    }

    /**
     * @return <code>true</code> if we want the parent of the selected customer  
     */
    public boolean isGetParent()
    {
        return getParent;
    }

    /**
     * @param getParent
     */
    public void setGetParent(boolean getParent)
    {
        this.getParent = getParent;
    }

}
