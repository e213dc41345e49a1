package com.norronix.blif;

import com.konakart.appif.KKEngIf;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Hands out engine instances for a named engine configuration, or for the default configuration
 * given in the configuration file. The store engine KKEngIf and the admin engine KKAdminIf are
 * fetched by separate calls, so a caller needing both asks for each with the same name.
 * setAdEngConf replaces the admin engine configuration that getAdEngConf returns.
 */
public interface AdminEngineCacheMgrIf
{

    /**
     * Get the KKEng object associated with the engine configuration identified
     * by the name.
     * 
     * @param name
     * @return Returns a KKEng object
     * @throws KKAdminException
     */
    public KKEngIf getKKEng(String name) throws KKAdminException;

    /**
     * Get the KKEng object associated with the Default engine configuration
     * specified in the configuration file.
     * 
     * @return Returns a KKEng object
     * @throws KKAdminException
     */
    public KKEngIf getDefaultKKEng() throws KKAdminException;

    /**
     * Get the KKAdminEng object associated with the engine configuration
     * identified by the name.
     * 
     * @param name
     * @return Returns a KKAdminEng object
     * @throws KKAdminException
     */
    public KKAdminIf getKKAdminEng(String name) throws KKAdminException;

    /**
     * Get the KKAdminEng object associated with the Default engine configuration
     * specified in the configuration file.
     * 
     * @return Returns a KKAdminEng object
     * @throws KKAdminException
     */
    public KKAdminIf getDefaultKKAdminEng() throws KKAdminException;

    /**
     * This method returns information about the AdminEngine.
     * 
     * @return Returns the adEngConf.
     * @throws KKAdminException
     */
    public AdminEngineConfig getAdEngConf() throws KKAdminException;

    /**
     * @param adEngConf
     *            The adEngConf to set.
     * @throws KKAdminException
     */
    public void setAdEngConf(AdminEngineConfig adEngConf) throws KKAdminException;
}
