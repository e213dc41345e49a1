/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import com.konakart.blif.KKApiMgrIf;
import com.konakart.blif.KKApiObjIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Times calls.
 */
public class KKApiMgr implements KKApiMgrIf
{
    protected static Log log = LogFactory.getLog(KKApiMgr.class);

    public KKApiObjIf apiStart(String apiName, boolean logStart)
    {
        if (logStart && log.isDebugEnabled())
        {
            log.debug(apiName + " started");
        }
        return new ApiObj(System.currentTimeMillis());
    }

    public long getElapsedMS(KKApiObjIf apiObj)
    {
        return System.currentTimeMillis() - ((ApiObj) apiObj).startMillis;
    }

    private static class ApiObj implements KKApiObjIf
    {
        private final long startMillis;

        ApiObj(long startMillis)
        {
            this.startMillis = startMillis;
        }
    }
}
