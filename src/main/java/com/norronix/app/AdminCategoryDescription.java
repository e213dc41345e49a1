package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCategoriesDescriptionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * Contains information on a category with respect to the language.
 */
public class AdminCategoryDescription
{
    private int categoryId;

    private int languageId;

    /**
     * Not filled by the record constructor; it is only set through setLanguage.
     */
    private AdminLanguage language;

    private String name;
    
    private String description;

    /**
     * Constructor
     */
    public AdminCategoryDescription()
    {
    }

    /**
     * Constructor. It creates a java object from the DB village model.
     * 
     * @param vr
     *            DB record
     * @param c
     *            KonaKart Criteria
     * @throws DataSetException
     */
    public AdminCategoryDescription(Record vr, KKCriteria c)
            throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        
        // Columns are matched by bare column name in select-list order. Unselected ones keep their
        // defaults of 0 or null.
        int i = 0;
        while (i < colList.size())
        {
            // The increment before matching keeps positions aligned past unmatched columns and
            // yields the one-based index the record is read with.
            String colName = colList.get(i++).getColumnName();
    
            if (colName.equals(BaseCategoriesDescriptionPeer.CATEGORIES_ID.getColumnName()))
            {
                categoryId = r.getValue(i).asInt();
            } else if (colName.equals(BaseCategoriesDescriptionPeer.LANGUAGE_ID.getColumnName()))
            {
                languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseCategoriesDescriptionPeer.CATEGORIES_NAME.getColumnName()))
            {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseCategoriesDescriptionPeer.DESCRIPTION.getColumnName()))
            {
                description = r.getValue(i).asString();
            }
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Only language id, name and description are printed; categoryId and language are left
        // out.
        StringBuffer str = new StringBuffer();
        str.append("ProductDescription:\n");
        str.append("    languageId   = ").append(getLanguageId()).append("\n");
        str.append("    name         = ").append(getName()).append("\n");
        str.append("    description  = ").append(getDescription()).append("\n");
        return str.toString();
    }

	/**
	 * @return Returns the language.
	 */
	public AdminLanguage getLanguage() {
		return language;
	}

	/**
	 * @param language The language to set.
	 */
	public void setLanguage(AdminLanguage language) {
		this.language = language;
	}

	/**
	 * @return Returns the languageId.
	 */
	public int getLanguageId() {
		return languageId;
	}

	/**
	 * @param languageId The languageId to set.
	 */
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the categoryId.
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId The categoryId to set.
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
