package com.norronix.app;

/**
 * Contains a list of expressions matching a search comprising a number of
 * optional search criteria
 */
public class AdminExpressionSearchResult 
{
    /**
     * This is the search that produced the result. toString prints "null" when it is unset.
     */
    private AdminExpressionSearch search;
    /**
     * The array is stored and returned as passed, not copied, so changes made by a caller show
     * through.
     */
    private AdminExpression[] expressions; 
    /**
     * offset, maxGroupSize and totalSetSize are plain values as set. Nothing here checks them
     * against the array's length.
     */
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;
    
    /**
     * Returns a string summarizing the object
     */
    @Override
    public String toString() 
    {
        StringBuffer str = new StringBuffer();
        
        str.append("Expression Search Result:\n");
        str.append("Search = ");
        if (getSearch() == null){
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        if (getExpressions() != null){
            str.append("No of Expressions = ").append(getExpressions().length).append("\n");
        } else {
            // A null array is reported as 0, the same as an empty one.
            str.append("No of Expressions = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return (str.toString());
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return the maxGroupSize
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize the maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return the totalSetSize
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }

    /**
     * @return the search
     */
    public AdminExpressionSearch getSearch() {
        return search;
    }

    /**
     * @param search the search to set
     */
    public void setSearch(AdminExpressionSearch search) {
        this.search = search;
    }

    /**
     * @return the expressions
     */
    public AdminExpression[] getExpressions() {
        return expressions;
    }

    /**
     * @param expressions the expressions to set
     */
    public void setExpressions(AdminExpression[] expressions) {
        this.expressions = expressions;
    }   
}
