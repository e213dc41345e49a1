package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseLanguagesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * This class contains details of a language
 */
public class AdminLanguage
{
    /**
     * The record constructor fills each field only when its column is in the select list. A field
     * whose column was not selected keeps 0, null or false.
     */
    private int id;       // LANGUAGES_ID
    private String name;
    private String code;
    private String locale;
    private String image;
    private String directory;
    private int sortOrder;     // SORT_ORDER

    /**
     * The record constructor never sets this, so it is false on every bean built from a query.
     */
    private boolean setAsDefault;      // Transient field, indicating that this 
                                       // language should be set as the default
    
    private boolean displayOnly;       // DISPLAY_ONLY

    /**
     * The record constructor never sets this, so it is 0 on every bean built from a query.
     */
    private int dataLanguage; // Transient field not in database
    
    /**
     * Default constructor
     */
    public AdminLanguage()
    {
    }

    /**
     * Populates a bean from a Village record. The select columns of the criteria identify which
     * field each value of the record belongs to.
     * 
     * @param vr
     *            Village record that will be converted to a KKRecord
     * @param c
     *            KKCriteria object containing a list of fields that are to be populated in
     *            the bean
     * @throws DataSetException
     */
    public AdminLanguage(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        // The loop header has no increment; the post-increment on the next line moves i. This
        // leaves i one ahead of the column just read, so column 0 is read as record value 1,
        // because record values count from 1. Changing either index shifts every field onto the
        // wrong value.
        for (int i = 0; i < colList.size();)
        {
            String colName = colList.get(i++).getColumnName();
            // Columns are matched by bare column name. A selected column that matches no branch is
            // skipped.
            if (colName.equals(BaseLanguagesPeer.LANGUAGES_ID.getColumnName()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseLanguagesPeer.NAME.getColumnName()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseLanguagesPeer.CODE.getColumnName()))
            {
                this.code = r.getValue(i).asString();
            } else if (colName.equals(BaseLanguagesPeer.LOCALE.getColumnName()))
            {
                this.locale = r.getValue(i).asString();
            } else if (colName.equals(BaseLanguagesPeer.IMAGE.getColumnName()))
            {
                this.image = r.getValue(i).asString();
            } else if (colName.equals(BaseLanguagesPeer.DIRECTORY.getColumnName()))
            {
                this.directory = r.getValue(i).asString();
            } else if (colName.equals(BaseLanguagesPeer.SORT_ORDER.getColumnName()))
            {
                this.sortOrder = r.getValue(i).asInt();
            } else if (colName.equals(BaseLanguagesPeer.DISPLAY_ONLY.getColumnName()))
            {
                int _displayOnly = r.getValue(i).asInt();
                
                // Any non-zero value marks the language as display-only, not just 1.
                if (_displayOnly == 0)
                {
                    this.displayOnly = false;
                } else
                {
                    this.displayOnly = true;
                }
            }
        }
    }

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Language:\n");
        str.append("code         = ").append(this.getCode()).append("\n");
        str.append("locale       = ").append(this.getLocale()).append("\n");
        str.append("directory    = ").append(this.getDirectory()).append("\n");
        str.append("id           = ").append(this.getId()).append("\n");
        str.append("data langId  = ").append(this.getDataLanguage()).append("\n");
        str.append("display Only = ").append(this.isDisplayOnly()).append("\n");
        str.append("image        = ").append(this.getImage()).append("\n");
        str.append("name         = ").append(this.getName()).append("\n");
        str.append("default      = ").append(this.isSetAsDefault()).append("\n");
        str.append("sortOrder    = ").append(this.getSortOrder()).append("\n");

        return (str.toString());
    }

    /**
     * @return String representation without all the fields
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("Language: ");
        str.append(this.getId()).append(" ");
        str.append(this.getCode()).append(" ");
        str.append(this.getLocale()).append(" ");
        str.append(this.getName());
        
        // The suffix is added only for display-only languages. Otherwise the brief form ends with
        // the name.
        if (this.isDisplayOnly())
        {
            str.append(" (Display-Only)");
        }

        return (str.toString());
    }

    /**
     * @return the two character language code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the two character code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @return String representing the directory to the language files
     */
    public String getDirectory()
    {
        return directory;
    }

    /**
     * @param directory
     *            String representing the directory to the language files
     */
    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    /**
     * @return Return the language id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the language id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the image name
     */
    public String getImage()
    {
        return image;
    }

    /**
     * @param image
     *            image name to set
     */
    public void setImage(String image)
    {
        this.image = image;
    }

    /**
     * @return the language name in English (e.g. German)
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name as in English (e.g. German or English)
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the sortOrder.
     */
    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * @param sortOrder
     *            The sortOrder to set.
     */
    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * @return Returns the setAsDefault.
     */
    public boolean isSetAsDefault()
    {
        return setAsDefault;
    }

    /**
     * @param setAsDefault
     *            The setAsDefault to set.
     */
    public void setSetAsDefault(boolean setAsDefault)
    {
        this.setAsDefault = setAsDefault;
    }

    /**
     * @return Returns the locale.
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * @param locale
     *            The locale to set.
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    /**
     * @return Returns the displayOnly.
     */
    public boolean isDisplayOnly()
    {
        return displayOnly;
    }

    /**
     * @param displayOnly
     *            The displayOnly to set.
     */
    public void setDisplayOnly(boolean displayOnly)
    {
        this.displayOnly = displayOnly;
    }

	/**
	 * @return Returns the language id for which data is being translated
	 */
	public int getDataLanguage() {
		return dataLanguage;
	}

	/**
	 * @param dataLanguage the language id for which data is being translated
	 */
	public void setDataLanguage(int dataLanguage) {
		this.dataLanguage = dataLanguage;
	}
}
