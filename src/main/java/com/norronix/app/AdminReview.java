package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseLanguagesPeer;
import com.konakart.om.BaseReviewsDescriptionPeer;
import com.konakart.om.BaseReviewsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * The AdminReview object is used to maintain information on reviews
 * 
 */
public class AdminReview
{

    /**
     * An automatically generated ID number for the review
     */
    private int id;

    /**
     * The name of the customer that wrote the review
     */
    private String customerName;

    /**
     * The rating the customer allocated to the product
     */
    private int rating;

    /**
     * The average rating allocated to the product by customers
     */
    private BigDecimal averageRating;

    /**
     * The date the review was added
     */
    private Date dateAdded;

    /**
     * The date the review was last modified
     */
    private Date dateLastModified;

    /**
     * The number of times the review was read by other customers
     */
    private int timesRead;

    /**
     * The text included in the customer's review
     */
    private String reviewText;

    /**
     * The ID number of the customer that wrote the review in the database
     */
    private int customerId = 0;

    /**
     * The ID number of the product being reviewed in the database
     */
    private int productId = 0;

    /**
     * The ID number of the vendor associated with a product review in the database
     */
    private int vendorId = 0;

    /**
     * The state of the review
     */
    private int status;

    /**
     * Product information associated with the review
     */
    private AdminProduct product;

    /**
     * The name of the language in which the review was written
     */
    private String languageName;

    /**
     * The ID number of the language in which the review was written
     */
    private int languageId;

    /**
     * A place holder for custom data
     */
    private String custom1;

    /**
     * A place holder for custom data
     */
    private String custom2;

    /**
     * A place holder for custom data
     */
    private String custom3;

    /**
     * Default Constructor
     */
    public AdminReview()
    {

    }

    /**
     * This constructor extracts the Review information from the Record and KKCriteria object
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminReview(Record vr, KKCriteria c) throws DataSetException
    {
        // The criteria must be the one that produced this record, because each value is matched to
        // a field by the SQL expression of the select column at the same position. averageRating
        // and product are never filled from the record. They stay null until set through their
        // setters.
        KKRecord r = new KKRecord(vr);

        // SelectColumns indicates which columns are present in the result
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;

        // Fields whose columns were not selected keep their defaults: 0 for the ints and null for
        // text and dates.
        while (i < colList.size())
        {
            // get(i++) advances i before the value is read, so the record is read with a 1-based
            // index. Select column 0 is read as value 1, column 1 as value 2, and so on. Moving
            // the increment would shift every field by one.
            Column col = colList.get(i++); // get the column as listed in the criteria
            String sqlExpr = col.getSqlExpression(); // get SQL expression for the column

            // Match the column

            if (sqlExpr.equals(BaseReviewsPeer.REVIEWS_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.CUSTOMERS_NAME.getSqlExpression()))
            {
                this.customerName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseReviewsPeer.REVIEWS_RATING.getSqlExpression()))
            {
                this.rating = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.DATE_ADDED.getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseReviewsPeer.LAST_MODIFIED.getSqlExpression()))
            {
                this.dateLastModified = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseReviewsPeer.REVIEWS_READ.getSqlExpression()))
            {
                this.timesRead = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsDescriptionPeer.REVIEWS_TEXT.getSqlExpression()))
            {
                // The text and language id come from the review description columns and the
                // language name from the languages columns. A query filling these fields must
                // select those tables' columns.
                this.reviewText = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseReviewsPeer.CUSTOMERS_ID.getSqlExpression()))
            {
                this.customerId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.VENDOR_ID.getSqlExpression()))
            {
                this.vendorId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.PRODUCTS_ID.getSqlExpression()))
            {
                this.productId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseLanguagesPeer.NAME.getSqlExpression()))
            {
                this.languageName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseReviewsDescriptionPeer.LANGUAGES_ID.getSqlExpression()))
            {
                this.languageId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.STATE.getSqlExpression()))
            {
                this.status = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseReviewsPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseReviewsPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseReviewsPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else
            {
                // Any selected column with no branch above fails the whole construction. A column
                // added to the review query therefore needs a matching branch here.
                throw new DataSetException("Unknown AdminReview column: " + sqlExpr);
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
        // dateLastModified and product are not included in this output.
        StringBuffer str = new StringBuffer();
        str.append("Review:\n");
        str.append("id             = ").append(getId()).append("\n");
        str.append("customerName   = ").append(getCustomerName()).append("\n");
        str.append("rating         = ").append(getRating()).append("\n");
        str.append("averageRating  = ").append(getAverageRating()).append("\n");
        str.append("dateAdded      = ").append(getDateAdded()).append("\n");
        str.append("timesRead      = ").append(getTimesRead()).append("\n");
        str.append("reviewText     = ").append(getReviewText()).append("\n");
        str.append("customerId     = ").append(getCustomerId()).append("\n");
        str.append("vendorId       = ").append(getVendorId()).append("\n");
        str.append("productId      = ").append(getProductId()).append("\n");
        str.append("languageName   = ").append(getLanguageName()).append("\n");
        str.append("languageId     = ").append(getLanguageId()).append("\n");
        str.append("status         = ").append(getStatus()).append("\n");
        str.append("custom1        = ").append(getCustom1()).append("\n");
        str.append("custom2        = ").append(getCustom2()).append("\n");
        str.append("custom3        = ").append(getCustom3()).append("\n");
        return str.toString();
    }

    /**
     * Brief print routine
     * 
     * @return String representation
     */
    public String toStringBrief()
    {
        // Only the id, customer name and rating, separated by spaces. For example, id 12 with no
        // customer name and rating 4 gives "Review: 12 null 4".
        StringBuffer str = new StringBuffer();
        str.append("Review: ");
        str.append(getId()).append(" ");
        str.append(getCustomerName()).append(" ");
        str.append(getRating());
        return str.toString();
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
     * @return the customerName
     */
    public String getCustomerName()
    {
        return customerName;
    }

    /**
     * @param customerName
     *            the customerName to set
     */
    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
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
     * @return the languageId
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            the languageId to set
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    /**
     * @return the languageName
     */
    public String getLanguageName()
    {
        return languageName;
    }

    /**
     * @param languageName
     *            the languageName to set
     */
    public void setLanguageName(String languageName)
    {
        this.languageName = languageName;
    }

    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the rating
     */
    public int getRating()
    {
        return rating;
    }

    /**
     * @param rating
     *            the rating to set
     */
    public void setRating(int rating)
    {
        this.rating = rating;
    }

    /**
     * @return the averageRating
     */
    public BigDecimal getAverageRating()
    {
        return averageRating;
    }

    /**
     * @param averageRating
     *            the averageRating to set
     */
    public void setAverageRating(BigDecimal averageRating)
    {
        this.averageRating = averageRating;
    }

    /**
     * @return the reviewText
     */
    public String getReviewText()
    {
        return reviewText;
    }

    /**
     * @param reviewText
     *            the reviewText to set
     */
    public void setReviewText(String reviewText)
    {
        this.reviewText = reviewText;
    }

    /**
     * @return the timesRead
     */
    public int getTimesRead()
    {
        return timesRead;
    }

    /**
     * @param timesRead
     *            the timesRead to set
     */
    public void setTimesRead(int timesRead)
    {
        this.timesRead = timesRead;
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

    /**
     * @return the product
     */
    public AdminProduct getProduct()
    {
        return product;
    }

    /**
     * @param product
     *            the product to set
     */
    public void setProduct(AdminProduct product)
    {
        this.product = product;
    }

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * @return the dateLastModified
     */
    public Date getDateLastModified()
    {
        return dateLastModified;
    }

    /**
     * @param dateLastModified
     *            the dateLastModified to set
     */
    public void setDateLastModified(Date dateLastModified)
    {
        this.dateLastModified = dateLastModified;
    }

    /**
     * @return the vendorId
     */
    public int getVendorId()
    {
        return vendorId;
    }

    /**
     * @param vendorId
     *            the vendorId to set
     */
    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }

}
