package com.norronix.modules;

import com.konakart.app.KKException;
import com.norronix.app.KKConfiguration;
import com.norronix.bl.AdminModulesMgr;

import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Parent module class from which the standard modules extend<br>
 */
public class Module implements ModuleInterface
{
    /**
     * The logger is named after AdminModulesMgr, so module messages appear under that category.
     */
    protected static Log log = LogFactory.getLog(AdminModulesMgr.class);

    private ResourceBundle msgs;
    public String[] keys;
    public String implementationFileName;

    /**
     * Builds the bundle name as prefix + lowercased code + "." + code. For example, prefix
     * "com.norronix.modules.payment." and code "Cod" give
     * "com.norronix.modules.payment.cod.Cod". The prefix here is null, so subclasses must
     * supply one. A missing bundle makes getBundle throw MissingResourceException.
     */
    public void init(String moduleCode)
    {
        String bundleName = getClassPrefix() + moduleCode.toLowerCase()
                + "." + moduleCode;
        if (log.isDebugEnabled())
        {
            log.debug("Load bundle " + bundleName);
        }
        setMsgs(ResourceBundle.getBundle(bundleName));
        // Stores whatever an overriding getConfigs returns. With this class's own getConfigs it
        // changes nothing.
        setConfigs(getConfigs());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getClassPrefix()
     */
    public String getClassPrefix()
    {
        // Should be overridden
        return null;
    }

    /*
     * The getModuleType() method is implemented in the subclasses
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getModuleType()
     */
    public int getModuleType()
    {
        // This should be overridden
        return -1;
    }

    /*
     * We should be overriding this method in some cases
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getModuleTitle()
     */
    public String getModuleTitle()
    {
        return "override this title";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#install()
     */
    public void install() throws KKException
    {
        // maybe overriden.
    }

    /**
     * The field shares its name with installed(); Java keeps fields and methods in separate
     * namespaces.
     */
    public boolean installed = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#setInstalled(boolean)
     */
    public void setInstalled(boolean b)
    {
        installed = b;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#installed()
     */
    public boolean installed() throws KKException
    {
        return installed;
    }

    public String configKeyStub = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#remove()
     */
    public void remove() throws KKException
    {

    }

    public KKConfiguration[] configs;

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getConfigs()
     */
    public KKConfiguration[] getConfigs()
    {
        return configs;
    }

    /**
     * @param theConfigs the configs to set
     */
    public void setConfigs(KKConfiguration[] theConfigs)
    {
        this.configs = theConfigs;
    }

    /**
     * @param theKeys the keys to set
     */
    public void setKeys(String[] theKeys)
    {
        this.keys = theKeys;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getKeys()
     */
    public String[] getKeys() throws KKException
    {

        // check to see if the keys have been overriden.
        if ((keys != null) && (keys.length > 0))
        {
            return keys;
        }

        // automatically set the keys.

        if (configs == null)
        {
            // Gives an overriding getConfigs a chance to supply the configs on first use.
            setConfigs(getConfigs());

            if (configs == null)
            {
                // With no configs the result is an empty, non-null array. Because its length is 0,
                // the next call repeats this lookup.
                setKeys(new String[0]);
                return keys;
            }
        }

        // Keys built from configs are cached in the field, so later calls return them directly. A
        // non-empty array set through setKeys always takes precedence.
        keys = new String[configs.length];

        // Collect the configuration keys
        for (int c = 0; c < configs.length; c++)
        {
            if (configs[c] == null)
            {
                // A null entry aborts with a KKException naming its index.
                throw new KKException("The configuration at index " + c + " "
                        + getModuleTitle() + " is null");
            }

            this.keys[c] = configs[c].getConfigurationKey();
        }
        return keys;
    }

    /**
     * @return the msgs
     */
    public ResourceBundle getMsgs()
    {
        return msgs;
    }

    /**
     * @param theMsgs the msgs to set
     */
    public void setMsgs(ResourceBundle theMsgs)
    {
        this.msgs = theMsgs;
    }

    /**
     * @return the implementationFileName
     */
    public String getImplementationFileName()
    {
        return implementationFileName;
    }

    /**
     * @param implementationFileName
     *            the implementationFileName to set
     */
    public void setImplementationFileName(String implementationFileName)
    {
        this.implementationFileName = implementationFileName;
    }

    /**
     * Null means the default "MODULE". The typed subclasses append their own suffix to it.
     */
    public String getConfigKeyStub()
    {
        if (this.configKeyStub == null)
        {
            return "MODULE";
        } else
        {
            return configKeyStub;
        }
    }

    public void setConfigKeyStub(String configKeyStub)
    {
        this.configKeyStub = configKeyStub;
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
     * @see com.norronix.modules.ModuleInterface#getModuleCode()
     */
    public String getModuleCode()
    {
        return "not set";
    }
    
    /**
     * The current time, taken from a Calendar in the default time zone and locale.
     */
    public static Date getKonakartTimeStampDate()
    {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }
}
