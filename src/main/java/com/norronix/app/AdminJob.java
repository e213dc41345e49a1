package com.norronix.app;

/**
 * A job of the scheduler, as reported in an AdminJobStatusResponse.
 */
public class AdminJob
{
    private String name;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Job:\n");
        str.append("name  = ").append(getName()).append("\n");
        return str.toString();
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
}
