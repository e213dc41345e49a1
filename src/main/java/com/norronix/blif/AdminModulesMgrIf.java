package com.norronix.blif;

import com.konakart.app.KKException;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKModule;
import com.norronix.modules.OrderTotalModule;
import com.norronix.modules.OtherModule;
import com.norronix.modules.PaymentModule;
import com.norronix.modules.ShippingModule;
import com.norronix.modules.ShippingModuleInterface;

/**
 * Payment, order total, shipping and other modules. init sets up the module types, and
 * fetchModules makes the application fetch the set of modules to use. getModules selects a
 * category by an integer moduleListType. Each kind of module has an array getter and setter and a
 * separate count getter and setter. getShippingModuleByCode finds a shipping module by its code.
 * callPaymentModule calls the named method with the options and returns the processed data as
 * NameValue pairs.
 */
public interface AdminModulesMgrIf
{

    /**
     * Call init() to set up the various types of modules
     * 
     * @throws KKAdminException
     */
    public void init() throws KKAdminException;

    /**
     * Call this method to cause the application to fetch the set of modules to be used.
     * 
     * @throws KKAdminException
     */
    public void fetchModules() throws KKAdminException;

    /**
     * Get the appropriate set of modules.
     * 
     * @param moduleListType
     *            The application uses integers to encode the various categories of modules.
     * @return returns an array of modules
     * @throws KKException
     * @throws KKAdminException
     */
    public KKModule[] getModules(int moduleListType) throws KKException, KKAdminException;

    /**
     * @return payment modules
     */
    public PaymentModule[] getPaymentModules();

    /**
     * @param paymentModules
     */
    public void setPaymentModules(PaymentModule[] paymentModules);

    /**
     * @return order total modules
     */
    public OrderTotalModule[] getOrderTotalModules();

    /**
     * @param orderTotalModules
     */
    public void setOrderTotalModules(OrderTotalModule[] orderTotalModules);

    /**
     * @return shipping modules
     */
    public ShippingModule[] getShippingModules();

    /**
     * @param shippingModules
     */
    public void setShippingModules(ShippingModule[] shippingModules);

    /**
     * @return other modules
     */
    public OtherModule[] getOtherModules();

    /**
     * @param otherModules
     */
    public void setOtherModules(OtherModule[] otherModules);

    /**
     * @return the countPayment
     */
    public int getNumPaymentModules();

    /**
     * @param numPaymentModules
     *            the countPayment to set
     */
    public void setNumPaymentModules(int numPaymentModules);

    /**
     * @return the countOrderTotal
     */
    public int getNumOrderTotalModules();

    /**
     * @param numOrderTotalModules
     *            the countOrderTotal to set
     */
    public void setNumOrderTotalModules(int numOrderTotalModules);

    /**
     * @return the countShipping
     */
    public int getNumShippingModules();

    /**
     * @param numShippingModules
     *            the countShipping to set
     */
    public void setNumShippingModules(int numShippingModules);

    /**
     * @return the countOther
     */
    public int getNumOtherModules();

    /**
     * @param numOtherModules
     *            the countOther to set
     */
    public void setNumOtherModules(int numOtherModules);

    /**
     * Returns the shipping module identified by the given code.
     * 
     * @param moduleCode
     *            the code for the shipping module
     * @return Returns the shipping module
     */
    public ShippingModuleInterface getShippingModuleByCode(String moduleCode);

    /**
     * Refreshes any configuration values stored in the AdminModulesManager
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /**
     * Calls a module by using the method argument of the module and passing in the options argument.
     * 
     * @param method
     * @param options
     * @return Returns the set of NameValue objects containing the processed data.
     * @throws Exception
     */
    public NameValue[] callPaymentModule(String method, PaymentOptions options) throws Exception;
}
