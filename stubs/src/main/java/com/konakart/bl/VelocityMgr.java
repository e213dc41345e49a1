/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import java.io.File;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.CommonsLogLogChute;

/**
 * Gives the Velocity engine that merges the mail and HTML templates. The engine loads a template
 * from the file at the path it is named by, absolute or relative to the working directory, reads
 * templates as UTF-8 and logs through commons-logging.
 */
public class VelocityMgr
{
    private static VelocityEngine engine = null;

    /**
     * @return the initialised Velocity engine, made on the first call and shared after that
     * @throws Exception
     */
    public VelocityEngine getVelocityEngine() throws Exception
    {
        synchronized (VelocityMgr.class)
        {
            if (engine == null)
            {
                VelocityEngine ve = new VelocityEngine();
                ve.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS,
                        CommonsLogLogChute.class.getName());
                ve.setProperty(RuntimeConstants.RESOURCE_LOADER, "file");
                // Velocity reads every name as rooted at a path of the loader: the file system
                // root serves absolute paths and the working directory serves relative ones
                File cwd = new File("").getAbsoluteFile();
                ve.setProperty(RuntimeConstants.FILE_RESOURCE_LOADER_PATH,
                        cwd.toPath().getRoot() + "," + cwd.getPath());
                ve.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
                ve.setProperty(RuntimeConstants.OUTPUT_ENCODING, "UTF-8");
                ve.init();
                engine = ve;
            }
            return engine;
        }
    }
}
