package com.norronix.app;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The Class AdminProductSearch.
 */
public class AdminProductSearch
{

    /**
     * Holds search criteria only, and no method here checks or combines them. Fields the
     * constructor does not touch keep their initializer values: null for the SKU, text, UUID,
     * prices and dates, and the values shown for the rest.
     */
    private String sku;

    /**
     * Defaults to 4, the same as searchTextRule. Only this initializer sets it, because the
     * constructor leaves it alone.
     */
    private int skuRule = 4;

    private boolean skuIgnoreCase = false;

    /**
     * Nothing here checks that a From bound is not greater than its To bound, for prices or for
     * dates.
     */
    private BigDecimal priceFrom;

    private BigDecimal priceTo;

    /**
     * Each Calendar bound is kept as the caller's own instance, not a copy. Changing that Calendar
     * after setting it therefore changes this search as well.
     */
    private Calendar dateAddedFrom;

    private Calendar dateAddedTo;

    private Calendar dateAvailableFrom;

    private Calendar dateAvailableTo;

    private Calendar dateLastModifiedFrom;

    private Calendar dateLastModifiedTo;

    private Calendar startDateFrom;

    private Calendar startDateTo;

    private Calendar endDateFrom;

    private Calendar endDateTo;

    private Calendar expiryDateFrom;

    private Calendar expiryDateTo;

    /**
     * -1 is the default for productId, promotionId, paymentScheduleId and productType.
     * manufacturerId and categoryId use SEARCH_ALL (-100) instead.
     */
    private int productId = -1;

    /**
     * SEARCH_ALL is a compile-time constant, so it can be used here even though it is declared
     * further down the class.
     */
    private int manufacturerId = SEARCH_ALL;

    private int categoryId = SEARCH_ALL;

    private boolean searchCategoryTree = true;

    private int whereToSearch = 0;

    private String searchText;

    /**
     * Defaults to 4, the same as skuRule. The constructor does not reset it.
     */
    private int searchTextRule = 4;

    private boolean searchTextIgnoreCase = false;

    private boolean onlySpecials = false;

    private boolean onlyProductsExpected = false;

    private int promotionId = -1;

    private int paymentScheduleId = -1;

    private boolean giftCertificates = false;

    private int productType = -1;

    private String productUUID;

    /** Search all. */
    public static final int SEARCH_ALL = -100;
    
    /** Search in product description. */
    public static final int SEARCH_IN_PRODUCT_DESCRIPTION = -99;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Objects appended directly (the SKU, prices and search text) print as "null" when unset.
        // Each Calendar is checked first, because calling getTime() on a null one would throw
        // NullPointerException.
        StringBuffer str = new StringBuffer();

        str.append("ProductSearch:\n");
        str.append("SKU                  = ").append(getSku()).append("\n");
        str.append("SKURule              = ").append(getSkuRule()).append("\n");
        str.append("SKUIgnoreCase        = ").append(isSkuIgnoreCase()).append("\n");
        str.append("priceFrom            = ").append(getPriceFrom()).append("\n");
        str.append("priceTo              = ").append(getPriceTo()).append("\n");
        // Dates are printed through Calendar.getTime(), so they appear in Date's format in the
        // default time zone, not the Calendar's own zone.
        if (getDateAddedFrom() != null)
        {
            str.append("dateAddedFrom        = ").append(getDateAddedFrom().getTime()).append("\n");
        } else
        {
            str.append("dateAddedFrom        = null \n");
        }
        if (getDateAddedTo() != null)
        {
            str.append("dateAddedTo          = ").append(getDateAddedTo().getTime()).append("\n");
        } else
        {
            str.append("dateAddedTo          = null \n");
        }
        if (getDateAvailableFrom() != null)
        {
            str.append("DateAvailableFrom    = ").append(getDateAvailableFrom().getTime()).append("\n");
        } else
        {
            str.append("DateAvailableFrom    = null \n");
        }
        if (getDateAvailableTo() != null)
        {
            str.append("DateAvailableTo      = ").append(getDateAvailableTo().getTime()).append("\n");
        } else
        {
            str.append("DateAvailableTo      = null \n");
        }
        if (getDateLastModifiedFrom() != null)
        {
            str.append("DateLastModifiedFrom = ").append(getDateLastModifiedFrom().getTime()).append("\n");
        } else
        {
            str.append("DateLastModifiedFrom = null \n");
        }
        if (getDateLastModifiedTo() != null)
        {
            str.append("DateLastModifiedTo = ").append(getDateLastModifiedTo().getTime()).append("\n");
        } else
        {
            str.append("DateLastModifiedTo = null \n");
        }
        if (getExpiryDateFrom() != null)
        {
            str.append("ExpiryDateFrom       = ").append(getExpiryDateFrom().getTime()).append("\n");
        } else
        {
            str.append("ExpiryDateFrom       = null \n");
        }
        if (getExpiryDateTo() != null)
        {
            str.append("ExpiryDateTo         = ").append(getExpiryDateTo().getTime()).append("\n");
        } else
        {
            str.append("ExpiryDateTo         = null \n");
        }
        str.append("productId            = ").append(getProductId()).append("\n");
        str.append("manufacturerId       = ").append(getManufacturerId()).append("\n");
        str.append("categoryId           = ").append(getCategoryId()).append("\n");
        str.append("searchCategoryTree   = ").append(isSearchCategoryTree()).append("\n");
        str.append("whereToSearch        = ").append(getWhereToSearch()).append("\n");
        str.append("searchText           = ").append(getSearchText()).append("\n");
        str.append("searchTextRule       = ").append(getSearchTextRule()).append("\n");
        str.append("searchTextIgnoreCase = ").append(isSearchTextIgnoreCase()).append("\n");
        str.append("onlySpecials         = ").append(isOnlySpecials()).append("\n");
        str.append("onlyProductsExpected = ").append(isOnlyProductsExpected()).append("\n");
        str.append("promotionId          = ").append(getPromotionId()).append("\n");
        str.append("paymentScheduleId    = ").append(getPaymentScheduleId()).append("\n");
        str.append("productType          = ").append(getProductType()).append("\n");
        return str.toString();
    }

    /**
     * 
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        // Example: searchText "lamp" with whereToSearch 0 gives "ProductSearch: 'lamp'  search in
        // 0", with two spaces after the closing quote. A null searchText prints as 'null'.
        StringBuffer str = new StringBuffer();
        str.append("ProductSearch: '");
        str.append(getSearchText()).append("' ");
        str.append(" search in ").append(getWhereToSearch());
        return str.toString();
    }

    /**
     * Default constructor for the AdminProductSearch object
     */
    public AdminProductSearch()
    {
        // These repeat the field initializers and run after them, so they decide the starting
        // state. A default changed only at the field declaration would be overwritten here. The
        // SKU, rules, ignore-case flags, text, prices, dates and productUUID are not set here.
        productId = -1;
        manufacturerId = SEARCH_ALL;
        categoryId = SEARCH_ALL;
        searchCategoryTree = true;
        onlySpecials = false;
        onlyProductsExpected = false;
        whereToSearch = 0;
        productType = -1;
        promotionId = -1;
        paymentScheduleId = -1;
        giftCertificates = false;
    }

    /**
     * @return the category Id
     */
    public int getCategoryId()
    {
        return categoryId;
    }

    /**
     * @param categoryId
     *            the category Id to set
     */
    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    /**
     * @return the manufacturer Id
     */
    public int getManufacturerId()
    {
        return manufacturerId;
    }

    /**
     * @param manufacturerId
     *            the manufacturer Id to set
     */
    public void setManufacturerId(int manufacturerId)
    {
        this.manufacturerId = manufacturerId;
    }

    /**
     * @return the price from
     */
    public BigDecimal getPriceFrom()
    {
        return priceFrom;
    }

    /**
     * @param priceFrom
     *            the price from to set
     */
    public void setPriceFrom(BigDecimal priceFrom)
    {
        this.priceFrom = priceFrom;
    }

    /**
     * @return the price to
     */
    public BigDecimal getPriceTo()
    {
        return priceTo;
    }

    /**
     * @param priceTo
     *            the price to to set
     */
    public void setPriceTo(BigDecimal priceTo)
    {
        this.priceTo = priceTo;
    }

    /**
     * @return the searchText
     */
    public String getSearchText()
    {
        return searchText;
    }

    /**
     * @param searchText
     *            the searchText to set
     */
    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }

    /**
     * @return where to search
     */
    public int getWhereToSearch()
    {
        return whereToSearch;
    }

    /**
     * @param whereToSearch
     *            where to search
     */
    public void setWhereToSearch(int whereToSearch)
    {
        this.whereToSearch = whereToSearch;
    }

    /**
     * @return the dateAddedFrom
     */
    public Calendar getDateAddedFrom()
    {
        return dateAddedFrom;
    }

    /**
     * @param dateAddedFrom
     *            the dateAddedFrom to set
     */
    public void setDateAddedFrom(Calendar dateAddedFrom)
    {
        this.dateAddedFrom = dateAddedFrom;
    }

    /**
     * @return the dateAddedTo
     */
    public Calendar getDateAddedTo()
    {
        return dateAddedTo;
    }

    /**
     * @param dateAddedTo
     *            the dateAddedTo to set
     */
    public void setDateAddedTo(Calendar dateAddedTo)
    {
        this.dateAddedTo = dateAddedTo;
    }

    /**
     * @return the SEARCH_ALL value
     */
    public static int getSEARCH_ALL()
    {
        // Returns the same value as the SEARCH_ALL constant, -100.
        return SEARCH_ALL;
    }

    /**
     * @return true if only specials are to be searched for, false otherwise
     */
    public boolean isOnlySpecials()
    {
        return onlySpecials;
    }

    /**
     * If only specials is set to true, only items with specials will be searched for
     * 
     * @param onlySpecials
     */
    public void setOnlySpecials(boolean onlySpecials)
    {
        this.onlySpecials = onlySpecials;
    }

    /**
     * @return the onlyProductsExpected
     */
    public boolean isOnlyProductsExpected()
    {
        return onlyProductsExpected;
    }

    /**
     * If only products expected is set to true, only items with a status of expected products will be returned.
     * 
     * @param onlyProductsExpected
     *            the onlyProductsExpected to set
     */
    public void setOnlyProductsExpected(boolean onlyProductsExpected)
    {
        this.onlyProductsExpected = onlyProductsExpected;
    }

    /**
     * @return the promotionId
     */
    public int getPromotionId()
    {
        return promotionId;
    }

    /**
     * Set the promotion Id to only return products in the promotion.
     * 
     * @param promotionId
     *            the promotionId to set
     */
    public void setPromotionId(int promotionId)
    {
        this.promotionId = promotionId;
    }

    /**
     * @return the product SKU to search for
     */
    public String getSku()
    {
        return sku;
    }

    /**
     * @param sku
     *            the product SKU to search for
     */
    public void setSku(String sku)
    {
        this.sku = sku;
    }

    /**
     * @return the product type
     */
    public int getProductType()
    {
        return productType;
    }

    /**
     * Search for a product type.
     * 
     * @param productType
     *            the product type
     */
    public void setProductType(int productType)
    {
        this.productType = productType;
    }

    /**
     * @return true if only gift certificates are to be searched for, false otherwise.
     */
    public boolean isGiftCertificates()
    {
        return giftCertificates;
    }

    /**
     * If gift certificates is set to true only gift certificates will be searched for
     * 
     * @param giftCertificates
     *            true if only gift certificates are to be searched for
     */
    public void setGiftCertificates(boolean giftCertificates)
    {
        this.giftCertificates = giftCertificates;
    }

    /**
     * @return the skuRule
     */
    public int getSkuRule()
    {
        return skuRule;
    }

    /**
     * Set the SKU rule.
     * 
     * @param skuRule
     *            the SKU rule
     */
    public void setSkuRule(int skuRule)
    {
        this.skuRule = skuRule;
    }

    /**
     * @return the searchTextRule
     */
    public int getSearchTextRule()
    {
        return searchTextRule;
    }

    /**
     * Set the search text rule.
     * 
     * @param searchTextRule
     *            the searchText rule
     */
    public void setSearchTextRule(int searchTextRule)
    {
        this.searchTextRule = searchTextRule;
    }

    /**
     * @return the product available date from
     */
    public Calendar getDateAvailableFrom()
    {
        return dateAvailableFrom;
    }

    /**
     * @param dateAvailableFrom
     *            the product available date from
     */
    public void setDateAvailableFrom(Calendar dateAvailableFrom)
    {
        this.dateAvailableFrom = dateAvailableFrom;
    }

    /**
     * @return the product available date to
     */
    public Calendar getDateAvailableTo()
    {
        return dateAvailableTo;
    }

    /**
     * @param dateAvailableTo
     *            the product available date to
     */
    public void setDateAvailableTo(Calendar dateAvailableTo)
    {
        this.dateAvailableTo = dateAvailableTo;
    }

    /**
     * @return the product last modified date from
     */
    public Calendar getDateLastModifiedFrom()
    {
        return dateLastModifiedFrom;
    }

    /**
     * @param dateLastModifiedFrom
     *            the product last modified date from to set
     */
    public void setDateLastModifiedFrom(Calendar dateLastModifiedFrom)
    {
        this.dateLastModifiedFrom = dateLastModifiedFrom;
    }

    /**
     * @return the product last modified date to
     */
    public Calendar getDateLastModifiedTo()
    {
        return dateLastModifiedTo;
    }

    /**
     * @param dateLastModifiedTo
     *            the product last modified date to
     */
    public void setDateLastModifiedTo(Calendar dateLastModifiedTo)
    {
        this.dateLastModifiedTo = dateLastModifiedTo;
    }

    /**
     * @return the product expiry date from
     */
    public Calendar getExpiryDateFrom()
    {
        return expiryDateFrom;
    }

    /**
     * @param expiryDateFrom
     *            the product expiry date from
     */
    public void setExpiryDateFrom(Calendar expiryDateFrom)
    {
        this.expiryDateFrom = expiryDateFrom;
    }

    /**
     * @return the product expiry date to
     */
    public Calendar getExpiryDateTo()
    {
        return expiryDateTo;
    }

    /**
     * @param expiryDateTo
     *            the product expiry date to
     */
    public void setExpiryDateTo(Calendar expiryDateTo)
    {
        this.expiryDateTo = expiryDateTo;
    }

    /**
     * @return product Id to search for
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            product Id to search for
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the payment schedule Id
     */
    public int getPaymentScheduleId()
    {
        return paymentScheduleId;
    }

    /**
     * @param paymentScheduleId
     *            the payment schedule Id to set
     */
    public void setPaymentScheduleId(int paymentScheduleId)
    {
        this.paymentScheduleId = paymentScheduleId;
    }

    /**
     * @return whether the search should recurse down the category tree or not
     */
    public boolean isSearchCategoryTree()
    {
        return searchCategoryTree;
    }

    /**
     * @param searchCategoryTree
     *            whether the search should recurse down the category tree or not
     */
    public void setSearchCategoryTree(boolean searchCategoryTree)
    {
        this.searchCategoryTree = searchCategoryTree;
    }

    /**
     * @return the product start date from
     */
    public Calendar getStartDateFrom()
    {
        return startDateFrom;
    }

    /**
     * @param startDateFrom
     *            the product start date from
     */
    public void setStartDateFrom(Calendar startDateFrom)
    {
        this.startDateFrom = startDateFrom;
    }

    /**
     * @return the product start date to
     */
    public Calendar getStartDateTo()
    {
        return startDateTo;
    }

    /**
     * @param startDateTo
     *            the product start date to
     */
    public void setStartDateTo(Calendar startDateTo)
    {
        this.startDateTo = startDateTo;
    }

    /**
     * @return the product end date from
     */
    public Calendar getEndDateFrom()
    {
        return endDateFrom;
    }

    /**
     * @param endDateFrom
     *            the product end date from
     */
    public void setEndDateFrom(Calendar endDateFrom)
    {
        this.endDateFrom = endDateFrom;
    }

    /**
     * @return the product end date to
     */
    public Calendar getEndDateTo()
    {
        return endDateTo;
    }

    /**
     * @param endDateTo
     *            the product end date to
     */
    public void setEndDateTo(Calendar endDateTo)
    {
        this.endDateTo = endDateTo;
    }

    /**
     * @return the productUUID
     */
    public String getProductUUID()
    {
        return productUUID;
    }

    /**
     * @param productUUID
     *            the productUUID to set
     */
    public void setProductUUID(String productUUID)
    {
        this.productUUID = productUUID;
    }

	/**
	 * @return the searchTextIgnoreCase
	 */
	public boolean isSearchTextIgnoreCase()
	{
		return searchTextIgnoreCase;
	}

	/**
	 * @param searchTextIgnoreCase the searchTextIgnoreCase to set
	 */
	public void setSearchTextIgnoreCase(boolean searchTextIgnoreCase)
	{
		this.searchTextIgnoreCase = searchTextIgnoreCase;
	}

	/**
	 * @return the skuIgnoreCase
	 */
	public boolean isSkuIgnoreCase()
	{
		return skuIgnoreCase;
	}

	/**
	 * @param skuIgnoreCase the skuIgnoreCase to set
	 */
	public void setSkuIgnoreCase(boolean skuIgnoreCase)
	{
		this.skuIgnoreCase = skuIgnoreCase;
	}

}
