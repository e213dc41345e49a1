package com.norronix.app;

/**
 * Search criteria for payment schedules.
 */
public class AdminPaymentScheduleSearch
{
    /**
     * A value of -1 (default) ignores this field.
     */
    private int id = -1;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("PaymentScheduleSearch:\n");
        str.append("id  = ").append(getId()).append("\n");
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
}
