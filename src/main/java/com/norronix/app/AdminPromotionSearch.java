package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.Criteria;

/**
 * Search criteria for promotions. An empty constructor is provided. The setter
 * methods are used to set attribute values. Fields left as null are not used
 * to restrict the search.
 */
public class AdminPromotionSearch
{
    /**
     * Boolean wrappers are used so that null leaves a criterion out, while FALSE filters on a
     * false value.
     */
    private Boolean active;
    private Date startDate;
    private Date endDate;
    private Boolean cumulative;
    private String name;
    private int nameRule;
    private String orderTotalCode;
    private int orderTotalCodeRule;
    private Boolean requiresCoupon;
    private String orderBy;
    private int id;

    
    /** Constructor */
    public AdminPromotionSearch()
    {
    	// The nulls match the Java defaults. The values that differ are nameRule and
    	// orderTotalCodeRule, both 4, and id, -1.
    	active = null;
        startDate = null;
        endDate = null;
        cumulative = null;
        name = null;
        nameRule = 4;
        orderTotalCode = null;
        orderTotalCodeRule = 4;
        requiresCoupon = null;
        orderBy = null;
        id = -1;
    }
    
    /**
     * Constructor taking a database record and criteria; no values are read from them.
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminPromotionSearch(Record r, Criteria c) throws DataSetException
    {
        // Delegates so that an instance built from a record gets the same defaults as one built
        // with the no-argument constructor.
        this();
    }
    
    /**
     * Dates are printed with Date.toString, and unset fields print as "null". The promotion search
     * result's toString embeds this output.
     */
    public String toString()
    {
        StringBuffer out = new StringBuffer();
        
        out.append("PromotionSearch:\n");
        out.append("Id                 = ").append(getId()).append("\n");
        out.append("Name               = ").append(getName()).append("\n");
        out.append("NameRule           = ").append(getNameRule()).append("\n");
        out.append("StartDate          = ").append(getStartDate()).append("\n");
        out.append("EndDate            = ").append(getEndDate()).append("\n");
        out.append("OrderTotalCode     = ").append(getOrderTotalCode()).append("\n");
        out.append("OrderTotalCodeRule = ").append(getOrderTotalCodeRule()).append("\n");
        out.append("Active             = ").append(getActive()).append("\n");
        out.append("Cumulative         = ").append(getCumulative()).append("\n");
        out.append("RequiresCoupn      = ").append(getRequiresCoupon()).append("\n");
        out.append("Order By           = ").append(getOrderBy()).append("\n");

        return out.toString();
    }
    
    /**
     * Returns a brief summary of the class values
     * @return String 
     */
    public String toStringBrief()
    {
        // Only id, name and the date range are shown. Despite the name, the output still spans
        // several lines.
        StringBuffer out = new StringBuffer();
        
        out.append("PromotionSearch: ");
        out.append("Id             = ").append(getId()).append("\n");
        out.append("Name           = ").append(getName()).append("\n");
        out.append("StartDate      = ").append(getStartDate()).append("\n");
        out.append("EndDate        = ").append(getEndDate()).append("\n");
        return out.toString();
    }

    /**
     * @return the active
     */
    public Boolean getActive()
    {
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(Boolean active)
    {
        this.active = active;
    }

    /**
     * @return the cumulative
     */
    public Boolean getCumulative()
    {
        return cumulative;
    }

    /**
     * @param cumulative the cumulative to set
     */
    public void setCumulative(Boolean cumulative)
    {
        this.cumulative = cumulative;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the orderTotalCode
     */
    public String getOrderTotalCode()
    {
        return orderTotalCode;
    }

    /**
     * @param orderTotalCode the orderTotalCode to set
     */
    public void setOrderTotalCode(String orderTotalCode)
    {
        this.orderTotalCode = orderTotalCode;
    }

    /**
     * @return the requiresCoupon
     */
    public Boolean getRequiresCoupon()
    {
        return requiresCoupon;
    }

    /**
     * @param requiresCoupon the requiresCoupon to set
     */
    public void setRequiresCoupon(Boolean requiresCoupon)
    {
        this.requiresCoupon = requiresCoupon;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the nameRule
     */
    public int getNameRule()
    {
        // Defaults to 4, set in the constructor.
        return nameRule;
    }

    /**
     * Set the rule used to match the name.
     * @param nameRule the nameRule to set
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }

    /**
     * @return the orderTotalCodeRule
     */
    public int getOrderTotalCodeRule()
    {
        // Defaults to 4, the same as nameRule.
        return orderTotalCodeRule;
    }

    /**
     * Set the rule used to match the order total code.
     * @param orderTotalCodeRule the orderTotalCodeRule to set
     */
    public void setOrderTotalCodeRule(int orderTotalCodeRule)
    {
        this.orderTotalCodeRule = orderTotalCodeRule;
    }
}
