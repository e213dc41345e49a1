package com.norronix.app;

/**
 * This class is used to define search restrictions on a Tag search. To define more than one constraint 
 * add them to this object. When using the cloneMe method, the returned 
 * object will be cast to AdminTagConstraint.
 */
public class AdminTagConstraint
{
    /**
     * Null, not an empty array, when nothing has been added or after clearConstraints.
     */
    private AdminTagInnerConstraint[] constraints;

    /**
     * @return a new instance of this object cloned from this object
     */
    public AdminTagConstraint cloneMe()
    {
        // Deep copy: each entry is cloned through its own cloneMe. Null entries stay null and a
        // null array stays null, so changes to the copy's entries do not reach this object.
        AdminTagConstraint newObj = new AdminTagConstraint();
        if (constraints != null)
        {
            newObj.constraints = new AdminTagInnerConstraint[constraints.length];
            for (int i = 0; i < constraints.length; i++)
            {
                if (constraints[i] != null)
                {
                    newObj.constraints[i] = constraints[i].cloneMe();
                }
            }
        }
        return newObj;
    }

    /**
     * Method to add a constraint
     * 
     * @param constraint
     */
    public void addConstraint(AdminTagInnerConstraint constraint)
    {
        // A null constraint is ignored rather than stored.
        if (constraint == null)
            return;

        if (constraints == null)
        {
            constraints = new AdminTagInnerConstraint[1];
            constraints[0] = constraint;
        } else
        {
            // Grows by exactly one slot per call. Earlier constraints keep their order and the new
            // one goes last.
            AdminTagInnerConstraint[] tmp = new AdminTagInnerConstraint[constraints.length + 1];
            AdminTagInnerConstraint c;
            for (int i = 0; i < constraints.length; i++)
            {
                c = constraints[i];
                tmp[i] = c;
            }
            tmp[constraints.length] = constraint;
            constraints = tmp;
        }
    }

    /**
     * Clear all previously defined constraints.
     */
    public void clearConstraints()
    {
        constraints = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminTagConstraint:\n");

        if (constraints != null)
        {
            AdminTagInnerConstraint c;
            for (int i = 0; i < constraints.length; i++)
            {
                c = constraints[i];
                str.append(c.toString());
            }
        } else
        {
            str.append("constraints == null\n");
        }
        return str.toString();
    }

    /**
     * @return the constraints
     */
    public AdminTagInnerConstraint[] getConstraints()
    {
        return constraints;
    }

    /**
     * @param constraints
     *            the constraints to set
     */
    public void setConstraints(AdminTagInnerConstraint[] constraints)
    {
        // Stores the given array itself, so later changes to that array show through this object.
        this.constraints = constraints;
    }
}
