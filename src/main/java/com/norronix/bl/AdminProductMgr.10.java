package com.norronix.bl;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import java.sql.Connection;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;

/**
 * Admin Manager class that is responsible for product admin functions.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
    /**
     * The logger receives a warning for each sort key that this class does not support.
     */
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * @param dataDesc the data descriptor, may be null
     * @param c the database criteria we're generating
     * @param price the column that has the full price
     */
    protected void manageDataDescriptor(AdminDataDescriptor dataDesc, KKCriteria c, String price)
    {
        AdminDataDescriptor dd;
        // A null descriptor is replaced by a freshly constructed one, so that object's defaults
        // decide the visibility and status filters, the sort keys, the limit and the offset.
        if (dataDesc == null)
        {
            dd = new AdminDataDescriptor();
        } else
        {
            dd = dataDesc;
        }

        // Unless invisible products are requested, only rows whose invisible flag is 0 are kept.
        if (!dd.isShowInvisible())
        {
            c.add(BaseProductsPeer.PRODUCTS_INVISIBLE, Integer.valueOf(0));
        }
        
        // Unless inactive products are requested, only rows with status 1 are kept. The visibility
        // and status filters apply independently of each other.
        if (!dd.isShowInactive())
        {
            c.add(BaseProductsPeer.PRODUCTS_STATUS, Integer.valueOf(1));
        }

        if (dd.getCustom1() != null)
        {
            // A custom string is converted, together with its rule, into a search string and a
            // comparison type before the criterion is built. Each non-null custom field adds its
            // own restriction, so several fields combine. A non-null empty value still adds a
            // criterion.
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom1(), dd.getCustom1Rule());
            Criteria.Criterion custom1Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM1, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom1Crit);
        }
        if (dd.getCustom2() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom2(), dd.getCustom2Rule());
            Criteria.Criterion custom2Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM2, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom2Crit);
        }
        if (dd.getCustom3() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom3(), dd.getCustom3Rule());
            Criteria.Criterion custom3Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM3, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom3Crit);
        }
        if (dd.getCustom4() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom4(), dd.getCustom4Rule());
            Criteria.Criterion custom4Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM4, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom4Crit);
        }
        if (dd.getCustom5() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom5(), dd.getCustom5Rule());
            Criteria.Criterion custom5Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM5, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom5Crit);
        }
        if (dd.getCustom6() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom6(), dd.getCustom6Rule());
            Criteria.Criterion custom6Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM6, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom6Crit);
        }
        if (dd.getCustom7() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom7(), dd.getCustom7Rule());
            Criteria.Criterion custom7Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM7, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom7Crit);
        }
        if (dd.getCustom8() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom8(), dd.getCustom8Rule());
            Criteria.Criterion custom8Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM8, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom8Crit);
        }
        if (dd.getCustom9() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom9(), dd.getCustom9Rule());
            Criteria.Criterion custom9Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM9, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom9Crit);
        }
        if (dd.getCustom10() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom10(), dd.getCustom10Rule());
            Criteria.Criterion custom10Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM10, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom10Crit);
        }

        // Integer and decimal custom values are compared as they are, with only the rule turned
        // into a comparison type. No search-string conversion is done for them, unlike the string
        // fields.
        if (dd.getCustom1Int() != null)
        {
            Criteria.Criterion custom1IntCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM1INT, dd.getCustom1Int(), KKCriteria
                    .getSearchCriteria(dd.getCustom1IntRule()));
            c.add(custom1IntCrit);
        }
        if (dd.getCustom2Int() != null)
        {
            Criteria.Criterion custom2IntCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM2INT, dd.getCustom2Int(), KKCriteria
                    .getSearchCriteria(dd.getCustom2IntRule()));
            c.add(custom2IntCrit);
        }
        if (dd.getCustom1Dec() != null)
        {
            Criteria.Criterion custom1DecCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM1DEC, dd.getCustom1Dec(), KKCriteria
                    .getSearchCriteria(dd.getCustom1DecRule()));
            c.add(custom1DecCrit);
        }
        if (dd.getCustom2Dec() != null)
        {
            Criteria.Criterion custom2DecCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM2DEC, dd.getCustom2Dec(), KKCriteria
                    .getSearchCriteria(dd.getCustom2DecRule()));
            c.add(custom2DecCrit);
        }

        String orderBy = null;
        int i = 0;
        // The loop runs exactly twice: with i at 1 it reads the primary sort key, and with i at 2
        // the secondary one. The primary column is added first, so it takes precedence, and the
        // secondary only breaks ties within it.
        while (i++ < 2)
        {
            if (i == 1)
            {
                orderBy = dd.getOrderBy();
            } else
            {
                orderBy = dd.getOrderBy_1();
            }

            // A null sort key adds no ordering for that pass, so the secondary key can still apply
            // when the primary is null.
            if (orderBy != null)
            {
                if (orderBy.equals("ORDER_BY_NAME_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
                } else if (orderBy.equals("ORDER_BY_NAME_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
                } else if (orderBy.equals("ORDER_BY_PRICE_ASCENDING"))
                {
                    // The price column passed in may be an expression rather than a plain column.
                    // Aliasing it as KK01 gives the ORDER BY a name it can refer to, and the
                    // descending branch reuses the same alias.
                    c.addAsColumn("KK01", price);
                    c.addAscendingOrderByColumn("KK01");
                } else if (orderBy.equals("ORDER_BY_PRICE_DESCENDING"))
                {
                    c.addAsColumn("KK01", price);
                    c.addDescendingOrderByColumn("KK01");
                } else if (orderBy.equals("ORDER_BY_QUANTITY_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
                } else if (orderBy.equals("ORDER_BY_QUANTITY_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
                } else if (orderBy.equals("ORDER_BY_STATUS_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_STATUS);
                } else if (orderBy.equals("ORDER_BY_STATUS_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_STATUS);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED"))
                {
                    // Keys without a direction suffix keep fixed directions. Date added, times
                    // viewed and times ordered sort descending, while ID and manufacturer sort
                    // ascending. Changing these would alter the meaning of existing key values.
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_AVAILABLE_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
                } else if (orderBy.equals("ORDER_BY_DATE_AVAILABLE_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_ID"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_ID_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_ID_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_SKU_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_SKU);
                } else if (orderBy.equals("ORDER_BY_SKU_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_SKU);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER"))
                {
                    // Sorting on the manufacturer name orders by a column of the manufacturers
                    // table rather than the products table.
                    c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2);
                } else if (orderBy.equals("ORDER_BY_CUSTOM3_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM3);
                } else if (orderBy.equals("ORDER_BY_CUSTOM3_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM3);
                } else if (orderBy.equals("ORDER_BY_CUSTOM4_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM4);
                } else if (orderBy.equals("ORDER_BY_CUSTOM4_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM4);
                } else if (orderBy.equals("ORDER_BY_CUSTOM5_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM5);
                } else if (orderBy.equals("ORDER_BY_CUSTOM5_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM5);
                } else if (orderBy.equals("ORDER_BY_CUSTOM6_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM6);
                } else if (orderBy.equals("ORDER_BY_CUSTOM6_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM6);
                } else if (orderBy.equals("ORDER_BY_CUSTOM7_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM7);
                } else if (orderBy.equals("ORDER_BY_CUSTOM7_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM7);
                } else if (orderBy.equals("ORDER_BY_CUSTOM8_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM8);
                } else if (orderBy.equals("ORDER_BY_CUSTOM8_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM8);
                } else if (orderBy.equals("ORDER_BY_CUSTOM9_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM9);
                } else if (orderBy.equals("ORDER_BY_CUSTOM9_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM9);
                } else if (orderBy.equals("ORDER_BY_CUSTOM10_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM10);
                } else if (orderBy.equals("ORDER_BY_CUSTOM10_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM10);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1INT_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1INT_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2INT_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2INT_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1DEC_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1DEC_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2DEC_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2DEC_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2DEC);
                } else if (orderBy.equals("ORDER_BY_RATING_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.RATING);
                } else if (orderBy.equals("ORDER_BY_RATING_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.RATING);
                } else if (orderBy.equals("ORDER_BY_EXPIRY_DATE_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
                } else if (orderBy.equals("ORDER_BY_EXPIRY_DATE_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
                } else
                {
                    // An unrecognised key is logged and ignored rather than failing the query. Any
                    // ordering from the other pass still stands, and the default ID sort for
                    // paging can still apply.
                    log.warn("Unsupported Order By: " + orderBy);
                }
            }
        }

        // Paging without an explicit order would let the database return rows in any order, so
        // pages could overlap or skip products. Products ID ascending is added as the default only
        // when neither sort key produced a column and no order columns were already on the
        // criteria. For example, limit 20 and offset 40 with no order then gives ORDER BY products
        // ID ascending. A limit of -1 counts as no limit.
        if ((dd.getLimit() > -1 || dd.getOffset() != 0) && c.getOrderByColumns().isEmpty())
        {
            // Default sort order when a limit or offset is used
            c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
        }
        // The limit is always copied, including -1 for no limit, but the offset is only set when
        // it is non-zero. A zero offset therefore leaves whatever offset the criteria already
        // held.
        c.setLimit(dd.getLimit());
        if (dd.getOffset() != 0)
        {
            c.setOffset(dd.getOffset());
        }
    }
    
    /**
     * Gets the count using no connection.
     */
    protected int getCount(KKCriteria c, boolean fixQuery) 
                           throws TorqueException, DataSetException, KKAdminException
    {
    	Connection con = null;
    	return getCount(c, fixQuery, con);
    }

}
