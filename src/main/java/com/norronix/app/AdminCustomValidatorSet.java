/*
 * Pairs field ids with validators by array index, and records an item count and a millisecond
 * timestamp. toString walks the first totalItems positions of both arrays together, so ids[i] is
 * shown beside customValidators[i].
 */
package com.norronix.app;

/**
 * Contains one or more AdminCustomValidators against a corresponding set of fields specified by
 * ids.
 */
public class AdminCustomValidatorSet
{
    /**
     * Stays 0 until it is set, and it is never derived from the array lengths.
     */
    private int totalItems = 0;
    
    /**
     * Set from System.currentTimeMillis when the object is created, unless setTimestamp replaces
     * it later.
     */
    private long timestamp = System.currentTimeMillis();
    
    private String[] ids;
    
    private AdminCustomValidator[] customValidators;
 
    /**
     * Utility method
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("AdminCustomValidatorSet:\n");
        sb.append("Timestamp   = ").append(getTimestamp()).append("\n");
        sb.append("Total Items = ").append(getTotalItems()).append("\n");
        // totalItems drives the loop, not the array lengths. Both arrays must hold at least that
        // many entries, with non-null validators, or an exception is thrown. With totalItems 0,
        // neither array is read.
        for (int i = 0; i < getTotalItems(); i++)
        {
            sb.append("\t" + getIds()[i] + " = " + getCustomValidators()[i].toStringBrief()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Returns the contents of the class as a brief string
     * 
     * @return brief string description
     */
    public String toStringBrief()
    {
        StringBuffer sb = new StringBuffer();      
        sb.append("AdminCustomValidatorSet:");
        sb.append(" Timestamp = ").append(getTimestamp());
        sb.append(" Total Items = ").append(getTotalItems());
        return(sb.toString());
    }

	public int getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	public AdminCustomValidator[] getCustomValidators() {
		return customValidators;
	}

	public void setCustomValidators(AdminCustomValidator[] customValidators) {
		this.customValidators = customValidators;
	}

   
}
