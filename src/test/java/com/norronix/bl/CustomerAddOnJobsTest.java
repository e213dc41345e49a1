package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.KKAdminException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The customer add-ons of other editions answer the Community-edition refusal: multi-store
 * customers, customer tags, expressions, wish lists, reward points, recurring
 * billing, vendors, customer data filters, and customer hierarchies.
 */
public class CustomerAddOnJobsTest extends EngineTestBase
{
    private static final Map<String, String> REFUSALS = Map.of(
            "only available in the Business or Enterprise Editions",
            "cloneCustomer deleteCustomerMultiStore getStoresForCustomer getVendors getVendorForId insertVendor "
                    + "updateVendor deleteVendor addVendorToStore addChildrenToCustomer",
            "Customer Tag functionality has not been installed",
            "getCustomerTags getCustomerTag getCustomerTagForName insertCustomerTag updateCustomerTag "
                    + "deleteCustomerTag getCustomerTagsForCustomer getCustomerTagForCustomer "
                    + "insertCustomerTagForCustomer deleteCustomerTagForCustomer",
            "Expressions functionality has not been installed",
            "getExpressions getExpression getExpressionForName insertExpression updateExpression deleteExpression "
                    + "getExpressionVariable getExpressionVariablesForExpression insertExpressionVariables "
                    + "updateExpressionVariable deleteExpressionVariable deleteExpressionVariablesForExpression "
                    + "getExpressionsPerPromotion evaluateExpression",
            "Wish List functionality has not been installed",
            "getWishLists insertWishList deleteWishList insertWishListItem deleteWishListItem",
            "Reward Point functionality has not been installed", "getRewardPoints pointsAvailable addPoints deletePoints",
            "Recurring Billing functionality has not been installed",
            "getPaymentSchedules getPaymentSchedule insertPaymentSchedule updatePaymentSchedule deletePaymentSchedule "
                    + "getSubscriptions getSubscription insertSubscription updateSubscription deleteSubscription",
            "only available in the Enterprise Version",
            "getFilters getFiltersForCustomer getFilter insertFilter updateFilter deleteFilter deleteFiltersForCustomer");

    /**
     * @return arguments for a call: the session id first, then 1 for numbers, "x" for text and a
     *         new bean (null where there is none) for objects
     */
    private static Object[] argsFor(Method m)
    {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++)
        {
            try
            {
                args[i] = (types[i] == int.class) ? Integer.valueOf(1) : (types[i] == boolean.class) ? Boolean.FALSE
                        : (types[i] == String.class) ? (i == 0 ? sessionId : "x")
                                : types[i].getConstructor().newInstance();
            } catch (ReflectiveOperationException e)
            {
                args[i] = null;
            }
        }
        return args;
    }

    @Test
    public void addOnMethodsAnswerTheRefusal() throws Exception
    {
        for (Map.Entry<String, String> group : REFUSALS.entrySet())
        {
            for (String name : group.getValue().split(" "))
            {
                int calls = 0;
                for (Method m : KKAdmin.class.getMethods())
                {
                    if (m.getName().equals(name))
                    {
                        calls++;
                        InvocationTargetException e = assertThrows(InvocationTargetException.class,
                                () -> m.invoke(eng, argsFor(m)), name);
                        assertInstanceOf(KKAdminException.class, e.getCause(), name);
                        assertTrue(e.getCause().getMessage().contains(group.getKey()), name + ": " + e.getCause());
                    }
                }
                assertEquals(1, calls, name);
            }
        }
    }

    @Test
    public void customerSearchRefusesHierarchies() throws Exception
    {
        AdminCustomerSearch search = new AdminCustomerSearch();
        search.setGetChildren(true);
        assertTrue(assertThrows(KKAdminException.class,
                () -> mgrs().getAdminCustMgr(false).getCustomers(search, 0, 5)).getMessage()
                .contains("only available in the Business or Enterprise Editions"));
    }
}
