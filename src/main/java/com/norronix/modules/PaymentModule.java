/*
 * Base for payment modules: it reports type 1, supplies the package prefix from which Module.init
 * builds the resource bundle name, derives a default configuration key stub and lists the module's
 * keys in toString.
 */
package com.norronix.modules;

import com.konakart.app.KKException;

/**
 * Parent class of the payment modules.<br>
 * <br>
 */
public class PaymentModule extends Module implements PaymentModuleInterface
{
    private static String classPrefix = "com.norronix.modules.payment.";

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.Module#getClassPrefix()
     */
    public String getClassPrefix()
    {
        return classPrefix;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.Module#getModuleType()
     */
    public int getModuleType()
    {
        return ModuleInterface.MODULE_TYPE_PAYMENT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getConfigKeyStub()
     */
    public String getConfigKeyStub()
    {
        if (this.configKeyStub != null)
        {
            return configKeyStub;
        } else
        {
            // Module's default stub MODULE gives MODULE_PAYMENT unless a stub was set, which is
            // then used without the suffix.
            return super.getConfigKeyStub() + "_PAYMENT";
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Payment Module: title=" + this.getModuleTitle() + "  type="
                + this.getModuleType() + "  ");
        sb.append("keys = {");
        try
        {
            // A KKException from getKeys, raised when a config entry is null, is printed and the
            // output still ends with a closing brace.
            if (this.getKeys() != null)
            {
                for (int k = 0; k < getKeys().length; k++)
                {
                    if (k > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(getKeys()[k]);
                }
            }
        } catch (KKException e)
        {
            e.printStackTrace();
        }
        sb.append("}\n");
        
        return sb.toString();
    }

}
