package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;

/**
 * A name value object.
 */
public class AdminNameValue
{

    private String name;

    private String value;

    /**
     * Constructor
     */
    public AdminNameValue()
    {

    }

    /**
     * Builds the object from a raw database record
     * 
     * @param r
     *            a raw record retrieved from the database
     * @param criteria
     * @throws DataSetException
     */
    public AdminNameValue(Record r, Criteria criteria) throws DataSetException
    {

    }

    /**
     * This constructor provides a convenient way to create a name value object
     * 
     * @param name
     * @param value
     */
    public AdminNameValue(String name, String value)
    {
        // Either argument may be null. toString then prints "null" for it.
        this.name = name;
        this.value = value;
    }

    /**
     * This constructor provides a convenient way to create a name value object
     * 
     * @param name
     * @param value
     */
    public AdminNameValue(String name, int value)
    {
        this.name = name;
        // The int is stored as its decimal string, so the value is always read back as a String.
        // For example, 42 becomes "42" and -7 becomes "-7".
        this.value = (new Integer(value)).toString();
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("NameValue:\n");
        buf.append("name = ").append(getName()).append("\n");
        buf.append("value = ").append(getValue()).append("\n");

        return buf.toString();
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

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

}
