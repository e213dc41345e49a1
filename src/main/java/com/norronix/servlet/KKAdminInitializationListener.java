package com.norronix.servlet;

import com.konakart.bl.KKInitializationBase;
import com.norronix.bl.KKAdminInitialization;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs the KonaKart admin initialization when the context starts and stores the servlet context for later
 * use.
 */
public class KKAdminInitializationListener implements ServletContextListener
{
    /**
     * Set up all resources necessary for the servlet to function.
     */
    public void contextInitialized(ServletContextEvent contextEvent)
    {

        ServletContext context = contextEvent.getServletContext();

        KKAdminInitialization initializer = new KKAdminInitialization();
        // Setup runs first; if it throws, nothing is printed and the context is never stored.
        initializer.setup();

        // The status description is read only after setup has run.
        String msg = "\n" + context.getServletContextName() + " started on " + contextEvent.getServletContext().getServerInfo()
                        + KKInitializationBase.getStatusDesc();
        System.out.println(msg);
        
        // The context is stored last, once setup and the start message have completed.
        KKAdminInitialization.setContext(context);
    }

    /**
     * Shuts down the initialization services
     * 
     * @param contextEvent
     */
    public void contextDestroyed(ServletContextEvent contextEvent)
    {
        System.out.println("KKAdminInitialization destroyed");
    }
}
