/*
 * Runs a named public method on a named class by reflection for admin callers and returns its
 * String result. execute swaps the SESSION_ID placeholder for the real session id and resolves the
 * class through a static class cache. It prefers a method taking one String[] and otherwise looks
 * for one taking that many Strings, then invokes it on an instance cached per admin engine and
 * class. getInstance builds that instance with a constructor taking the admin engine when there is
 * one, else with the no-argument constructor. refreshConfigs clears both static caches, so classes
 * and instances are resolved and built again on the next call.
 */
package com.norronix.bl;

import com.konakart.util.ExceptionUtils;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminExecuteMgrIf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Processes generic calls from the Admin App
 */
public class AdminExecuteMgr extends AdminBaseMgr implements AdminExecuteMgrIf {

    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminExecuteMgr.class);

    /**
     * Guards only the clearing in refreshConfigs; lookups and puts rely on the synchronized maps
     * instead.
     */
    protected static String mutex = "AdminExecuteMgrMutex";

    /**
     * Maps class name to the loaded Class and is shared by every instance of this manager.
     */
    protected static Map<String, Class<?>> classHM = Collections.synchronizedMap(new HashMap<String, Class<?>>());

    /**
     * Keyed by the admin engine's string form followed by the class name, so one object per engine
     * string and class is reused across calls.
     */
    protected static Map<String, Object> instanceHM = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminExecuteMgr(KKAdminIf eng) throws Exception {
        super.init(eng);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminExecuteMgrIf#execute(java.lang.String,java.
     * lang.String, java.lang.String,java.lang.String[])
     */
    @Override
    public String execute(String sessionId, String className, String methodName, String[] paramArray) throws Exception {

        checkRequired(className, "String", "className");
        checkRequired(methodName, "String", "methodName");

        if (log.isInfoEnabled()) {
            log.info("Execute " + className + "." + methodName);
        }

        /*
         * In the following we take the paramArray and replace any instances of
         * "SESSION_ID" with the sessionId that was sent in.
         */
        String[] tmpParamArray = null;
        // A null array becomes empty, so the lookup below looks for a method taking an empty
        // String[] and otherwise one with no arguments.
        if (paramArray == null) {
            tmpParamArray = new String[0];
        } else {
            tmpParamArray = new String[paramArray.length];
            for (int i = 0; i < paramArray.length; i++) {
                // Only an element exactly equal to SESSION_ID is replaced. For example,
                // {SESSION_ID, 5} with session id abc becomes {abc, 5}. Null elements stay null.
                if (paramArray[i] != null && paramArray[i].equals("SESSION_ID")) {
                    tmpParamArray[i] = sessionId;
                } else {
                    tmpParamArray[i] = paramArray[i];
                }
            }
        }

        Class<?> theClass = classHM.get(className);
        if (theClass == null) {
            // An unknown class name throws here, before anything is cached.
            theClass = Class.forName(className);
            /*
             * We put the Class in a Hash Map so that we don't have to repeat
             * the Class.forName next time.
             */
            if (theClass != null) {
                classHM.put(className, theClass);
            }
        }

        // Find the method using java reflection

        Method theMethod;
        Object[] arglist;
        // Find a method that takes this array
        Class<?>[] parTypes = new Class[1];
        parTypes[0] = String[].class;

        try {
            if (log.isInfoEnabled()) {
                log.info("Try to find method with a String[] argument");
            }
            // getMethod finds only public methods, inherited ones included; when one taking
            // String[] exists it wins, and the whole array is passed as its single argument.
            theMethod = theClass.getMethod(methodName, parTypes);
            arglist = new Object[1];
            arglist[0] = tmpParamArray;
        } catch (Exception e) {
            // Try to find a method that takes strings only
            if (log.isInfoEnabled()) {
                log.info("Try to find method with " + tmpParamArray.length + " String arguments");
            }
            // In the fallback, three parameters means looking for method(String, String, String);
            // if none exists, the NoSuchMethodException leaves execute.
            parTypes = new Class[tmpParamArray.length];
            for (int i = 0; i < tmpParamArray.length; i++) {
                parTypes[i] = String.class;
            }
            theMethod = theClass.getMethod(methodName, parTypes);
            arglist = new Object[tmpParamArray.length];
            for (int i = 0; i < tmpParamArray.length; i++) {
                String par = tmpParamArray[i];
                arglist[i] = par;
            }
        }

        if (log.isInfoEnabled()) {
            String callStr = "Executing " + className + "." + methodName + " with arguments:";
            for (int i = 0; i < arglist.length; i++) {
                // A String[] argument only occurs in the single-array case, so its elements are
                // listed and the loop ends.
                if (arglist[i] instanceof String[]) {
                    for (int j = 0; j < ((String[]) arglist[i]).length; j++) {
                        callStr += "\n\t\t (" + j + ") " + ((String[]) arglist[i])[j];
                    }
                    break;
                } else {
                    callStr += "\n\t\t (" + i + ") " + (String) arglist[i];
                }
            }
            log.info(callStr);
        }

        String engineStoreId = getStoreIdFromEngine();
        // The key uses the engine object's string form rather than the store id.
        String instanceKey = getAdminEng() + className;
        Object theObj = instanceHM.get(instanceKey);
        if (theObj == null) {
            // If instantiation throws, the put is skipped, so nothing is cached for that class.
            theObj = getInstance(className);
            instanceHM.put(instanceKey, theObj);
        } else {
            log.info("Found instance of " + className + " " + methodName + " for " + engineStoreId + " in the cache");
        }

        if (theObj == null) {
            String errMsg = "getInstance() returned null.  Problem instantiating " + className;
            log.warn(errMsg);
            throw new KKAdminException(errMsg);
        }

        String ret;
        try {
            /*
             * Now operate the constructed method with support arguments
             */
            ret = (String) theMethod.invoke(theObj, arglist);
        } catch (InvocationTargetException ite) {
            log.warn("Problem executing " + className + "." + methodName + " on " + engineStoreId);
            log.warn(ExceptionUtils.exceptionToString(ite));
            throw new KKAdminException(ite);
        }
        return ret;
    }

    /**
     * @return Returns the store id from the engine
     * @throws KKAdminException
     */
    private String getStoreIdFromEngine() throws KKAdminException {

        // Returns null instead of throwing when the engine or its config is absent; the result is
        // used only in log messages.
        if (getAdminEng() == null || getAdminEng().getEngConf() == null) {
            return null;
        }

        return getAdminEng().getEngConf().getStoreId();
    }

    /**
     * The class may have a constructor that takes in the KKAdminIf; otherwise
     * it is created with its empty constructor. Here we determine how to
     * instantiate it accordingly.
     * 
     * @return Returns the Object instance
     * 
     * @throws Exception
     */
    protected Object getInstance(String className) throws Exception {

        Class<?> mgrClass = null;
        Object retObject = null;

        try {
            // The class is loaded again here rather than taken from classHM; a failure reports
            // only the class name and drops the original cause.
            mgrClass = Class.forName(className);
        } catch (Exception e) {
            throw new KKAdminException("Unable to instantiate the class with " + "class name : " + className);
        }

        // Only public constructors are returned by this call.
        Constructor<?>[] constructors = mgrClass.getConstructors();
        Constructor<?> constructor = null;

        if (constructors != null && constructors.length > 0) {

            for (int i = 0; i < constructors.length; i++) {
                constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();

                if (parmTypes != null && parmTypes.length == 1) {
                    String parmName = parmTypes[0].getName();
                    // Matched by exact type name, so a constructor taking a subtype or supertype
                    // of KKAdminIf is not chosen; the first match found is used.
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf")) {
                        retObject = constructor.newInstance(getAdminEng());
                        if (log.isInfoEnabled()) {
                            if (getAdminEng() == null) {
                                log.error("getAdminEng() returned null");
                            } else if (getAdminEng().getEngConf() == null) {
                                log.error("getAdminEng().getEngConf() returned null");
                            } else {
                                log.info("Created instance of " + className + " for " + getAdminEng().getEngConf().getStoreId());
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Reached when no public constructor takes exactly KKAdminIf; the class then needs a
        // public no-argument constructor, or this throws.
        if (retObject == null) {
            Class<?> theClass = Class.forName(className);
            retObject = theClass.newInstance();

            if (log.isInfoEnabled()) {
                log.info("Created instance of " + className + " with empty constructor");
            }
        }

        return retObject;
    }

    /**
     * @see com.norronix.blif.AdminExecuteMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws KKAdminException {
        synchronized (mutex) {
            if (log.isInfoEnabled()) {
                log.info("Refresh configs for AdminExecuteMgr of storeId " + getStoreId());
            }
            // Clears the caches for every store, not only the one named in the log, because both
            // maps are static.
            classHM.clear();
            instanceHM.clear();
        }

    }
}
