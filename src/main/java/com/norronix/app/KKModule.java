package com.norronix.app;

/**
 * Describes a module: its title, module type, implementation file name, config key stub, module
 * code, installed flag, the keys used in its properties file and its configurations.
 * 
 */
public class KKModule
{
    /**
     * Keys and configs are kept as passed to their setters; the getters hand back the same arrays.
     */
    private String[] keys;

    private String title;

    private String configKeyStub;

    private String implementationFileName;

    private int moduleType;

    private String moduleCode;

    private boolean installed;

    /**
     * Null until setConfigs is called. toString expects every element to be non-null, since it
     * calls methods on each one.
     */
    private KKConfiguration[] configs;

    /**
     * Create a clone holding the title, config key stub, module type and a copy of the keys
     * 
     * @return new object
     */
    public KKModule cloneMe()
    {
        // Implementation file name, module code, installed flag and configs are not copied; the
        // clone keeps null, null, false and null for them.
        KKModule newObj = new KKModule();
        newObj.title = this.title;
        newObj.configKeyStub = this.configKeyStub;
        newObj.moduleType = this.moduleType;
        // A null keys array stays null in the clone.
        if (keys != null)
        {
            // A new array is built, so replacing entries in the clone's keys does not change this
            // object's keys. The strings themselves are shared.
            newObj.keys = new String[keys.length];
            for (int k = 0; k < keys.length; k++)
            {
                newObj.keys[k] = this.keys[k];
            }
        }
        return newObj;
    }

    /**
     * @return Returns a String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Module:\n");
        str.append("title            = " + title + "\n");
        str.append("conf key stub    = " + configKeyStub + "\n");
        str.append("impl filename    = " + implementationFileName + "\n");
        str.append("module code      = " + moduleCode + "\n");
        str.append("module installed = " + installed + "\n");
        str.append("keys             = {");
        // Null keys print as empty braces; a null entry inside the array prints as "null".
        if (getKeys() != null)
        {
            for (int k = 0; k < keys.length; k++)
            {
                if (k > 0)
                {
                    str.append(",");
                }
                str.append(keys[k]);
            }
        }
        str.append("}\n");
        str.append("configs = {");
        // Each config is shown only as key = value, separated by commas.
        if (getConfigs() != null)
        {
            for (int c = 0; c < configs.length; c++)
            {
                if (c > 0)
                {
                    str.append(",");
                }
                // Throws if any element of configs is null.
                str.append(configs[c].getConfigurationKey() + " = "
                        + configs[c].getConfigurationValue());
            }
        }
        str.append("}\n");

        return str.toString();
    }

    /**
     * @return Returns a brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        // Shows the title only.
        str.append("Module:\n");
        str.append("title = " + title + "\n");

        return str.toString();
    }

    /**
     * Get keys.
     * 
     * @return String[]
     */
    public String[] getKeys()
    {
        return keys;
    }

    /**
     * Set keys.
     * 
     * @param keys
     *            the keys.
     */
    public void setKeys(String[] keys)
    {
        this.keys = keys;
    }

    /**
     * Get module type.
     * 
     * @return int
     */
    public int getModuleType()
    {
        return moduleType;
    }

    /**
     * Set module type.
     * 
     * @param moduleType
     *            the module type.
     */
    public void setModuleType(int moduleType)
    {
        this.moduleType = moduleType;
    }

    /**
     * Get title.
     * 
     * @return String
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Set title
     * 
     * @param title
     *            the title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return Returns the configs.
     */
    public KKConfiguration[] getConfigs()
    {
        return configs;
    }

    /**
     * @param configs
     *            The configs to set.
     */
    public void setConfigs(KKConfiguration[] configs)
    {
        this.configs = configs;
    }

    /**
     * Get implementation file name
     * 
     * @return String
     */
    public String getImplementationFileName()
    {
        return implementationFileName;
    }

    /**
     * Set implementation file name.
     * 
     * @param implementationFileName
     *            the implementation file name.
     */
    public void setImplementationFileName(String implementationFileName)
    {
        this.implementationFileName = implementationFileName;
    }

    /**
     * Get config key stub
     * 
     * @return String
     */
    public String getConfigKeyStub()
    {
        return configKeyStub;
    }

    /**
     * Set config key stub
     * 
     * @param configKeyStub
     *            the config key stub
     */
    public void setConfigKeyStub(String configKeyStub)
    {
        this.configKeyStub = configKeyStub;
    }

    /**
     * @return Returns the moduleCode.
     */
    public String getModuleCode()
    {
        return moduleCode;
    }

    /**
     * @param moduleCode
     *            The moduleCode to set.
     */
    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    /**
     * @return Returns the installed flag.
     */
    public boolean isInstalled()
    {
        return installed;
    }

    /**
     * @param installed
     *            The installed flag to set.
     */
    public void setInstalled(boolean installed)
    {
        this.installed = installed;
    }
}
