/*
 * Holds one page of a promotion search: the promotions found, the search that produced them, the
 * page offset, a maximum group size and a total set size. Both constructors leave every field at
 * its default, so arrays and the search start null and the counts start at zero until the setters
 * are called. toString and toStringBrief turn the result into text for logging.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Contains the result of a promotion search.
 */
public class AdminPromotionSearchResult
{ 
    /**
     * May be null; both string methods then report zero promotions.
     */
    private AdminPromotion[] promotions;

    private AdminPromotionSearch promSearch;
   
    private int offset;
    
    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Constructs an empty AdminPromotionSearchResult object.
     */
    public AdminPromotionSearchResult()
    {
     
    }
    
    /**
     * Constructs a AdminPromotionSearchResult object. The record is not read.
     * 
     * @param vr A DB record
     * @param c A KonaKart database criteria object
     * @throws DataSetException in case of a database access error
     */
    public AdminPromotionSearchResult(Record vr, KKCriteria c) 
        throws DataSetException
    {
        
    }

    /**
     * @return a string representation of the data object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
         
        str.append("Promotion Search Result:\n");
        
        str.append("Search = ");
        // The null check is needed because calling toString on a null search would throw a
        // NullPointerException; in that case the literal text null is printed instead.
        if (getPromSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(getPromSearch().toString());
        }

        str.append("\n");

        // A null array and an empty array both print as 0, so this output cannot tell them apart.
        if (getPromotions() != null)
        {
            str.append("No of promotions = ").append(getPromotions().length).append("\n");
        } else
        {
            str.append("No of promotions = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");

        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return a brief string representation of the data object
     */
    public String toStringBrief()
    {
        // Leaves out the search and the max group size; the counts are formatted the same way as
        // in toString.
        StringBuffer str = new StringBuffer();
         
        str.append("Promotion Search Result:\n");
        if (getPromotions() != null)
        {
            str.append("No of promotions = ").append(getPromotions().length).append("\n");
        } else
        {
            str.append("No of promotions = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }

    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public AdminPromotionSearch getPromSearch()
    {
        return promSearch;
    }

    public void setPromSearch(AdminPromotionSearch promSearch)
    {
        this.promSearch = promSearch;
    }

    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    public AdminPromotion[] getPromotions()
    {
        return promotions;
    }

    /**
     * Stores the caller's array reference, not a copy, so later changes the caller makes to the
     * array show up here.
     */
    public void setPromotions(AdminPromotion[] promotions)
    {
        this.promotions = promotions;
    }
}
