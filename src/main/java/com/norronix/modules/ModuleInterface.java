package com.norronix.modules;

import com.konakart.app.KKException;
import com.norronix.app.KKConfiguration;

/**
 * Standard module interface from which all admin modules extend<br>
 */
public interface ModuleInterface
{

    /**
     * Initialize the module
     * @param moduleCode
     */
    void init(String moduleCode);

    /**
     * Definition of a payment module type.
     */
    int MODULE_TYPE_PAYMENT = 1;

    /**
     * Definition of a shipping module type.
     */
    int MODULE_TYPE_SHIPPING = 2;

    /**
     * Definition of an order total module type.
     */
    int MODULE_TYPE_ORDER_TOTAL = 3;

    /**
     * Definition of the other module type
     */
    int MODULE_TYPE_OTHER = 5;

    /**
     * Definition of a promotion module sub-type.
     */
    int MODULE_SUB_TYPE_PROMOTION = 4;

    /**
     * Allows a module type to be obtained from an instantiation of a Module.
     * 
     * @return Module type (payment, shipping, totals or other)
     */
    public int getModuleType();
    
    /**
     * Allows a module sub-type to be obtained from an instantiation of a Module.
     * 
     * @return Integer fo the module sub-type
     */
    public int getModuleSubType();

    /**
     * Returns the code that is used to identify the module in the path of the 
     * directory where orders are written.
     * @return the module code
     */
    public String getModuleCode();

    /**
     * Obtains the package name string that is used as a prefix for the concrete classes.
     * e.g. for payment modules we might have:<br>
     * "com.norronix.modules.payment."
     * @return the package prefix
     */
    public String getClassPrefix();

    /**
     * Obtains the stub used when building up the configuration keys. e.g.<br>
     * For Payment Modules this would normally be "MODULE_PAYMENT"<br>
     * This is normally used when installing a new module
     * 
     * @return the stub
     */
    public String getConfigKeyStub();

    /**
     * Sets the stub used when building up the configuration keys in the form of:<br>
     * 1) If null, use super to get default<br>
     * 2) If not null, just return value<br>
     * This is normally used when installing a new module
     * 
     * @param configKeyStub
     */
    public void setConfigKeyStub(String configKeyStub);

    /**
     * Returns if the module is already installed or not
     * 
     * @return true if it is already installed
     * @throws KKException
     */
    boolean installed() throws KKException;

    /**
     * Set the installed flag
     * 
     * @param b
     *            install status
     */
    void setInstalled(boolean b);

    /**
     * Installs this module
     * 
     * @throws KKException
     */
    void install() throws KKException;

    /**
     * Returns the configuration values stored for this module.
     * 
     * @return Returns the configuration values
     */
    KKConfiguration[] getConfigs();

    /**
     * Removes this module
     * 
     * @throws KKException
     */
    void remove() throws KKException;

    /**
     * Returns the keys of the configuration values
     * 
     * @return an array of configuration keys
     * @throws KKException
     */
    String[] getKeys() throws KKException;

    /**
     * Returns the name of the class which implements the module
     * 
     * @return Module implementation file name
     */
    public String getImplementationFileName();

    /**
     * Allows a module title to be obtained from an instantiation of a Module.
     * 
     * @return Module title
     */
    public String getModuleTitle();
    
    /**
     * @return a description of the module
     */
    public String toString();

}
