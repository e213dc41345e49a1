package com.norronix.app;

/**
 * A rule object that is used when searching. It is applied to the property name defined within the
 * string class member.<br>
 * Refer to the <code>AdminSearchRuleInterface</code> for more details on defined rules.
 */
public class AdminSearchRule
{
    /**
     * propertyName names a property of the object being searched, and rule is the number applied
     * to its search value. A default-constructed rule has a null name and rule 0.
     */
    private String propertyName;
    private int rule;

    public AdminSearchRule()
    {

    }

    /**
     * @param name
     *            The name of the property to which the rule is applied. This is defined within the
     *            underlying object that is being searched upon.
     * @param rule
     *            The rule that is to be applied to the search value
     */
    public AdminSearchRule(String name, int rule)
    {
        // Both values are stored as given, and neither is checked.
        this.propertyName = name;
        this.rule = rule;
    }

    /**
     * @return a descriptive string for this object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminSearchRule:\n");
        str.append("Property Name = ").append(getPropertyName()).append("\n");
        str.append("Rule = ").append(getRule()).append("\n");
        return str.toString();
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public int getRule()
    {
        return rule;
    }

    public void setRule(int rule)
    {
        this.rule = rule;
    }
}
