package com.norronix.bl;

import com.konakart.bl.LoggingMgr;
import com.norronix.blif.AdminLoggingMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Initialises the logging for the KonaKart Admin webapp.
 */
public class AdminLoggingMgr implements AdminLoggingMgrIf
{

    protected static Log log = LogFactory.getLog(AdminLoggingMgr.class);

    private static boolean loggingSetUp = false;

    /**
     * Mutex object used to stop concurrent set up of the logging
     */
    protected static String mutex = "AdminLoggingMgrMutex";

    /**
     * Constructor
     */
    public AdminLoggingMgr()
    {
        init();
    }

    /**
     * Initialise all the logging if it hasn't already been setup
     */
    @Override
    public void init()
    {
        // This check without the lock skips locking once set up. The check inside the lock stops a
        // second set-up.
        if (!AdminLoggingMgr.isLoggingSetUp())
        {
            synchronized (mutex)
            {
                if (!AdminLoggingMgr.isLoggingSetUp())
                {
                    try
                    {
                        LoggingMgr lmIf = new LoggingMgr();
                        lmIf.init();
                        // The flag is set only after LoggingMgr.init succeeds. If it fails, the
                        // stack trace is printed and a later construction tries again.
                        setLoggingSetUp(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs a message at a level counted as commons-logging orders them: 1 fatal, 2 error, 3 warn,
     * 4 info, 5 debug, 6 and above trace.
     * 
     * @param level
     * @param message
     */
    public void logMsg(int level, String message)
    {
        if (level <= 1)
        {
            log.fatal(message);
        } else if (level == 2)
        {
            log.error(message);
        } else if (level == 3)
        {
            log.warn(message);
        } else if (level == 4)
        {
            log.info(message);
        } else if (level == 5)
        {
            log.debug(message);
        } else
        {
            log.trace(message);
        }
    }

    public static boolean isLoggingSetUp()
    {
        return loggingSetUp;
    }

    protected static void setLoggingSetUp(boolean loggingSetUp)
    {
        AdminLoggingMgr.loggingSetUp = loggingSetUp;
    }
}
