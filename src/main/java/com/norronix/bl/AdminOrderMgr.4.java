package com.norronix.bl;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.norronix.app.AdminFilter;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Column;
import org.apache.torque.TorqueException;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;
import org.apache.torque.util.Criteria;

/**
 * Class that implements the AdminOrderMgrIf interface.
 * 
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * Adds search criteria based on an AdminOrderSearch object.
     * 
     * @param c
     * @param orderSearch
     * @return number of constraints added
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected int addOrderSearchCriteria(KKCriteria c, AdminOrderSearch orderSearch) throws KKAdminException, TorqueException
    {
        // Counts the constraints added. This includes one per applied user filter, two for a
        // single status id, and one per date range.
        int constraints = 0;

        // A null orderSearch adds no constraints and no user filters, and the method returns 0.
        if (orderSearch != null)
        {

            // Any id of 0 or more is applied, so 0 is a real value here. Most other numeric fields
            // use -1 to mean unset.
            if (orderSearch.getOrderId() >= 0)
            {
                c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderSearch.getOrderId()));
                constraints++;
            }

            // Null and empty strings are both treated as unset, so an empty order number never
            // adds a constraint. Each string field below is checked the same way.
            if (orderSearch.getOrderNumber() != null && orderSearch.getOrderNumber().length() > 0)
            {
                // When the rule is 4, the order number is added with the default comparison and no
                // added text. Any other rule is passed to KKCriteria.getSearch, which supplies
                // both the search string and the comparison.
                if (orderSearch.getOrderNumberRule() == 4)
                {
                    c.add(BaseOrdersPeer.ORDERS_NUMBER, orderSearch.getOrderNumber() );
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getOrderNumber(), 
                                                             orderSearch.getOrderNumberRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.ORDERS_NUMBER, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerName() != null && orderSearch.getCustomerName().length() > 0)
            {
                // When the rule is 4, the name is wrapped in the pre- and post-search text and
                // matched with LIKE. Other rules go through KKCriteria.getSearch. The email,
                // postcode, city, payment method and payment module code fields below follow the
                // same pattern.
                if (orderSearch.getCustomerNameRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_NAME, 
                                        getPreSearchText() + orderSearch.getCustomerName() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerName(), 
                                                             orderSearch.getCustomerNameRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_NAME, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerEmail() != null && orderSearch.getCustomerEmail().length() > 0)
            {
                if (orderSearch.getCustomerEmailRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, 
                                        getPreSearchText() + orderSearch.getCustomerEmail() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerEmail(), 
                                                             orderSearch.getCustomerEmailRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerPostcode() != null && orderSearch.getCustomerPostcode().length() > 0)
            {
                if (orderSearch.getCustomerPostcodeRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_POSTCODE, 
                                        getPreSearchText() + orderSearch.getCustomerPostcode() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerPostcode(), 
                                                             orderSearch.getCustomerPostcodeRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_POSTCODE, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerCity() != null && orderSearch.getCustomerCity().length() > 0)
            {
                if (orderSearch.getCustomerCityRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_CITY, 
                                        getPreSearchText() + orderSearch.getCustomerCity() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerCity(), 
                                                             orderSearch.getCustomerCityRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_CITY, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            // -1 means no status id was given.
            if (orderSearch.getOrderStatusId() != -1)
            {
                // A status id adds two constraints: one on the orders status column and one on the
                // status table id. Both use the same value and each is counted.
                c.add(BaseOrdersPeer.ORDERS_STATUS, Integer.valueOf(orderSearch.getOrderStatusId()), Criteria.EQUAL);
                constraints++;
                c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, Integer.valueOf(orderSearch.getOrderStatusId()));
                constraints++;
            }

            // A null or empty array adds nothing. This IN list uses ORDERS_STATUS, the same column
            // as the single status id above.
            if (orderSearch.getOrderStatusIds() != null && orderSearch.getOrderStatusIds().length > 0)
            {
                c.addIn( BaseOrdersPeer.ORDERS_STATUS, orderSearch.getOrderStatusIds() );
                constraints++;
            }

            // -1 means no customer id was given.
            if (orderSearch.getCustomerId() != -1)
            {
                c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_ID, Integer.valueOf(orderSearch.getCustomerId()), 
                                    KKCriteria.EQUAL));
                constraints++;
            }

            if (orderSearch.getPurchaseDate() != null)
            {
                c.add(c.getNewCriterion(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getPurchaseDate(), 
                                    KKCriteria.EQUAL));
                constraints++;
            }

            // Exactly one of the three branches runs for each range. A from-date alone gives a >=
            // bound, a to-date alone gives a <= bound, and both together give a closed range. With
            // neither set, nothing is added. These date-added bounds apply to DATE_PURCHASED, the
            // same column as the exact purchase date above.
            if (orderSearch.getDateAddedFrom() != null && orderSearch.getDateAddedTo() == null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateAddedFrom() == null && orderSearch.getDateAddedTo() != null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateAddedFrom() != null && orderSearch.getDateAddedTo() != null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
                // The lower bound is added first and then read back as the criterion stored for
                // this column, so the upper bound can be ANDed onto it. This keeps both bounds on
                // DATE_PURCHASED together; a second plain add on the same column would take the
                // place of the first rather than combine with it. The range counts as one
                // constraint.
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.DATE_PURCHASED);
                // The casts pick the getNewCriterion overload that takes a Column and an Object
                // value, reusing the column of the criterion just stored.
                criterion.and(c.getNewCriterion((Column) criterion.getColumn(), 
                                            (Object) orderSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            if (orderSearch.getDateLastModifiedFrom() != null && orderSearch.getDateLastModifiedTo() == null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedFrom().getTime(), 
                      KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateLastModifiedFrom() == null && orderSearch.getDateLastModifiedTo() != null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedTo().getTime(),
                      KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateLastModifiedFrom() != null && 
                     orderSearch.getDateLastModifiedTo() != null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedFrom().getTime(),
                      KKCriteria.GREATER_EQUAL);
                // Same pattern as the date-added range: the lower bound is stored first and the
                // upper bound is ANDed onto that stored criterion, giving one counted constraint
                // for LAST_MODIFIED.
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.LAST_MODIFIED);
                criterion.and(c.getNewCriterion((Column) criterion.getColumn(), 
                                            (Object) orderSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            if (orderSearch.getDateFinishedFrom() != null && orderSearch.getDateFinishedTo() == null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedFrom().getTime(), 
                      KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateFinishedFrom() == null && orderSearch.getDateFinishedTo() != null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedTo().getTime(),
                      KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateFinishedFrom() != null && orderSearch.getDateFinishedTo() != null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedFrom().getTime(),
                      KKCriteria.GREATER_EQUAL);
                // Same pattern again for ORDERS_DATE_FINISHED: both bounds end up on one
                // criterion, counted once.
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.ORDERS_DATE_FINISHED);
                criterion.and(c.getNewCriterion((Column) criterion.getColumn(), 
                                            (Object) orderSearch.getDateFinishedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            if (orderSearch.getPaymentMethod() != null && orderSearch.getPaymentMethod().length() > 0)
            {
                if (orderSearch.getPaymentMethodRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.PAYMENT_METHOD, 
                                        getPreSearchText() + orderSearch.getPaymentMethod() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getPaymentMethod(), 
                                                             orderSearch.getPaymentMethodRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.PAYMENT_METHOD, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getPaymentModuleCode() != null && orderSearch.getPaymentModuleCode().length() > 0)
            {
                if (orderSearch.getPaymentModuleCodeRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.PAYMENT_MODULE_CODE, 
                                        getPreSearchText() + orderSearch.getPaymentModuleCode() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getPaymentModuleCode(), 
                                                             orderSearch.getPaymentModuleCodeRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.PAYMENT_MODULE_CODE, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            // Only a parent id greater than 0 is applied, and the returned count does not include
            // it.
            if (orderSearch.getParentId() > 0)
            {
                c.add(BaseOrdersPeer.PARENT_ID, Integer.valueOf(orderSearch.getParentId()));
            }
            
            if (orderSearch.getCustom1() != null && orderSearch.getCustom1().length() > 0)
            {
                // When the rule is 4, custom1 is added directly with the default comparison and no
                // added text, unlike the customer fields. Other rules go through
                // KKCriteria.getSearch. custom2 to custom16, creator and affiliate id follow the
                // same pattern.
                if (orderSearch.getCustom1Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM1, orderSearch.getCustom1());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom1(), orderSearch.getCustom1Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM1, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom2() != null && orderSearch.getCustom2().length() > 0)
            {
                if (orderSearch.getCustom2Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM2, orderSearch.getCustom2());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom2(), orderSearch.getCustom2Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM2, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom3() != null && orderSearch.getCustom3().length() > 0)
            {
                if (orderSearch.getCustom3Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM3, orderSearch.getCustom3());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom3(), orderSearch.getCustom3Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM3, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom4() != null && orderSearch.getCustom4().length() > 0)
            {
                if (orderSearch.getCustom4Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM4, orderSearch.getCustom4());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom4(), orderSearch.getCustom4Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM4, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom5() != null && orderSearch.getCustom5().length() > 0)
            {
                if (orderSearch.getCustom5Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM5, orderSearch.getCustom5());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom5(), orderSearch.getCustom5Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM5, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom6() != null && orderSearch.getCustom6().length() > 0)
            {
                if (orderSearch.getCustom6Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM6, orderSearch.getCustom6());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom6(), orderSearch.getCustom6Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM6, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom7() != null && orderSearch.getCustom7().length() > 0)
            {
                if (orderSearch.getCustom7Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM7, orderSearch.getCustom7());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom7(), orderSearch.getCustom7Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM7, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom8() != null && orderSearch.getCustom8().length() > 0)
            {
                if (orderSearch.getCustom8Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM8, orderSearch.getCustom8());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom8(), orderSearch.getCustom8Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM8, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom9() != null && orderSearch.getCustom9().length() > 0)
            {
                if (orderSearch.getCustom9Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM9, orderSearch.getCustom9());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom9(), orderSearch.getCustom9Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM9, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom10() != null && orderSearch.getCustom10().length() > 0)
            {
                if (orderSearch.getCustom10Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM10, orderSearch.getCustom10());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom10(), orderSearch.getCustom10Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM10, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom11() != null && orderSearch.getCustom11().length() > 0)
            {
                if (orderSearch.getCustom11Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM11, orderSearch.getCustom11());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom11(), orderSearch.getCustom11Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM11, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom12() != null && orderSearch.getCustom12().length() > 0)
            {
                if (orderSearch.getCustom12Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM12, orderSearch.getCustom12());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom12(), orderSearch.getCustom12Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM12, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom13() != null && orderSearch.getCustom13().length() > 0)
            {
                if (orderSearch.getCustom13Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM13, orderSearch.getCustom13());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom13(), orderSearch.getCustom13Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM13, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom14() != null && orderSearch.getCustom14().length() > 0)
            {
                if (orderSearch.getCustom14Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM14, orderSearch.getCustom14());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom14(), orderSearch.getCustom14Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM14, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom15() != null && orderSearch.getCustom15().length() > 0)
            {
                if (orderSearch.getCustom15Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM15, orderSearch.getCustom15());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom15(), orderSearch.getCustom15Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM15, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom16() != null && orderSearch.getCustom16().length() > 0)
            {
                if (orderSearch.getCustom16Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM16, orderSearch.getCustom16());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom16(), orderSearch.getCustom16Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM16, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCreator() != null && orderSearch.getCreator().length() > 0)
            {
                if (orderSearch.getCreatorRule() == 4)
                {
                    c.add(BaseOrdersPeer.ORDER_CREATOR, orderSearch.getCreator());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCreator(), orderSearch.getCreatorRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.ORDER_CREATOR, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getAffiliateId() != null && orderSearch.getAffiliateId().length() > 0)
            {
                if (orderSearch.getAffiliateIdRule() == 4)
                {
                    c.add(BaseOrdersPeer.AFFILIATE_ID, orderSearch.getAffiliateId());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getAffiliateId(), orderSearch.getAffiliateIdRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.AFFILIATE_ID, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
        }

        // User filters are applied only when a filter manager is present. This block sits outside
        // the earlier null check, so it repeats the check on orderSearch.
        if (getAdminFilterMgr().filterMgrPresent() && orderSearch != null)
        {
            // A searching user id of -1 means no user is set, so no filters are fetched.
            if (orderSearch.getSearchingUserId() != -1)
            {
                // Get the filters for this customer
                AdminFilter[] filters = getAdminFilterMgr().getFiltersForCustomer(orderSearch.getSearchingUserId());
                
                // Cycle through the filters
                for (AdminFilter filter : filters)
                {
                    // Only filters for the orders table apply here; the table name is compared
                    // without regard to case, and filters for other tables are ignored.
                    if (filter.getFilterTable().equalsIgnoreCase(BaseOrdersPeer.TABLE_NAME))
                    {
                        // Add the constraint
                        @SuppressWarnings("deprecation")
                        TableMap tMap = BaseOrdersPeer.getTableMap();

                        // A filter with no column is logged and skipped; the remaining filters are
                        // still applied.
                        if (filter.getFilterColumn() == null)
                        {
                            log.warn("Null filter column on filter for User " + filter.getUserId());
                        }
                        else
                        {
                            // Columns are looked up by the lower-cased filter column name, so the
                            // filter's column name may be written in any case.
                            ColumnMap cMap = tMap.getColumn(filter.getFilterColumn().toLowerCase());
                            // A column name that is not in the table map is logged and skipped
                            // rather than thrown, so the search still runs without that filter.
                            if (cMap == null)
                            {
                                log.warn("Unknown filter column : '" + filter.getFilterColumn() + "'");
                            }
                            else
                            {
                                // The filter's constraint text is appended unchanged after the
                                // table-qualified column name. For example, column "x" with
                                // constraint "> 5" gives TABLE_NAME + ".x > 5".
                                String fConstraint = BaseOrdersPeer.TABLE_NAME + "." + cMap.getColumnName() + " "
                                        + filter.getFilterConstraint();
                                // KKCriteria.CUSTOM makes fConstraint itself the condition, so the
                                // constraint text must already be a complete condition once the
                                // column name is placed before it.
                                c.add(c.getNewCriterion(cMap, fConstraint, KKCriteria.CUSTOM));
                                constraints++;
                                // Checking the log level first avoids building the message string
                                // when info logging is off.
                                if (log.isInfoEnabled())
                                {
                                    log.info("Added Filter Constraint : " + fConstraint);
                                }
                            }
                        }
                    }
                }
           }
        }

        return constraints;
    }

}
