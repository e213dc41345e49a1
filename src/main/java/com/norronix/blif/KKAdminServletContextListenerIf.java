package com.norronix.blif;

import javax.servlet.ServletContextListener;

/**
 * Servlet context listener that also keeps registered threads so they can be shut down when the
 * process stops.
 */
public interface KKAdminServletContextListenerIf extends ServletContextListener {

	/**
	 * Registers a thread with the servlet for the purpose of shutting it down when the process
	 * is stopped.
	 * 
	 * @param thread a java thread
	 * @param description a string describing the thread
	 */
	public void registerThread(Thread thread, String description);

}
