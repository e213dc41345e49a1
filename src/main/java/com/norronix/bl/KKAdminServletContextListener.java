/*
 * Keeps a registry of threads, each under a string id, and interrupts all of them when the web
 * application context is destroyed. The container builds the listener, and the constructor saves
 * that instance in a static field so that other code can reach it through get() and call
 * registerThread. The map is created only in contextInitialized. Until then, registerThread logs
 * and drops the thread, and contextDestroyed returns without interrupting anything.
 */
package com.norronix.bl;

import com.norronix.blif.KKAdminServletContextListenerIf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet context listener that keeps a register of threads and interrupts them when
 * the web application is being shut down.
 */
public class KKAdminServletContextListener implements KKAdminServletContextListenerIf {
	/**
	 * Holds the most recently constructed instance. It is null until the container creates the
	 * listener.
	 */
	private static KKAdminServletContextListener singleton;

	private ServletContext servletContext;

	private Map<String, KKThread> threads = null;

	/**
	 * Logging class
	 */
	private Log log = LogFactory.getLog(KKAdminServletContextListener.class);

	/**
	 * Constructor
	 */
	public KKAdminServletContextListener() {
		singleton = this;
	}

	/**
	 * Returns null if no listener has been constructed yet, so callers must check before calling
	 * registerThread.
	 */
	public static KKAdminServletContextListenerIf get() {
		return singleton;
	}

	/**
	 * Is called once after the web container starts.
	 * 
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent sce) {
		servletContext = sce.getServletContext();

		if (log.isInfoEnabled()) {
			log.info("Context Name: " + servletContext.getServletContextName());
			log.info("Context Path: " + servletContext.getContextPath());
			log.info("Server Info:  " + servletContext.getServerInfo());
		}

		// The map is created here rather than where the field is declared, so a null map means the
		// context has not started. Wrapping it with synchronizedMap makes single put calls from
		// worker threads atomic.
		threads = Collections.synchronizedMap(new HashMap<String, KKThread>());
	}

	/**
	 * Is called once before the web container shuts down. This method interrupts all
	 * registered threads.
	 * 
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent sce) {

		System.out.println("KKAdminServletContextListener.contextDestroyed() Shutdown Starting...");

		if (log.isInfoEnabled()) {
			log.info("Send shutdown messages to registered threads");
		}

		if (threads == null) {
			return;
		}

		// Get a Set of the entries
		synchronized (threads) {
			// Iterating a synchronizedMap view is not atomic, which is why the map's own lock is
			// held above. Without it, a concurrent registerThread could cause a
			// ConcurrentModificationException part-way through the loop.
			Set<?> set = threads.entrySet();

			// Get an iterator
			Iterator<?> it = set.iterator();

			// Interrupt each registered thread
			while (it.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, KKThread> pairs = (Map.Entry<String, KKThread>) it.next();
				KKThread kkThread = pairs.getValue();
				if (log.isInfoEnabled()) {
					try {
						log.info("Shutdown thread with Id " + pairs.getKey());
					} catch (Exception e) {
						;
					}
				}
				try {
					// Interrupt only sets the thread's interrupt flag and wakes blocking calls, so
					// a thread stops only if its own code reacts to the flag. A failure for one
					// entry is logged and the loop moves on to the next.
					kkThread.getThread().interrupt();
				} catch (Exception e) {
					if (log.isInfoEnabled()) {
						log.info("Problem sending shutdown message to thread with Id: " + pairs.getKey());
					}
					e.printStackTrace();
				}
			}
		}

		System.out.println("KKAdminServletContextListener.contextDestroyed() Shutdown completed...");
	}

	/**
	 * @param thread
	 * @param id
	 * @see com.norronix.blif.KKAdminServletContextListenerIf#registerThread(java.lang.Thread,
	 *      java.lang.String)
	 */
	@Override
	public void registerThread(Thread thread, String id) {
		if (threads == null) {
			if (log.isInfoEnabled()) {
				log.info("Cannot Register thread with Id: " + id + " - KKAdminContextListener not set up");
			}
			return;
		}
		if (log.isInfoEnabled()) {
			log.info("Register thread with Id: " + id);
		}
		KKThread kkThread = new KKThread(id, thread);
		// A second registration under the same id replaces the first entry. The earlier thread is
		// then no longer interrupted at shutdown.
		threads.put(id, kkThread);
	}

	/**
	 * Pairs a registration id with its thread. As a non-static inner class, each instance also
	 * holds a reference to the enclosing listener.
	 */
	@SuppressWarnings("unused")
	protected class KKThread {
		private String id;
		private Thread thread;

		KKThread(String id, Thread thread) {
			this.id = id;
			this.thread = thread;
		}

		protected String getId() {
			return id;
		}

		protected void setId(String id) {
			this.id = id;
		}

		protected Thread getThread() {
			return thread;
		}

		protected void setThread(Thread thread) {
			this.thread = thread;
		}
	}
}
