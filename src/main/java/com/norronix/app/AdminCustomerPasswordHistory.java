package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustPwdHistPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Describes a customer's password history.
 */
public class AdminCustomerPasswordHistory{

    private int id;

    /**
     * Starts at -1 rather than 0. A record built without CUST_ID in the select list, or with the
     * no-argument constructor, reports -1 until setCustId is called.
     */
    private int custId = -1;

    private String password;

    private Date dateCreated;

    private String custom1;

    /**
     * vanilla constructor
     */
    public AdminCustomerPasswordHistory() {
    }

    /**
     * An AdminCustomerPasswordHistory constructed using an Object Relational Village
     * record
     * 
     * @param vr
     * @param c
     *            contains a map of the columns and the corresponding record index
     * @throws DataSetException 
     */
    public AdminCustomerPasswordHistory(Record vr, KKCriteria c) throws DataSetException {

        // Wrap the Village Record in a KKRecord
        KKRecord r = new KKRecord(vr);

        // Get the list of columns
        UniqueColumnList colList = c.getSelectColumns();

        // There should be one column in the ResultSet for each column in the col
        // list
        int i = 0;

        // Positional walk: once i has been incremented, record value i belongs to select column
        // i-1. That matches the one-based value positions of a Village Record, and the criteria
        // must be the one that produced the record.
        while (i < colList.size()) {

            Column col = colList.get(i++);

            // This compares the whole SQL expression of the column, not just its bare column name.
            // A column counts only when its expression equals that of the matching
            // password-history peer column.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseKkCustPwdHistPeer.ID.getSqlExpression())) {
                this.id = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustPwdHistPeer.CUST_ID.getSqlExpression())) {
                this.custId = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustPwdHistPeer.PASSWORD.getSqlExpression())) {
                this.password = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustPwdHistPeer.DATE_CREATED.getSqlExpression())) {
                this.dateCreated = r.getValue(i).asUtilDate();

            } else if (sqlExpr.equals(BaseKkCustPwdHistPeer.CUSTOM1.getSqlExpression())) {
                this.custom1 = r.getValue(i).asString();
            }
        }
    }

    /**
     * @return String representation of object
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("id                    = ").append(getId()).append("\n");
        str.append("custId                = ").append(getCustId()).append("\n");
        str.append("password              = ").append(getPassword()).append("\n");
        // Without a creation date, both the date line and the elapsed-days line are left out.
        if (getDateCreated() != null) {
            str.append("dateCreated           = ").append(getDateCreated().toString()).append("\n");
            Date now = new Date();
            // The millisecond gap is divided by 86,400,000 ms per day, and the integer division
            // truncates toward zero. For example, 36 hours gives 1. A dateCreated in the future
            // gives 0 or a negative count.
            long elapsedDays = (now.getTime() - getDateCreated().getTime()) / (1000 * 60 * 60 * 24);
            str.append("days since created    = ").append(elapsedDays).append("\n");
        }
        str.append("custom1               = ").append(getCustom1()).append("\n");
        return str.toString();
    }

    /**
     * @return a brief string representation of object
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();
        str.append("Cust Pwd Hist: ").append(getCustId()).append(" ");
        str.append(getPassword()).append(" ");
        // A null date is printed as the text null.
        str.append(getDateCreated());
        return str.toString();
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return Returns the custom1.
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            The custom1 to set.
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * @return Returns the custId.
     */
    public int getCustId() {
        return custId;
    }

    /**
     * @param custId
     *            The custId to set.
     */
    public void setCustId(int custId) {
        this.custId = custId;
    }

    /**
     * @return the dateCreated
     */
    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * @param dateCreated
     *            the dateCreated to set
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }
}
