/*
 * Base for modules of type other: it reports type 5 and supplies the bundle prefix used by
 * Module.init, a default configuration key stub and a toString that lists the module's keys.
 * Subclasses override execute to do their work; the base version returns null.
 */
package com.norronix.modules;

import com.konakart.app.KKException;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Parent class of the modules of type other.<br>
 * <br>
 */
public class OtherModule extends Module implements OtherModuleInterface
{
    /**
     * Module.init appends the lowercased module code, then a dot and the code itself, to this
     * prefix to name the resource bundle.
     */
    private static String classPrefix = "com.norronix.modules.others.";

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
        return ModuleInterface.MODULE_TYPE_OTHER;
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
            // With no stub set, Module's default MODULE yields MODULE_OTHER.
            return super.getConfigKeyStub() + "_OTHER";
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.OtherModuleInterface#execute(com.norronix.appif.KKAdminIf,
     *      java.lang.String, java.lang.String, java.lang.String)
     */
    public String execute(KKAdminIf adminEng, String sessionId, String custom1,
            String custom2) throws KKAdminException
    {
        // Returns null when a subclass does not override execute, so callers get no response text.
        return null;
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Other Module: title=" + this.getModuleTitle() + "  type="
                + this.getModuleType() + "  ");
        sb.append("keys = {");
        try
        {
            // Keys are joined with commas; a KKException from getKeys is printed and the brace
            // still closes.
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
