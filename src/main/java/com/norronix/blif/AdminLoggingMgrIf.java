package com.norronix.blif;

/**
 * Logging set-up; init also prints start-up information to the log.
 */
public interface AdminLoggingMgrIf
{
    /**
     * Initialises logging and prints start-up information to the log
     */
    public void init();
}
