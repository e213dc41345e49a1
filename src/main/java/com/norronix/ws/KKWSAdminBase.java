/*
 * Sets up a SOAP admin client. It builds a configuration either from a key/value array in the
 * engine config or from a properties file, then reads the web service URL and an optional timeout
 * from it, and creates an Axis stub in impl. Construction runs init, which calls
 * setupKonaKartConfig, then setMyEndpoint, then applies the timeout. Each step needs the state set
 * by the one before it: first wsConf, then impl. The engine config's store id is added as a SOAP
 * header on the stub. Failures are reduced to their message and rethrown as KKAdminException, and
 * manageThrowable converts any throwable into one.
 */
package com.norronix.ws;

import com.konakart.util.PropertyFileFinder;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;
import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KKWSAdminBase
{
    /**
     * The reference to the implementation of this interface.
     */
    protected KKWSAdminIf impl = null;

    protected static Log log = LogFactory.getLog(KKWSAdminBase.class);

    /**
     * Filled by setupKonaKartConfig. It is a BaseConfiguration when properties are supplied and a
     * PropertiesConfiguration otherwise.
     */
    protected Configuration wsConf;

    protected AdminEngineConfig adminEngConfig;

    /**
     * The constructor reads the configuration and creates the communications link.
     * 
     * @param adminEngConf
     * 
     * @throws KKAdminException
     */
    public KKWSAdminBase(AdminEngineConfig adminEngConf) throws KKAdminException
    {
        adminEngConfig = adminEngConf;
        // A null config is replaced by defaults. A non-null one is used and modified directly, so
        // the caller's object may get a default file name.
        if (adminEngConf == null)
        {
            setDefaultEngineConfig();
        }

        if (adminEngConfig.getAxisClientFileName() == null)
        {
            adminEngConfig.setAxisClientFileName("norronix_axis_client.properties");
        }
        init();
    }

    @Deprecated
    public KKWSAdminBase() throws KKAdminException
    {
        setDefaultEngineConfig();
        init();
    }

    protected void setDefaultEngineConfig()
    {
        // Built fresh, so setting the default file name again in the constructor changes nothing.
        adminEngConfig = new AdminEngineConfig();
        adminEngConfig.setAxisClientFileName("norronix_axis_client.properties");
        adminEngConfig.setMode(0);
        adminEngConfig.setCustomersShared(false);
        adminEngConfig.setStoreId("store1");
        adminEngConfig.setProperties(null);
    }

    protected void init() throws KKAdminException
    {
        try
        {
            // Must run first, because the endpoint and timeout lookups below read wsConf.
            setupKonaKartConfig();

            // Get the endpoint from the config file
            String wsEndpoint = (String) wsConf.getProperty("norronix.webservice.URL");

            if (wsEndpoint == null)
            {
                log.error("Warning: 'norronix.webservice.URL' not found");
            }

            // Create the implementation
            setMyEndpoint(wsEndpoint);

            // See if we have a timeout
            String wsTimeoutStr = (String) wsConf.getProperty("norronix.webservice.timeoutSecs");

            if (wsTimeoutStr == null)
            {
                if (log.isInfoEnabled())
                {
                    log.info("'norronix.webservice.timeoutSecs' not found");
                }
            } else
            {
                // Set the timeout for SOAP responses
                KKWSAdminSoapMgr kkws = new KKWSAdminSoapMgr();
                // The value is in seconds and Axis expects milliseconds, so "30" becomes 30000. A
                // non-numeric value throws and is reported through the catch below.
                kkws.setSoapTimeout(impl, Integer.parseInt(wsTimeoutStr) * 1000);
            }
        } catch (Exception e)
        {
            // Only the message is kept, so the cause's type and stack trace are lost.
            throw new KKAdminException(e.getMessage());
        }
    }

    protected void setupKonaKartConfig() throws Exception
    {
        // A supplied properties array takes precedence over the file. It holds alternating keys
        // and values, e.g. {"norronix.webservice.URL", url}, so an odd length fails on the
        // last key.
        if (adminEngConfig.getProperties() != null)
        {
            // An existing configuration is cleared rather than replaced, so keys left from an
            // earlier call do not survive.
            if (wsConf == null)
            {
                wsConf = new BaseConfiguration();
            } else
            {
                wsConf.clear();
            }
            for (int p = 0; p < adminEngConfig.getProperties().length; p += 2)
            {
                wsConf.addProperty(adminEngConfig.getProperties()[p], adminEngConfig.getProperties()[p + 1]);
            }
        } else
        {
            URL configFileURL = PropertyFileFinder.findPropertiesURL(adminEngConfig.getAxisClientFileName());

            if (log.isInfoEnabled())
            {
                log.info("Creating KKWSAdmin client using " + adminEngConfig.getAxisClientFileName());
            }

            wsConf = new PropertiesConfiguration(configFileURL);
            // A file with no keys is rejected here. The exception reaches the caller through
            // init's catch.
            if (wsConf.isEmpty())
            {
                throw new KKAdminException("The configuration file: " + configFileURL
                        + " does not appear to contain any keys");
            }
        }
    }

    /**
     * Creates the web service implementation pointing to the given endpoint.
     * 
     * @param target
     * @throws RemoteException
     */
    protected void setMyEndpoint(String target) throws RemoteException
    {
        try
        {
            // Create the implementation
            URL url = new URL(target);
            KKWSAdminIfService service = new KKWSAdminIfServiceLocator();
            // Replaces any earlier stub, so the store id header must be added again, as it is just
            // below.
            impl = service.getKKWSAdmin(url);
            
            KKWSAdminSoapMgr kkws = new KKWSAdminSoapMgr();
            // The header is set on the stub, so every SOAP call made through impl carries this
            // store id.
            kkws.addStoreIdTag(impl, adminEngConfig.getStoreId());

            if (log.isInfoEnabled())
            {
                log.info("KKWSAdmin created, pointing to " + url);
                log.info("will add " + adminEngConfig.getStoreId() + " to SOAP messages");
            }
        } catch (Exception e)
        {
            // Checked failures become a RemoteException with the message only. init then wraps
            // them again as KKAdminException.
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Converts a throwable into a KKAdminException.
     * 
     * @param e
     * @return KKAdminException
     */
    protected KKAdminException manageThrowable(Throwable e)
    {
        // Matching is by exact class name, so subclasses of KKAdminException or AxisFault fall
        // through to the final branch and are wrapped.
        if (e.getClass().getName().equals("com.norronix.app.KKAdminException"))
        {
            return (KKAdminException)e;
        } else if (e.getClass().getName().equals("org.apache.axis.AxisFault"))
        {
            AxisFault af = (AxisFault) e;
            return KKWSAdminSoapMgr.createKKAdminExceptionFromAxisFault(af);
        } else
        {
            return new KKAdminException(e);
        }
    }

}
