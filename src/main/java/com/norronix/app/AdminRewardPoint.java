package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkRewardPointsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * The AdminRewardPoint object is used to maintain details of the reward points added to customer accounts.
 */
public class AdminRewardPoint
{
    /**
     * The Reward Point ID maintained in the database
     */
    private int id;

    /**
     * The Store ID associated with this reward points record
     */
    private String storeId;

    /**
     * A code associated with the activity that led to the reward points being awarded
     */
    private String code;

    /**
     * A description associated with the activity that led to the reward points being awarded.
     */
    private String description;

    /**
     * The ID of the customer associated with this reward points record
     */
    private int customerId;

    /**
     * The number of reward points initially awarded to the customer.
     */
    private int initialPoints;

    /**
     * The number of reward points left before they expire.
     */
    private int remainingPoints;

    /**
     * Has all of the reward points associated with this reward point record expired?
     */
    private boolean expired;

    /**
     * The type of transaction that led to the expenditure of reward points.
     */
    private int transactionType;

    /**
     * The date the reward points were added to the customer's account.
     */
    private Date dateAdded;

    /**
     * Constructor
     */
    public AdminRewardPoint()
    {
    }

    /**
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminRewardPoint(Record vr, KKCriteria c) throws DataSetException
    {
        // Values are matched to fields by the SQL expression of the select column at the same
        // position, so the criteria must be the one that produced this record. Unlike AdminReview,
        // a column with no matching branch is ignored here rather than rejected.
        KKRecord r = new KKRecord(vr);
        // SelectColumns indicates which columns are present in the result
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;

        while (i < colList.size())
        {
            // get(i++) advances i first, so the record is read with a 1-based index. Select column
            // 0 is read as value 1, and so on. Moving the increment would shift every field by
            // one.
            Column col = colList.get(i++); // get the column as listed in the criteria
            String sqlExpr = col.getSqlExpression(); // get SQL expression for the column

            // Compare the column with the possible attributes

            if (sqlExpr.equals(BaseKkRewardPointsPeer.CODE.getSqlExpression()))
            {
                this.code = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.CUSTOMERS_ID.getSqlExpression()))
            {
                this.customerId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.DATE_ADDED.getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.DESCRIPTION.getSqlExpression()))
            {
                this.description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.EXPIRED.getSqlExpression()))
            {
                // The flag is stored as an int. 0 gives false and any positive value gives true. A
                // negative value matches neither branch, so expired keeps its current value, which
                // is false for a newly built object.
                int expiredInt = r.getValue(i).asInt();
                if (expiredInt == 0)
                {
                    // The Boolean is unboxed into the primitive field.
                    this.expired = new Boolean(false);
                } else if (expiredInt > 0)
                {
                    this.expired = new Boolean(true);
                }
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.INITIAL_POINTS.getSqlExpression()))
            {
                this.initialPoints = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.KK_REWARD_POINTS_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.REMAINING_POINTS.getSqlExpression()))
            {
                this.remainingPoints = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.STORE_ID.getSqlExpression()))
            {
                this.storeId = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkRewardPointsPeer.TX_TYPE.getSqlExpression()))
            {
                // The raw int is copied as is. No mapping to named transaction types happens here.
                this.transactionType = r.getValue(i).asInt();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints all ten fields, one per line. Unset text and dates print as "null".
        StringBuffer str = new StringBuffer();
        str.append("AdminRewardPoint:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("storeId = ").append(getStoreId()).append("\n");
        str.append("code = ").append(getCode()).append("\n");
        str.append("description = ").append(getDescription()).append("\n");
        str.append("customerId = ").append(getCustomerId()).append("\n");
        str.append("initialPoints = ").append(getInitialPoints()).append("\n");
        str.append("remainingPoints = ").append(getRemainingPoints()).append("\n");
        str.append("expired = ").append(isExpired()).append("\n");
        str.append("transactionType = ").append(getTransactionType()).append("\n");
        str.append("dateAdded = ").append(getDateAdded()).append("\n");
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
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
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
     * @return the initialPoints
     */
    public int getInitialPoints()
    {
        return initialPoints;
    }

    /**
     * @param initialPoints
     *            the initialPoints to set
     */
    public void setInitialPoints(int initialPoints)
    {
        this.initialPoints = initialPoints;
    }

    /**
     * @return the remainingPoints
     */
    public int getRemainingPoints()
    {
        return remainingPoints;
    }

    /**
     * @param remainingPoints
     *            the remainingPoints to set
     */
    public void setRemainingPoints(int remainingPoints)
    {
        this.remainingPoints = remainingPoints;
    }

    /**
     * @return the expired
     */
    public boolean isExpired()
    {
        return expired;
    }

    /**
     * @param expired
     *            the expired to set
     */
    public void setExpired(boolean expired)
    {
        this.expired = expired;
    }

    /**
     * @return the transactionType
     */
    public int getTransactionType()
    {
        return transactionType;
    }

    /**
     * @param transactionType
     *            the transactionType to set
     */
    public void setTransactionType(int transactionType)
    {
        this.transactionType = transactionType;
    }

    /**
     * @return the dateAdded
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

}
