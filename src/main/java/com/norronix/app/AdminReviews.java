package com.norronix.app;

/**
 * The AdminReviews object is used to maintain a list of reviews
 */
public class AdminReviews
{

    private AdminReview reviewArray[];

    /**
     * Set independently of reviewArray, so it can differ from the array length.
     */
    private int totalNumReviews;

    private int offset;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminReviews:\n");
        str.append("totalNumReviews = ").append(getTotalNumReviews()).append("\n");
        str.append("offset          = ").append(getOffset()).append("\n");

        if (reviewArray == null)
        {
            str.append("reviews         = null\n");
        } else
        {
            // This label has no newline, so the first review entry continues on the same line.
            str.append("reviews         = ");

            // Lists at most the first 10 reviews, showing only product id and text for each. Every
            // listed element is dereferenced, so none of the first ten may be null.
            for (int r = 0; r < Math.min(reviewArray.length, 10); r++)
            {
                str.append("reviews         " + r + " " + reviewArray[r].getProductId() + " " + reviewArray[r].getReviewText()).append("\n");
            }
        }

        return str.toString();
    }

    /**
     * @return the reviews
     */
    public AdminReview[] getReviewArray()
    {
        return reviewArray;
    }

    /**
     * @param reviewArray
     *            the reviewArray to set
     */
    public void setReviewArray(AdminReview[] reviewArray)
    {
        this.reviewArray = reviewArray;
    }

    /**
     * @return the totalNumReviews
     */
    public int getTotalNumReviews()
    {
        return totalNumReviews;
    }

    /**
     * @param totalNumReviews
     *            the totalNumReviews to set
     */
    public void setTotalNumReviews(int totalNumReviews)
    {
        this.totalNumReviews = totalNumReviews;
    }

    /**
     * @return the offset
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

}
