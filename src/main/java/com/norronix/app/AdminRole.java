/*
 * Holds one administrator role (name, description, super-user flag, five free-form custom strings,
 * timestamps, plus the panels and API calls attached to it). It can be filled through its setters
 * or through the constructor, which reads a row returned by a query. toString renders every scalar
 * field and then the text of each attached panel and API call.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseRolePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Used to pass information related to a role. In KonaKart an administrator is setup with a 
 * role which defines permissions.
 */
public class AdminRole
{
    private int id;
    private String name;
    private String description;
    private boolean superUser;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    private Date dateAdded;
    private Date lastModified;
    private AdminPanel[] panels;
    private AdminApiCall[] apiCalls;

    /**
     * Constructor
     */
    public AdminRole()
    {

    }

    /**
     * Constructs an AdminRole object from a Record which is the result of a Torque query.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminRole(Record vr, KKCriteria c) throws DataSetException
    {
        // Wraps the raw row so each value can be read and converted by its position.
        KKRecord r = new KKRecord(vr);
        // The order of the selected columns is taken to match the order of the values in the row,
        // so the position in this list decides which row value belongs to which column.
        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;
        while (i < colList.size())
        {
            // Post-increment means i already points one past the list entry when the value is
            // read, so list index 0 is paired with row value 1, index 1 with value 2, and so on.
            // Columns whose names match no branch are skipped. Fields whose columns were not
            // selected keep their Java defaults: 0, false or null.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseRolePeer.DATE_ADDED.getColumnName()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseRolePeer.DESCRIPTION.getColumnName()))
            {
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.CUSTOM3.getColumnName()))
            {
                custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.CUSTOM4.getColumnName()))
            {
                custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.CUSTOM5.getColumnName()))
            {
                custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.LAST_MODIFIED.getColumnName()))
            {
                lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseRolePeer.NAME.getColumnName()))
            {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseRolePeer.ROLE_ID.getColumnName()))
            {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseRolePeer.SUPER_USER.getColumnName()))
            {
                // Only a stored value of exactly 1 makes the role a super user; 0, 2 or any other
                // number gives false.
                superUser = (r.getValue(i).asInt() == 1);
            }
        }
    }

    /**
     * Produces a multi-line dump of the role, one "key = value" line per scalar field, in a fixed
     * order. Null dates and strings print as "null".
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Role:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("name = ").append(getName()).append("\n");
        str.append("description = ").append(getDescription()).append("\n");
        str.append("superUser? = ").append(isSuperUser()).append("\n");
        str.append("custom1 = ").append(getCustom1()).append("\n");
        str.append("custom2 = ").append(getCustom2()).append("\n");
        str.append("custom3 = ").append(getCustom3()).append("\n");
        str.append("custom4 = ").append(getCustom4()).append("\n");
        str.append("custom5 = ").append(getCustom5()).append("\n");
        str.append("dateAdded = ").append(getDateAdded()).append("\n");
        str.append("lastModified = ").append(getLastModified()).append("\n");

        // Panels and API calls are optional. A null array is skipped entirely, so a role loaded by
        // the Record constructor, which never sets these arrays, prints only its scalar fields.
        if (panels != null)
        {
            for (int i = 0; i < panels.length; i++)
            {
                AdminPanel panel = panels[i];
                // Each element's own text is appended directly after the previous one, with no
                // separator added here.
                str.append(panel.toString());
            }
        }

        if (apiCalls != null)
        {
            for (int i = 0; i < apiCalls.length; i++)
            {
                AdminApiCall apiCall = apiCalls[i];
                str.append(apiCall.toString());
            }
        }

        return str.toString();
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public Date getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public AdminPanel[] getPanels()
    {
        return panels;
    }

    /**
     * Stores the caller's array reference itself. Later changes the caller makes to the array also
     * show up through getPanels and toString.
     */
    public void setPanels(AdminPanel[] panels)
    {
        this.panels = panels;
    }

    public AdminApiCall[] getApiCalls()
    {
        return apiCalls;
    }

    /**
     * Same as setPanels: the array reference is kept as given, not copied, and null is allowed.
     */
    public void setApiCalls(AdminApiCall[] apiCalls)
    {
        this.apiCalls = apiCalls;
    }

    public boolean isSuperUser()
    {
        return superUser;
    }

    /**
     * Only the boolean is stored here. The 1-or-not mapping applies only when the flag is loaded
     * through the Record constructor.
     */
    public void setSuperUser(boolean superUser)
    {
        this.superUser = superUser;
    }

    public String getCustom1()
    {
        return custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public String getCustom2()
    {
        return custom2;
    }

    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    public String getCustom3()
    {
        return custom3;
    }

    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    public String getCustom4()
    {
        return custom4;
    }

    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    public String getCustom5()
    {
        return custom5;
    }

    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }
}
