/*
 * Holds optional lower and upper bounds of three kinds: integer, double and string. Each bound is
 * a nullable object that starts as null. clear resets all six bounds, and the two string methods
 * print them.
 */
package com.norronix.app;

/**
 * Class used to specify additional minimum and maximum values on data items.
 */
public class AdminCustomValidator
{
    /**
     * Boxed types let each bound be null independently of the others.
     */
    private Integer minInt;
    private Integer maxInt;
    private Double  minDouble;
    private Double  maxDouble;
    private String  minStr;
    private String  maxStr;
    
    /**
     * Sets all six bounds back to null, the same state as a new instance.
     */
    public void clear()
    {
        minStr     = null;
        maxStr     = null;
        minInt     = null;
        maxInt     = null;
        minDouble  = null;
        maxDouble  = null;        
    }

    /**
     * Utility method
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("AdminCustomValidator:\n");
        sb.append("min string = ").append(getMinStr()).append("\n");
        sb.append("max string = ").append(getMaxStr()).append("\n");
        sb.append("min int    = ").append(getMinInt()).append("\n");
        sb.append("max int    = ").append(getMaxInt()).append("\n");
        sb.append("min double = ").append(getMinDouble()).append("\n");
        sb.append("max double = ").append(getMaxDouble()).append("\n");
        
        return sb.toString();
    }
    
    /**
     * Returns the contents of the class as a brief string
     * 
     * @return brief string description
     */
    public String toStringBrief()
    {
        // Only the string bounds appear here; the integer and double bounds are left out.
        StringBuffer sb = new StringBuffer();
        sb.append("AdminCustomValidator:");
        sb.append(" min = ").append(getMinStr());
        sb.append(" max = ").append(getMaxStr());
        return(sb.toString());
    }
    
	public Integer getMinInt() {
		return minInt;
	}

	public void setMinInt(Integer minInt) {
		this.minInt = minInt;
	}

	public Integer getMaxInt() {
		return maxInt;
	}

	public void setMaxInt(Integer maxInt) {
		this.maxInt = maxInt;
	}

	public Double getMinDouble() {
		return minDouble;
	}

	public void setMinDouble(Double minDouble) {
		this.minDouble = minDouble;
	}

	public Double getMaxDouble() {
		return maxDouble;
	}

	public void setMaxDouble(Double maxDouble) {
		this.maxDouble = maxDouble;
	}

	public String getMinStr() {
		return minStr;
	}

	public void setMinStr(String minStr) {
		this.minStr = minStr;
	}

	public String getMaxStr() {
		return maxStr;
	}

	public void setMaxStr(String maxStr) {
		this.maxStr = maxStr;
	}


}
