/*
 * Servlet that does its work only in its init and destroy lifecycle methods. init sets up logging,
 * builds an admin engine config from the initializer's settings, creates the engine by class name,
 * and then gets a servlet manager from a factory and starts it. The manager is held in servletMgr
 * and is shared by both methods, and destroy shuts it down when it is set.
 */
package com.norronix.servlet;

import com.konakart.app.KKException;
import com.konakart.bl.LoggingMgr;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.bl.AdminMgrFactory;
import com.norronix.bl.KKAdminInitialization;
import com.norronix.blif.AdminServletMgrIf;
import com.norronix.utils.KKEngineUtils;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet for processing incoming messages
 */
public class ERPIncomingMsgProcessor extends HttpServlet
{

    private static final long serialVersionUID = 1L;

    /**
     * Assigned only in init. It stays null if engine creation fails, and destroy checks for null
     * before shutting it down.
     */
    private AdminServletMgrIf servletMgr = null;

    protected static Log log = LogFactory.getLog(ERPIncomingMsgProcessor.class);

    /**
     * Constructor
     * 
     * @throws RemoteException
     * @throws MalformedURLException
     * @throws KKException
     */
    public ERPIncomingMsgProcessor() throws RemoteException, MalformedURLException, KKException
    {
        super();
    }

    /**
     * Calls the init method of the parent class, initializes the logging, creates an admin engine and
     * starts up the admin servlet manager.
     * 
     * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        /*
         * Initialize the logging system that is used by KonaKart
         */
        LoggingMgr lm = new LoggingMgr();
        // Logging is initialized before the first message below is written.
        lm.init();

        if (log.isInfoEnabled())
        {
            log.info(config.getServletName() + " starting");
        }

        KKAdminInitialization initializer = new KKAdminInitialization();

        AdminEngineConfig engConfig = new AdminEngineConfig();
        // The store id, the three sharing flags and the engine mode are all copied from the
        // initializer's settings.
        engConfig.setStoreId(initializer.getDefaultStoreId());
        engConfig.setCategoriesShared(initializer.isCategoriesShared());
        engConfig.setCustomersShared(initializer.isCustomersShared());
        engConfig.setMode(initializer.getEngineMode());
        engConfig.setProductsShared(initializer.isProductsShared());

        KKAdminIf adminEng = null;

        try
        {
            KKEngineUtils engUtils = new KKEngineUtils();
            // The engine implementation is chosen by the class name the initializer returns and is
            // built with the config above.
            adminEng = engUtils.getKKEngByName(initializer.getKKAdminIfImplClassName(), engConfig);
        } catch (Exception e2)
        {
            log.error("Exception instantiating " + initializer.getKKAdminIfImplClassName(), e2);
            // Errors are logged and not rethrown, so the servlet still starts, but without a
            // manager.
            return;
        }

        try
        {
            AdminMgrFactory mgrFactory = new AdminMgrFactory(adminEng);
            servletMgr = mgrFactory.getAdminServletMgr(true);
            // The manager is assigned before startUp runs, so if startUp throws, servletMgr is
            // already set and destroy will still call shutdown on it.
            servletMgr.startUp();
        } catch (Exception e)
        {
            log.error("Exception instantiating the AdminServletMgr", e);
            return;
        }
    }

    /**
     * Shuts down the admin servlet manager and waits five seconds before returning.
     * 
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy()
    {
        if (log.isWarnEnabled())
        {
            log.warn("Shutdown the ERPIncomingMsgProcessor...");
        }

        if (servletMgr != null)
        {
            try
            {
                servletMgr.shutdown();
            } catch (KKAdminException e)
            {
                // Only a fixed text is logged, without the exception, and the shutdown continues
                // to the wait below.
                log.info("Exception ");
            }
        }

        if (System.out != null)
        {
            System.out.println("ERPIncomingMsgProcessor Shutting down in 5 seconds...");
        }
        try
        {
            // Blocks the calling thread for 5000 ms. An interrupt ends the wait early and is
            // ignored.
            Thread.sleep(5000);
        } catch (InterruptedException e)
        {
        }
        if (System.out != null)
        {
            System.out.println("bye");
        }
    }
}
