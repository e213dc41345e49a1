/*
 * Base for order-total modules: it gives Module.init the package prefix used to locate each
 * module's resource bundle, reports module type 3, derives a default configuration key stub and
 * renders the module with its keys in toString. Subclasses inherit the keys and configs handling
 * from Module.
 */
package com.norronix.modules;

import com.konakart.app.KKException;

/**
 * Parent class of the order total modules.
 * <br>
 */
public class OrderTotalModule extends Module implements OrderTotalModuleInterface
{
    /**
     * Ends with a dot because Module.init appends the lowercased module code straight after it, so
     * code Foo gives com.norronix.modules.ordertotal.foo.Foo.
     */
    private static String classPrefix = "com.norronix.modules.ordertotal.";

    public static final String TOTAL = "ot_total";
    public static final String SUBTOTAL = "ot_subtotal";
    public static final String SHIPPING = "ot_shipping";
    public static final String TAX = "ot_tax";
    public static final String LOWORDERFEE = "ot_loworderfee";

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
        return ModuleInterface.MODULE_TYPE_ORDER_TOTAL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getModuleSubType()
     */
    public int getModuleSubType()
    {
        // It's 0 unless overriden
        return 0;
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
            // Module.getConfigKeyStub gives MODULE here, so the default stub is
            // MODULE_ORDER_TOTAL; a stub set explicitly is returned without the suffix.
            return super.getConfigKeyStub() + "_ORDER_TOTAL";
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("OrderTotal Module: title=" + this.getModuleTitle() + "  type="
                + this.getModuleType() + "  ");
        sb.append("keys = {");
        try
        {
            // getKeys throws KKException for a null config entry; the trace is printed and the
            // string still ends with the closing brace, e.g. keys = {A,B}.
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
