/*
 * Represents a category node, optionally with its per-language descriptions and a child array that
 * turns it into a tree. The record constructor fills the scalar fields from a row that can span
 * the category and category-description tables, matching selected columns by their full SQL
 * expression. Once a caller attaches children with setChildren, the recursive methods walk that
 * tree depth first to roll product counts up, collect descendant ids, find a node by id and copy
 * the structure. toString likewise recurses into descriptions and children.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCategoriesDescriptionPeer;
import com.konakart.om.BaseCategoriesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;
import java.util.List;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Categories
 */
public class AdminCategory implements Cloneable
{
    private int id;
    private String image;
    private int parentId;
    private int sortOrder;
    private String name;
    private String description;
    private String searchKey;

    private AdminCategoryDescription[] descriptions;

    /**
     * Holds the category's own product count until calculateNumberOfProducts runs; after that it
     * includes every descendant's count.
     */
    private int numberOfProducts;

    /**
     * The recursive walks treat null and an empty array alike as a leaf.
     */
    private AdminCategory[] children;
    
    private String custom1;
    private String custom2;
    private String custom3;
    private boolean invisible;
    private Date dateAdded;

    private AdminMiscItem[] miscItems;

    /**
     * Constructor
     */
    public AdminCategory()
    {
		// Explicitly false, the same as the field's default, so a new category is visible.
		this.invisible = false;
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
    public AdminCategory(Record vr, KKCriteria c)
            throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        
        // Record values follow the order of these selected columns, so the criteria must be the
        // one the query ran with.
        UniqueColumnList colList = c.getSelectColumns();
        
        int i = 0;
        while (i < colList.size())
        {
            // Post-incremented, so list position 0 pairs with record value 1 in the reads below.
            Column col = colList.get(i++);
            String sqlExpr = col.getSqlExpression();
    
            // Unlike the bare-name match in the catalog beans, here the whole SQL expression must
            // equal the peer constant's, so the same column name reached through a different
            // expression is skipped.
            if (sqlExpr.equals(BaseCategoriesPeer.CATEGORIES_ID.getSqlExpression()))
            {
                id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseCategoriesPeer.CATEGORIES_IMAGE.getSqlExpression()))
            {
                image = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.PARENT_ID.getSqlExpression()))
            {
                parentId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseCategoriesPeer.SORT_ORDER.getSqlExpression()))
            {
                sortOrder = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseCategoriesDescriptionPeer.CATEGORIES_NAME.getSqlExpression()))
            {
                // Name and description come from the description table, so they are only set when
                // the query selected those columns; otherwise they stay null and toString omits
                // the description line.
                name = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesDescriptionPeer.DESCRIPTION.getSqlExpression()))
            {
                description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseCategoriesPeer.SEARCH_KEY.getSqlExpression()))
            {
                searchKey = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.CUSTOM2.getSqlExpression()))
            {
            	custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.CUSTOM3.getSqlExpression()))
            {
            	custom3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCategoriesPeer.CATEGORIES_INVISIBLE.getSqlExpression()))
            {
            	int invisibleInt = r.getValue(i).asInt();
            	// Any non-zero value marks the category invisible; 0 keeps it visible.
            	if (invisibleInt == 0)
            		this.invisible = false;
            	else
            		this.invisible = true;
            }
        }
    }

    /**
     * Traverse the tree and calculate the number of products
     */
    public void calculateNumberOfProducts()
    {
        if (children != null && children.length > 0)
        {
            int totalProducts = 0;
            // Children are processed first, post-order, so each child's count already includes its
            // own subtree when it is added here; for example, a parent holding 2 with leaf
            // children holding 3 and 4 ends at 9.
            for (int i = 0; i < children.length; i++)
            {
                AdminCategory cat = children[i];

                cat.calculateNumberOfProducts();
                totalProducts += cat.getNumberOfProducts();
            }

            // Adds onto the existing value rather than replacing it, so before the call
            // numberOfProducts must hold only this category's own count; running it a second time
            // on the same tree adds the children's totals again.
            numberOfProducts += totalProducts; 
        }

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Category:\n");
        
        str.append("id               = ").append(getId()).append("\n");
        // Image, description and the three custom fields print only when not null, while name and
        // dateAdded print even when null.
        if (getImage() != null)
            str.append("image            = ").append(getImage()).append("\n");
        str.append("name             = ").append(getName()).append("\n");
        if (getDescription() != null)
            str.append("description      = ").append(getDescription()).append("\n");
        str.append("invisible        = ").append(isInvisible()).append("\n");
        str.append("numberOfProducts = ").append(getNumberOfProducts()).append("\n");
        str.append("parentId         = ").append(getParentId()).append("\n");
        str.append("sortOrder        = ").append(getSortOrder()).append("\n");
        str.append("dateAdded        = ").append(getDateAdded()).append("\n");
        if (getCustom1() != null)
            str.append("custom1          = ").append(getCustom1()).append("\n");
        if (getCustom2() != null)
            str.append("custom2          = ").append(getCustom2()).append("\n");
        if (getCustom3() != null)
            str.append("custom3          = ").append(getCustom3()).append("\n");


        if (descriptions != null)
        {
            for (int i = 0; i < descriptions.length; i++)
            {
                // The heading line is repeated before every description rather than printed once.
                str.append(">> Descriptions = ").append("\n");
                str.append(descriptions[i].toString());
            }
        }

        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                AdminCategory cat = children[i];
                // Each child is preceded by a line naming this parent's id, and the child's own
                // toString recurses, so the output grows with the whole subtree.
                str.append(">> Child of Category Id = ").append(this.getId()).append("\n");
                str.append(cat.toString());
            }
        }
        return str.toString();
    }

    /**
     * @return Brief description of Object
     */
    public String toStringBrief()
    {
        // One line with id, name, invisible flag and product count in parentheses, without
        // descendants or descriptions.
        StringBuffer str = new StringBuffer();
        str.append("Category: ");

        str.append(getId()).append(" ");
        str.append(getName()).append(" ");
        str.append(isInvisible()).append(" ");
        str.append("(").append(getNumberOfProducts()).append(")");

        return str.toString();
    }
    
    /**
     * Adds the ids of all the descendants within the tree, depth first
     * 
     * @param childList
     */
    public void getAllChildrenIds(List<Integer> childList)
    {
        // The caller supplies the list; it is appended to and never cleared, and this category's
        // own id is not added. Ids go in pre-order: for a node with children A, which has child C,
        // and B, the list gains A, C, B.
        if (children != null && children.length > 0)
        {
            for (int i = 0; i < children.length; i++)
            {
                AdminCategory cat = children[i];
                childList.add(new Integer(cat.getId()));
                cat.getAllChildrenIds(childList);
            }
        }
    }

    /**
     * Finds the category in the category tree
     * 
     * @param categoryId
     *            The id of the category
     * @return the category, or null if it isn't found
     */
    public AdminCategory findCategory(int categoryId)
    {
        // The node itself is checked before its children, so if ids repeat in the tree the first
        // one met in pre-order is returned.
        if (id == categoryId)
        {
            return this;
        }

        // Go through the children
        if (children != null && children.length > 0)
        {
            for (int i = 0; i < children.length; i++)
            {
                AdminCategory cat = children[i];

                // A null from a child's subtree means the search goes on to the next sibling; the
                // method returns null only after every child has been searched.
                AdminCategory retCat = cat.findCategory(categoryId);

                if (retCat != null)
                {
                    return retCat;
                }
            }
        }

        return null;
    }

    /**
     * Clones the entire tree hanging from this category
     * @return Object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
    	// super.clone copies fields shallowly, so descriptions, miscItems and the dates stay
    	// shared with the original; only the child array is replaced below.
    	AdminCategory cloneOfThis = (AdminCategory)super.clone();
        // When children is null or empty the clone keeps the same reference, so an empty array is
        // shared rather than copied.
        if (children != null && children.length > 0)
        {
        	AdminCategory[] clonedChildren = new AdminCategory[children.length];
            for (int i = 0; i < children.length; i++)
            {
                AdminCategory cat = children[i];
                // Each child clones its own subtree recursively, so no category node in the copied
                // tree is the same object as one in the original.
                clonedChildren[i] = (AdminCategory) cat.clone();
            }
            cloneOfThis.children = clonedChildren;
        }
    	return cloneOfThis;
    }
    
    /**
     * @return Returns the children categories
     */
    public AdminCategory[] getChildren()
    {
        return children;
    }

    /**
     * @param children
     *            The children categories to set
     */
    public void setChildren(AdminCategory[] children)
    {
        // Stores the array reference as given, so later changes to the caller's array are seen by
        // this category.
        this.children = children;
    }

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the numberOfProducts.
     */
    public int getNumberOfProducts()
    {
        return numberOfProducts;
    }

    /**
     * @param numberOfProducts
     *            The numberOfProducts to set.
     */
    public void setNumberOfProducts(int numberOfProducts)
    {
        // Setting this after calculateNumberOfProducts replaces the rolled-up total.
        this.numberOfProducts = numberOfProducts;
    }

    public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}


	public AdminCategoryDescription[] getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(AdminCategoryDescription[] descriptions) {
		this.descriptions = descriptions;
	}

	/**
	 * @return the custom1
	 */
	public String getCustom1() {
		return custom1;
	}

	/**
	 * @param custom1 the custom1 to set
	 */
	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	/**
	 * @return the custom2
	 */
	public String getCustom2() {
		return custom2;
	}

	/**
	 * @param custom2 the custom2 to set
	 */
	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	/**
	 * @return the custom3
	 */
	public String getCustom3() {
		return custom3;
	}

	/**
	 * @param custom3 the custom3 to set
	 */
	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	/**
	 * @return the invisible
	 */
	public boolean isInvisible() {
		return invisible;
	}

	/**
	 * @param invisible the invisible to set
	 */
	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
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

	/**
	 * @return the miscItems
	 */
	public AdminMiscItem[] getMiscItems() {
		return miscItems;
	}

	/**
	 * @param miscItems the miscItems to set
	 */
	public void setMiscItems(AdminMiscItem[] miscItems) {
		this.miscItems = miscItems;
	}

	/**
	 * @return the dateAdded
	 */
	public Date getDateAdded() {
		return dateAdded;
	}

	/**
	 * @param dateAdded the dateAdded to set
	 */
	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

	/**
	 * @return the searchKey
	 */
	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * @param searchKey the searchKey to set
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
}
