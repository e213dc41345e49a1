package com.norronix.app;

/**
 * One constraint of an AdminTagConstraint: a tag name and the value it must match under the rule.
 */
public class AdminTagInnerConstraint
{
    private String name;
    private String value;
    /**
     * The search rule for the value: 0 exact, 1 ends with, 2 starts with, 3 contains, 4 the
     * configured wildcards (default).
     */
    private int rule = 4;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("TagInnerConstraint:\n");
        str.append("name   = ").append(getName()).append("\n");
        str.append("value  = ").append(getValue()).append("\n");
        str.append("rule   = ").append(getRule()).append("\n");
        return str.toString();
    }

    /**
     * @return a new instance of this object cloned from this object
     */
    public AdminTagInnerConstraint cloneMe()
    {
        AdminTagInnerConstraint newObj = new AdminTagInnerConstraint();
        newObj.name = name;
        newObj.value = value;
        newObj.rule = rule;
        return newObj;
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

    /**
     * @return the rule
     */
    public int getRule()
    {
        return rule;
    }

    /**
     * @param rule
     *            the rule to set
     */
    public void setRule(int rule)
    {
        this.rule = rule;
    }
}
