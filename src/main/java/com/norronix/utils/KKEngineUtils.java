package com.norronix.utils;

import com.norronix.app.AdminEngineConfig;
import com.norronix.appif.KKAdminIf;
import com.norronix.ws.KKAdminEngineMgr;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates admin engines by class name.
 */
public class KKEngineUtils
{
    /**
     * Creates an admin engine of the named class, through its AdminEngineConfig constructor when
     * it has one and its no-argument constructor otherwise (see
     * {@link KKAdminEngineMgr#getKKAdminByName(String, AdminEngineConfig)}).
     * 
     * @param kkAdminEngineName
     *            the class name of the engine
     * @param adminEngConfig
     *            the engine configuration
     * @return Returns the engine
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public KKAdminIf getKKEngByName(String kkAdminEngineName, AdminEngineConfig adminEngConfig)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException,
            IllegalArgumentException, InvocationTargetException
    {
        return new KKAdminEngineMgr().getKKAdminByName(kkAdminEngineName, adminEngConfig);
    }
}
