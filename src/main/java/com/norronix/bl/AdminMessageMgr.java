/*
 * Serves and maintains the text messages of an administration application, per store, from either
 * properties catalogs found on the classpath or rows of the kk_msg table. The first instance for a
 * store calls refreshConfigs, which reads the USE_DB_FOR_MESSAGES setting into a StaticData kept
 * in staticDataHM and loads the default-locale catalog into it. getMsgs, getHelpMsg and
 * getMsg(String) consult that StaticData to choose their source. getMsg(String, String) builds a
 * key-to-text map per locale from getMsgs and caches it in msgsMap, which is not keyed by store.
 * The database operations build KKCriteria for search, count, export, import, insert, update and
 * delete, with addKkMsgSearchCriteria shared by searchMsg and getKkMsgCount, and the static mutex
 * serialises catalog loading.
 */
package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.bl.KKApiMgr;
import com.konakart.blif.KKApiMgrIf;
import com.konakart.blif.KKApiObjIf;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseKkMsgPeer;
import com.konakart.util.FileUtils;
import com.konakart.util.KKSubstitutionVariable;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.konakart.util.Utils;
import com.norronix.app.AdminKkMsg;
import com.norronix.app.AdminKkMsgSearch;
import com.norronix.app.AdminKkMsgSearchResult;
import com.norronix.app.AdminMessageSet;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminMessageMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.configuration2.BaseConfiguration;
import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * Provides access to messages displayed on the Admin application
 */
public class AdminMessageMgr extends AdminBaseMgr implements
        AdminMessageMgrIf
{

    protected static Log log = LogFactory.getLog(AdminMessageMgr.class);

    /**
     * The prefix to the base name of the Property file that contains application help messages.
     */
    protected final static String HELP_MESSAGE_CAT_PREFIX = "AdminHelpMessages";

    /**
     * The prefix to the base name of the Property file that contains application messages.
     */
    protected final static String MESSAGE_CAT_PREFIX = "AdminMessages";

    /**
     * Synch mutex
     */
    protected static String mutex = "AdminMessageMgrMutex";

    /**
     * Static data variables which are stored in a HashMap per store for performance reasons.
     */
    protected static Map<String, AdminMessageMgr.StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, AdminMessageMgr.StaticData>());

    /**
     * Static data variables that are independent of the store
     */
    protected static HashMap<String, HashMap<String, String>> msgsMap = new HashMap<String, HashMap<String, String>>();

    // File encoding - currently hard coded here
    private static String fileEncoding = "ISO-8859-1";
    
    /** Determines if column msg_value is an Oracle CLOB type attribute **/
    public static Boolean msgValueAttrAnOracleCLOB = null;

    /**
     * Constructor
     * 
     * @param eng
     *            the Engine interface
     * @throws Exception
     */
    public AdminMessageMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);

        // See whether the static data has already been read
        AdminMessageMgr.StaticData sd = staticDataHM
                .get(getStoreId());
        // Double-checked lookup: the unlocked get on the synchronized map skips the lock once the
        // store's data exists. The second get inside the lock stops two threads from both calling
        // refreshConfigs for the same store.
        if (sd == null)
        {
            // Get the mutex
            synchronized (mutex)
            {
                // See whether the static data has been read by someone else
                sd = staticDataHM
                        .get(getStoreId());
                if (sd == null)
                {
                    // refreshConfigs takes the same mutex again, which Java allows because
                    // monitors are reentrant. If it throws, the constructor fails, but the
                    // StaticData it created stays in staticDataHM with readDefaultCatalog false,
                    // so later constructors skip the refresh and getMsg(String) retries it.
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getMsgs(java.lang.String)
     */
    public AdminMessageSet getMsgs(String locale) throws KKAdminException
    {
        // Relies on the StaticData created by refreshConfigs for this store. Its fileBasedMessages
        // flag decides between the database path and the resource bundle path below.
        AdminMessageMgr.StaticData sd = staticDataHM
                .get(getStoreId());

        // Check whether we are getting messages from the database or properties files
        if (!sd.isFileBasedMessages())
        {
            // In database mode the locale string goes straight into the query, so no Locale
            // parsing or bundle fallback happens.
            return getMsgsFromDatabase(locale);
        }

        // Get a Locale Object by parsing the locale String
        Locale catLocale = getLocaleFromString(locale);

        if (log.isInfoEnabled())
        {
            log.info("Locale '" + locale + "' converted to "
                    + catLocale.toString());
        }

        // Get a ResourceBundle from the properties file
        ResourceBundle bundle = null;

        try
        {
            // ResourceBundle.getBundle walks from the most specific candidate to the base name, so
            // for en_US it tries AdminMessages_en_US, then AdminMessages_en, then AdminMessages,
            // and also considers the JVM default locale. It throws only when no candidate at all
            // is found.
            bundle = ResourceBundle.getBundle(MESSAGE_CAT_PREFIX, catLocale);
        }
        catch (Exception firstE)
        {
            String msg = "Problem loading resource bundle "
                    + MESSAGE_CAT_PREFIX + " for locale "
                    + catLocale.toString();
            log.error(msg + " : " + firstE.getMessage());

            // Go back to the default
            catLocale = getLocaleFromString(null);

            try
            {
                // Second attempt with the default locale from getDefaultLocale. Both failures are
                // logged, but the exception thrown if this also fails carries the first failure,
                // the one for the requested locale, as its cause.
                bundle = ResourceBundle.getBundle(MESSAGE_CAT_PREFIX,
                        catLocale);
            }
            catch (Exception e2)
            {
                msg = "Problem loading resource bundle " + MESSAGE_CAT_PREFIX
                        + " for default locale " + catLocale.toString();
                log.error(msg + " : " + e2.getMessage());
                throw new KKAdminException(msg, firstE);
            }
        }

        if (log.isInfoEnabled())
        {
            // bundle.getLocale() reports the locale of the file actually found, which can be less
            // specific than the one asked for, for example en when en_GB has no file of its own.
            log
                    .info("Read " + MESSAGE_CAT_PREFIX + " for locale "
                            + catLocale.toString() + " (read bundle filename = "
                            + bundle.getLocale().getDisplayName() + ")");
        }

        // Store the read messages in AdminMessageSet
        AdminMessageSet aMsgSet = new AdminMessageSet();
        // keySet() and getKeys() both include keys inherited from parent bundles, so the arrays
        // sized here hold every key the loop enumerates. msgIds[i] and msgs[i] stay paired by
        // index.
        int totMsgs = bundle.keySet().size();
        aMsgSet.setTotalMsgs(totMsgs);
        // The language recorded is the string passed in, even when the default-locale fallback
        // supplied the bundle.
        aMsgSet.setLanguage(locale);
        aMsgSet.setMsgIds(new String[totMsgs]);
        aMsgSet.setMsgs(new String[totMsgs]);

        int i = 0;
        Enumeration<?> propsEnum = bundle.getKeys();
        for (; propsEnum.hasMoreElements(); i++)
        {
            String msgKey = (String) propsEnum.nextElement();

            String msgString = bundle.getString(msgKey);

            // Add the message to the arrays for return
            aMsgSet.getMsgIds()[i] = msgKey;
            aMsgSet.getMsgs()[i] = msgString;
        }

        if (log.isDebugEnabled())
        {
            log.debug(aMsgSet.toString());
        }

        return aMsgSet;
    }

    /**
     * Converts string representation of locale into a Locale Object
     * 
     * @param locale
     * @return Locale
     */
    protected Locale getLocaleFromString(String locale)
    {
        String myLocaleString = locale;
        if (myLocaleString == null)
        {
            myLocaleString = getDefaultLocale();
        }

        // Splits on underscore and uses at most the first two parts. en_GB gives Locale(en, GB),
        // de gives Locale(de), and a third part such as a variant is dropped. A null input has
        // already been replaced by getDefaultLocale.
        String codes[] = myLocaleString.split("_");
        if (codes.length == 1)
        {
            return new Locale(codes[0]);
        }
        return new Locale(codes[0], codes[1]);
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getMsgsFromDatabase(java.lang.String)
     */
    public AdminMessageSet getMsgsFromDatabase(String localeIn) throws KKAdminException
    {
        // A null locale becomes the default, so the query always filters on a concrete locale
        // value.
        String locale = localeIn;
        if (locale == null)
        {
            locale = getDefaultLocale();
        }

        // Create a search object based on the locale and the type of the message
        AdminKkMsgSearch search = new AdminKkMsgSearch();
        // The search asks for every message of type 2 whose locale matches under rule 0 of
        // KKCriteria.getSearch; no key or value filter is set here.
        search.setMsgLocale(locale);
        search.setMsgLocaleRule(0);
        search.setMsgType(2);

        // Set the offset and group size
        int offset = 0;
        // A group size of -1 with offset 0 reaches setLimit and setOffset in searchMsg, and Torque
        // Criteria treats a limit of -1 as no limit, so the whole catalog for the locale is read.
        int groupSize = -1;

        AdminKkMsgSearchResult result;
        try
        {
            // searchMsg runs a count query and then the row query; a failure in either is wrapped
            // in a KKAdminException.
            result = searchMsg(search, groupSize, offset);
        } catch (Exception e)
        {
            throw new KKAdminException("Problem reading messages", e);
        }

        // Store the read messages in AdminMessageSet
        AdminMessageSet aMsgSet = new AdminMessageSet();
        // Both arrays are filled by the same index m, so msgIds[m] and msgs[m] always describe the
        // same row.
        int totMsgs = result.getMessages().length;
        aMsgSet.setTotalMsgs(totMsgs);
        aMsgSet.setLanguage(locale);
        aMsgSet.setMsgIds(new String[totMsgs]);
        aMsgSet.setMsgs(new String[totMsgs]);

        AdminKkMsg[] msgs = result.getMessages();
        for (int m = 0; m < msgs.length; m++)
        {
            AdminKkMsg msg = msgs[m];

            // Add the message to the arrays for return
            aMsgSet.getMsgIds()[m] = msg.getMsgKey();
            aMsgSet.getMsgs()[m] = msg.getMsgValue();
        }

        // An empty result is not an error here, unlike readDefaultCatalogFromDatabase, which
        // throws. Callers get a set with zero messages, and a warning is logged.
        if (totMsgs == 0 
                && log.isWarnEnabled())
        {
            log.warn("No messages found of type 2 for locale " 
                    + locale);
        }

        if (log.isDebugEnabled())
        {
            log.debug(aMsgSet.toString());
        }

        return aMsgSet;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getMsg(java.lang.String, java.lang.String)
     */
    public String getMsg(String msgKey, String localeIn)
            throws KKAdminException
    {
        String locale = localeIn;
        // A null key returns at once, before any locale or cache work. A null locale falls back to
        // the default, and if that is also null the method returns null without loading anything.
        if (msgKey == null)
        {
            return null;
        }

        if (locale == null)
        {
            locale = getDefaultLocale();
            if (locale == null)
            {
                return null;
            }
        }

        // Each time a message is read, it may be read with a different locale, so we store that in
        // a HashMap
        HashMap<String, String> msgMap;
        // msgsMap is a plain HashMap, so reads and writes go through its own monitor. The cache is
        // keyed only by locale string, so a map built for a locale is reused whichever store later
        // asks for it.
        synchronized (msgsMap)
        {
            msgMap = msgsMap.get(locale);
        }
        if (msgMap == null)
        {
            // Get the mutex
            synchronized (mutex)
            {
                // See whether the HashMap has been read by someone else
                msgMap = msgsMap.get(locale);
                // Re-checking under the mutex stops two threads from both calling getMsgs for one
                // locale. The map is published into msgsMap only after it is fully filled, so
                // readers never see a partial map.
                if (msgMap == null)
                {
                    // See if we can use the message catalog for this locale

                    AdminMessageSet msgSet = getMsgs(locale);
                    // Returning here leaves msgsMap untouched, so a later call runs getMsgs again
                    // for this locale.
                    if (msgSet == null || msgSet.getMsgs() == null
                            || msgSet.getMsgIds() == null)
                    {
                        return null;
                    }

                    // Set up the message HashMap for locale
                    msgMap = new HashMap<String, String>();
                    // If an id appeared twice, put would keep the last value.
                    for (int i = 0; i < msgSet.getMsgIds().length; i++)
                    {
                        String msgId = msgSet.getMsgIds()[i];
                        String msg = msgSet.getMsgs()[i];
                        msgMap.put(msgId, msg);
                    }

                    // Set up the messages for locale
                    synchronized (msgsMap)
                    {
                        // Entries stay for the life of the class; refreshConfigs resets only
                        // staticDataHM and leaves this cache as it is.
                        msgsMap.put(locale, msgMap);
                    }
                }
            }
        }

        // A key absent from the catalog gives null, whereas getMsg(String) gives the key with a
        // leading underscore.
        return msgMap.get(msgKey);
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getHelpMsg(java.lang.String, java.lang.String)
     */
    public String getHelpMsg(String msgKey, String locale)
            throws KKAdminException
    {
        // A null key returns null without reading the configuration.
        if (msgKey == null)
        {
            return null;
        }
        
        // Read configuration data
        AdminMessageMgr.StaticData sd = staticDataHM
        .get(getStoreId());

        String helpMsgString = null;
        // bundle stays null in database mode; the substitution loop below only uses it when
        // messages are file based.
        ResourceBundle bundle = null;
        
        // If we store messages in the database, read from there, otherwise read properties file
        if (!sd.isFileBasedMessages())
        {
            // getHelpMsgFromDatabase reads type 3. For a non-null key it never returns null: a
            // missing row yields the bracketed marker from getMsgValue, such as [k:3:en_GB].
            helpMsgString = getHelpMsgFromDatabase(msgKey, locale);
        }
        else
        {
            // Get a Locale Object by parsing the locale String
            Locale catLocale = getLocaleFromString(locale);

            if (log.isInfoEnabled())
            {
                log.info("Locale '" + locale + "' converted to "
                        + catLocale.toString());
            }

            // Get a ResourceBundle from the properties file
            try
            {
                // Unlike getMsgs, there is no retry with the default locale here: if the bundle
                // for the requested locale cannot be loaded, the failure is thrown at once.
                bundle = ResourceBundle.getBundle(HELP_MESSAGE_CAT_PREFIX, catLocale);
            } catch (Exception e)
            {
                String msg = "Problem loading resource bundle "
                        + HELP_MESSAGE_CAT_PREFIX + " for locale "
                        + catLocale.toString();
                log.error(msg + " : " + e.getMessage());
                throw new KKAdminException(msg, e);
            }

            if (log.isInfoEnabled())
            {
                log.info("Read " + HELP_MESSAGE_CAT_PREFIX + " for locale "
                        + catLocale.toString());
            }

            // Read the help message from the ResourceBundle
            helpMsgString = getHelpMsgFromBundle(bundle, msgKey);
        }

        // Replace embedded message catalog keys
        KKSubstitutionVariable subVar = null;
        // currentIdx is where the next variable search starts. It only moves forward past
        // variables that could not be resolved.
        int currentIdx = 0;
        while (true)
        {
            // Each pass asks Utils.getSubstitutionVariable for the next variable, searching from
            // currentIdx; the loop ends when none is left.
            subVar = Utils.getSubstitutionVariable(helpMsgString, currentIdx);
            if (subVar == null)
            {
                // No more
                break;
            }
            String replacementTxt = null;
            // Existence is checked before fetching because both fetch helpers return placeholder
            // text, not null, for a missing key. Without this check an unknown variable would be
            // replaced by that placeholder instead of staying in the text.
            if (sd.isFileBasedMessages())
            {
                if (bundle.containsKey(subVar.getName()))
                {
                    replacementTxt = getHelpMsgFromBundle(bundle, subVar.getName());
                }
                else
                {
                    replacementTxt = null;
                }
            }
            else
            {
                // Nested keys are looked up as type 3 in the same locale. doesMsgExist turns a
                // null locale into the default, just as getHelpMsgFromDatabase does, so the check
                // and the fetch agree.
                if (doesMsgExist(subVar.getName(), 3, locale) )
                {
                    replacementTxt = getHelpMsgFromDatabase(subVar.getName(), locale);
                }
                else
                {
                    replacementTxt = null;
                }
            }
            // On a match, the text from the dollar index through the end-curly index inclusive is
            // replaced, and currentIdx is kept, so the next search starts at the same place and
            // also sees variables inside the inserted text. For example, with dollarIdx 4 and
            // endCurlyIdx 10, characters 0 to 3 are kept, the replacement follows, then the text
            // from index 11 on. Otherwise currentIdx moves to the end-curly index, so the
            // unresolved variable stays in the text and is not found again.
            if (replacementTxt != null)
            {
                if (log.isDebugEnabled())
                {
                    log
                            .debug("Replacement Text for key: "
                                    + subVar.getName() + " = "
                                    + replacementTxt);
                }
                // Do the replacement and reset the search
                helpMsgString = helpMsgString.substring(0, subVar.getDollarIdx())
                        + replacementTxt
                        + helpMsgString.substring(subVar.getEndCurlyIdx() + 1);
            }
            else
            {
                // Go onto the next substitution variable
                currentIdx = subVar.getEndCurlyIdx();
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Read Help Message:  " + msgKey + " = " + helpMsgString);
        }

        return helpMsgString;
    }

    /**
     * Returns the URL of the help message file
     * 
     * @param locale
     * @return the URL of the help message file
     * @throws KKAdminException
     * @deprecated
     */
    @Deprecated
    protected URL getHelpMessageFileURL(String locale) throws KKAdminException
    {
        // Tries the full-locale file name first and, if PropertyFileFinder cannot find it, the
        // language-code name. For de_DE that is AdminHelpMessages_de_DE.properties, then
        // AdminHelpMessages_de.properties; only the second failure is logged and thrown.
        String messageFileName = getPropertiesFileNameForLocale(
                HELP_MESSAGE_CAT_PREFIX, locale);

        URL messageFileURL = null;
        try
        {
            messageFileURL = PropertyFileFinder
                    .findPropertiesURL(messageFileName);
        } catch (KKException e1)
        {
            // The locale string itself is passed as the language code;
            // getPropertiesFileNameForCode keeps only its first two characters.
            messageFileName = getPropertiesFileNameForCode(
                    HELP_MESSAGE_CAT_PREFIX, locale);
            try
            {
                messageFileURL = PropertyFileFinder
                        .findPropertiesURL(messageFileName);
            } catch (KKException e2)
            {
                String excStr = "Problems finding message catalog file by language code: "
                        + messageFileName;
                if (log.isWarnEnabled())
                {
                    log.warn(excStr);
                }
                throw new KKAdminException(excStr, e2);
            }
        }

        return messageFileURL;
    }

    /**
     * Get the help message from the resource bundle with the specified key
     * 
     * @param bundle
     * @param msgKey
     * @return String - help message
     * @throws KKAdminException
     */
    protected String getHelpMsgFromBundle(ResourceBundle bundle, String msgKey)
            throws KKAdminException
    {
        // A null bundle or key gives null. A key the bundle lacks gives an HTML placeholder naming
        // the key, so callers that must tell a missing key apart check containsKey first, as
        // getHelpMsg does.
        if (msgKey == null || bundle == null)
        {
            return null;
        }

        // containsKey is tested first because ResourceBundle.getString throws
        // MissingResourceException for an unknown key.
        String helpMsgString = bundle.containsKey(msgKey) ? bundle.getString(msgKey) : null;
        if (helpMsgString == null)
        {
            helpMsgString = "</br>No help message found for " + msgKey;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Help for " + msgKey + " = " + helpMsgString);
        }

        return helpMsgString;
    }

    /**
     * Get the help message from the properties file with the specified key
     * 
     * @param props
     * @param msgKey
     * @return String - help message
     * @throws KKAdminException
     */
    protected String getHelpMsgFromProperties(Properties props, String msgKey)
            throws KKAdminException
    {
        if (msgKey == null || props == null)
        {
            return null;
        }

        // Properties.getProperty returns null for a missing key, so no separate containsKey test
        // is needed before the placeholder is applied.
        String helpMsgString = props.getProperty(msgKey);
        if (helpMsgString == null)
        {
            helpMsgString = "</br>No help message found for " + msgKey;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Help for " + msgKey + " = " + helpMsgString);
        }

        return helpMsgString;
    }
    
    /**
     * Get the help message from the database with the specified key
     * @param msgKey
     * @param localeIn
     * @return String - help message
     * @throws KKAdminException
     */
    public String getHelpMsgFromDatabase(String msgKey, String localeIn)
            throws KKAdminException
    {
        if (msgKey == null)
        {
            return null;
        }

        // Set the locale to the default if it has not been supplied
        String myLocale = localeIn;
        if (myLocale == null)
        {
            myLocale = getDefaultLocale();
        }
        
        // The query reads type 3 in the given or default locale.
        String helpMsgString = null;
        try
        {
            // Read the help message from the database
            helpMsgString = getMsgValue(msgKey, 3, myLocale);
        }
        catch (Exception e)
        {
            // Throw an exception
            throw new KKAdminException("Problem finding message for key " + msgKey, e);
        }
        
        // Taken only when getMsgValue returns null. For a missing row it returns a bracketed
        // marker instead, so that marker, not this placeholder, reaches the caller.
        if (helpMsgString == null)
        {
            helpMsgString = "</br>No help message found for " + msgKey;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Help for " + msgKey + " = " + helpMsgString);
        }

        return helpMsgString;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#loadMessageProperties(java.lang.String)
     */
    public Properties loadMessageProperties(String messageFilePath)
            throws KKAdminException
    {
        // Need to convert %20 to spaces for the filename
        String filename = messageFilePath.replaceAll("%20", " ");

        // filename has had %20 turned back into spaces, as in paths taken from a URL; other
        // percent escapes are left as they are.
        Properties props = new Properties();

        try
        {
            // The file text is read with getFileEncoding and encoded back with the same encoding
            // before Properties.load, which decodes its byte stream as ISO-8859-1, the default
            // value of fileEncoding.
            String contents = FileUtils.readFileContentsFromFilename(filename,
                    getFileEncoding());

            props
                    .load(new ByteArrayInputStream(contents
                            .getBytes(getFileEncoding())));

        } catch (KKException e)
        {
            // All three read failures produce the same message and keep only the localized text of
            // the original exception, not the exception itself.
            throw new KKAdminException("Cannot read message catalog file: "
                    + filename + " : " + e.getLocalizedMessage());
        } catch (UnsupportedEncodingException e)
        {
            throw new KKAdminException("Cannot read message catalog file: "
                    + filename + " : " + e.getLocalizedMessage());
        } catch (IOException e)
        {
            throw new KKAdminException("Cannot read message catalog file: "
                    + filename + " : " + e.getLocalizedMessage());
        }

        // A file that loads but yields no keys, such as an empty file or one with only comments,
        // is treated as an error.
        if (props.isEmpty())
        {
            throw new KKAdminException(
                    "The message catalog file: " + filename
                            + " does not seem to contains any keys");
        }

        return props;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getMsg(java.lang.String)
     */
    public String getMsg(String msgKey) throws KKAdminException
    {
        if (msgKey == null)
        {
            return null;
        }

        AdminMessageMgr.StaticData sd = staticDataHM
                .get(getStoreId());
        // A false readDefaultCatalog means the last load did not finish, for example because it
        // threw. refreshConfigs reloads into the same StaticData object held in staticDataHM, so
        // sd sees the new configuration afterwards.
        if (!sd.isReadDefaultCatalog() || sd.getMessagesConf() == null)
        {
            // Refresh the configuration
            refreshConfigs();
        }

        // messagesConf holds only the default-locale catalog, from file or database as chosen in
        // refreshConfigs, so this overload always answers in the default locale.
        String msgString = sd.getMessagesConf().getString(msgKey);

        if (msgString == null)
        {
            // A missing key comes back as the key with a leading underscore instead of null; for
            // example title gives _title.
            msgString = "_" + msgKey;
        }

        if (log.isDebugEnabled())
        {
            log.debug(msgKey + " = " + msgString);
        }

        return msgString;
    }

    /**
     * Returns the properties filename for the specified code
     * 
     * @param filenamePrefix
     *            e.g. "AdminMessages"
     * @param languageCode
     * @return Returns the properties filename for the specified code
     */
    protected String getPropertiesFileNameForCode(String filenamePrefix,
            String languageCode)
    {
        String messageFileName = filenamePrefix;

        String code = languageCode;
        if (code == null)
        {
            code = getDefaultLanguageCode();
        }

        // Only the first two characters are used, so a full locale such as de_DE also works as a
        // code, and en maps to the unsuffixed base file. de_DE gives AdminMessages_de.properties
        // and en_US gives AdminMessages.properties; a null code has become
        // getDefaultLanguageCode().
        if (code.length() > 2)
        {
            code = code.substring(0, 2);
        }

        if (!code.equals("en"))
        {
            messageFileName += "_" + code;
        }
        messageFileName += ".properties";

        return messageFileName;
    }

    /**
     * Returns the properties filename for the specified locale
     * 
     * @param filenamePrefix
     *            e.g. "AdminMessages"
     * @param locale
     * @return Returns the properties filename for the specified locale
     */
    protected String getPropertiesFileNameForLocale(String filenamePrefix,
            String locale)
    {
        String messageFileName = filenamePrefix;

        String myLocale = locale;
        if (myLocale == null)
        {
            myLocale = getDefaultLocale();
        }

        // en_GB is the only locale mapped to the base file. en_GB gives AdminMessages.properties,
        // de_DE gives AdminMessages_de_DE.properties, and en alone gives
        // AdminMessages_en.properties.
        if (!myLocale.equals("en_GB"))
        {
            messageFileName += "_" + myLocale;
        }
        messageFileName += ".properties";

        return messageFileName;
    }

    /**
     * Read the default message catalog
     * 
     * @return Configuration
     * @throws KKAdminException
     */
    protected Configuration readDefaultCatalog() throws KKAdminException
    {
        // Reads the catalog for the default locale only; refreshConfigs stores the result as
        // StaticData.messagesConf.
        String locale = getDefaultLocale();

        String messageFileName = getPropertiesFileNameForLocale(
                MESSAGE_CAT_PREFIX, locale);

        URL messageFileURL = null;
        try
        {
            // The full-locale name is tried first, then the language-code name; an exception is
            // raised only when neither can be found.
            messageFileURL = PropertyFileFinder
                    .findPropertiesURL(messageFileName);
        } catch (KKException e1)
        {
            messageFileName = getPropertiesFileNameForCode(MESSAGE_CAT_PREFIX,
                    locale);
            try
            {
                messageFileURL = PropertyFileFinder
                        .findPropertiesURL(messageFileName);
            } catch (KKException e2)
            {
                String excStr = "Problems finding message catalog file by language code: "
                        + messageFileName;
                if (log.isWarnEnabled())
                {
                    log.warn(excStr);
                }
                throw new KKAdminException(excStr, e2);
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Loading Messages from : "
                    + messageFileURL.toExternalForm());
        }

        Configuration conf;
        try
        {
            // PropertiesUtils.getConfiguration parses the file into a Configuration. A parse
            // failure is reported with the URL and the localized message, but without the original
            // exception as cause.
            conf = PropertiesUtils
                    .getConfiguration(messageFileURL);
        } catch (ConfigurationException e)
        {
            throw new KKAdminException("The message catalog file: "
                    + messageFileURL + " does not seem to be valid.  " + e.getLocalizedMessage());
        }

        // An empty catalog is an error, which makes refreshConfigs fail and leaves
        // readDefaultCatalog false.
        if (conf.isEmpty())
        {
            throw new KKAdminException("The help message catalog file: "
                    + messageFileURL + " does not seem to contain any keys");
        }

        return conf;
    }

    /**
     * Read the default message catalog from the database
     * 
     * @return Configuration
     * @throws KKAdminException
     */
    protected Configuration readDefaultCatalogFromDatabase() throws KKAdminException
    {
        String locale = getDefaultLocale();

        // Create a search object based on the locale and the type of the message
        AdminKkMsgSearch search = new AdminKkMsgSearch();
        // Same search as getMsgsFromDatabase: type 2, default locale matched under rule 0, and no
        // row limit.
        search.setMsgLocale(locale);
        search.setMsgLocaleRule(0);
        search.setMsgType(2);

        // Set the offset and group size
        int offset = 0;
        int groupSize = -1;

        // Read the messages from the db
        AdminKkMsgSearchResult result;
        try
        {
            result = searchMsg(search, groupSize, offset);
        } catch (Exception e)
        {
            throw new KKAdminException("Problem reading admin application messages from the database", e);
        }

        AdminKkMsg[] msgs = result.getMessages();

        // Iterate through the messages placing their values in a configuration
        BaseConfiguration configuration = new BaseConfiguration();
        
        for (int m = 0; m < msgs.length; m++)
        {
            AdminKkMsg msg = msgs[m];
            // addProperty appends to an existing key rather than replacing it, so a key returned
            // twice would become a list-valued property.
            configuration.addProperty(msg.getMsgKey(), msg.getMsgValue());
        }

        // Unlike getMsgsFromDatabase, an empty result is fatal here, so refreshConfigs fails and
        // readDefaultCatalog stays false.
        if (configuration.isEmpty())
        {
            throw new KKAdminException("No admin application messages found in the database for the " + locale + " locale");
        }

        return configuration;
    }
    
    /**
     * @return the default locale, or en_GB if no default can be found
     */
    protected String getDefaultLocale()
    {
        String DEFAULT_LOCALE = "en_GB";

        try
        {
            // Any exception from getAdminLanguageMgr or its lookup falls back to en_GB. A null
            // returned without an exception is passed through unchanged, and getMsg(String,
            // String) checks for that case.
            return getAdminLanguageMgr().getDefaultLocale();
        } catch (Exception e)
        {
            e.printStackTrace();
            if (log.isWarnEnabled())
            {
                log
                        .warn("Using " + DEFAULT_LOCALE
                                + " as the locale as no default was found");
            }
            return DEFAULT_LOCALE;
        }
    }

    /**
     * @return the default language code, or en if no default can be found
     */
    protected String getDefaultLanguageCode()
    {
        String DEFAULT_CODE = "en";

        try
        {
            // Same fallback pattern as getDefaultLocale, with en as the code used on failure.
            return getAdminLanguageMgr().getDefaultLanguageCode();
        } catch (Exception e)
        {
            e.printStackTrace();
            if (log.isWarnEnabled())
            {
                log.warn("Using " + DEFAULT_CODE
                        + " as the language code as no default was found");
            }
            return DEFAULT_CODE;
        }
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#doesMsgExist(java.lang.String, int,
     *      java.lang.String)
     */
    public boolean doesMsgExist(String key, int type, String localeIn)
            throws KKAdminException
    {
        String locale = localeIn;
        if (locale == null)
        {
            locale = getDefaultLocale();
        }

        List<Record> rows = null;

        try
        {
            // Matches key, type and locale with plain equality conditions; any matching row at all
            // means the message exists.
            KKCriteria c = getNewCriteria(true);

            c.addSelectColumn(BaseKkMsgPeer.MSG_VALUE);
            c.add(BaseKkMsgPeer.MSG_KEY, key);
            c.add(BaseKkMsgPeer.MSG_TYPE, type);
            c.add(BaseKkMsgPeer.MSG_LOCALE, locale);

            rows = KKBasePeer.doSelect(c);

            if (rows.size() <= 0) return false;

            return true;
        } catch (TorqueException e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * This method is used by the import method. It deletes all messages in the catalog from the
     * database of the specified type and locale
     * 
     * @param type
     * @param locale
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteMsgs(int type, String locale)
            throws KKAdminException, TorqueException
    {
        checkRequired(locale, "string", "locale");

        KKCriteria deleteC = getNewCriteria(true);

        // clear() leaves only the type and locale conditions in the criteria, so the delete
        // removes every key for that type and locale pair.
        deleteC.clear();
        deleteC.add(BaseKkMsgPeer.MSG_TYPE, type);
        deleteC.add(BaseKkMsgPeer.MSG_LOCALE, locale);

        // importMsgs calls this when replace is set, before reading the existing keys, so every
        // imported key is then inserted fresh.
        KKBasePeer.doDelete(deleteC, BaseKkMsgPeer.TABLE_NAME);

        if (log.isDebugEnabled())
        {
            log.debug("Deleted all messages with locale = " + locale
                    + " and type " + type);
        }

        return;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#deleteMsg(java.lang.String, int,
     *      java.lang.String)
     */
    public void deleteMsg(String key, int type, String localeIn)
            throws KKAdminException
    {
        String locale = localeIn;
        try
        {

            if (locale == null)
            {
                locale = getDefaultLocale();
            }

            // The existence check comes first so that deleting an absent message reports an error
            // instead of silently deleting nothing.
            if (!doesMsgExist(key, type, locale))
            {
                String msgStr = "Cannot find message with key = " + key
                        + " type = " + type 
                        + " locale = " + locale;

                if (log.isDebugEnabled())
                {
                    log.debug(msgStr);
                }
                throw new KKAdminException(msgStr);
            }

            KKCriteria deleteC = getNewCriteria(true);

            deleteC.clear();
            deleteC.add(BaseKkMsgPeer.MSG_KEY, key);
            deleteC.add(BaseKkMsgPeer.MSG_TYPE, type);
            deleteC.add(BaseKkMsgPeer.MSG_LOCALE, locale);

            KKBasePeer.doDelete(deleteC, BaseKkMsgPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("Msg " + key + " has been deleted");
            }
        }
        catch (KKAdminException ae)
        {
            // The KKAdminException from the check is rethrown as it is; any other exception, such
            // as a TorqueException from the delete, is wrapped.
            throw ae;
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#exportMsgs(int, java.lang.String)
     */
    public String exportMsgs(int type, String locale)
            throws KKAdminException, TorqueException, DataSetException
    {
        List<Record> rows = null;

        KKCriteria c = getNewCriteria(true);

        // Key then value are selected and rows are ordered by key, so the exported text is sorted
        // by key.
        c.addSelectColumn(BaseKkMsgPeer.MSG_KEY);
        c.addSelectColumn(BaseKkMsgPeer.MSG_VALUE);
        c.add(BaseKkMsgPeer.MSG_TYPE, type);
        c.add(BaseKkMsgPeer.MSG_LOCALE, locale);
        c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_KEY);

        rows = KKBasePeer.doSelect(c);

        AdminKkMsg[] kkMsgs = new AdminKkMsg[rows.size()];
        int i = 0;

        Iterator<Record> iter = rows.iterator();
        // maxKeyLen tracks the longest key so that every key can be padded to the same width
        // below.
        int maxKeyLen = 0;
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminKkMsg msg = new AdminKkMsg(row, c);
            kkMsgs[i++] = msg;
            maxKeyLen = Math.max(maxKeyLen, msg.getMsgKey().length());
        }

        // Create a big sting to return from the array of KKMsg
        String bigStr = "# Export of messages of type " + type + " and locale "
                + locale + FileUtils.LINE_SEPARATOR;
        // Each line is the key right-padded to maxKeyLen + 1, then " = ", then the raw value; with
        // keys a and abc, a gets three trailing spaces before " = ". The header begins with #, a
        // comment in properties syntax, and Properties.load ignores whitespace around the equals
        // sign, so importMsgs can read this text back.
        for (int k = 0; k < kkMsgs.length; k++)
        {
            bigStr += StringUtils.rightPad(kkMsgs[k].getMsgKey(),
                    maxKeyLen + 1)
                    + " = "
                    + kkMsgs[k].getMsgValue()
                    + FileUtils.LINE_SEPARATOR;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Returning " + kkMsgs.length + " messages of type "
                    + type + " and locale " + locale + " for export");
        }

        return bigStr;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#getMsgValue(java.lang.String, int,
     *      java.lang.String)
     */
    public String getMsgValue(String key, int type, String localeIn)
            throws Exception, KKAdminException, TorqueException,
            DataSetException
    {
        String locale = localeIn;
        if (locale == null)
        {
            locale = getDefaultLocale();
        }

        List<Record> rows = null;

        KKCriteria c = getNewCriteria(true);

        // Only the first matching row's value is used. With no match the result is a bracketed
        // marker built from the inputs, so key k, type 3 and locale en_GB give [k:3:en_GB], never
        // null for a missing row.
        c.addSelectColumn(BaseKkMsgPeer.MSG_VALUE);
        c.add(BaseKkMsgPeer.MSG_KEY, key);
        c.add(BaseKkMsgPeer.MSG_TYPE, type);
        c.add(BaseKkMsgPeer.MSG_LOCALE, locale);

        rows = KKBasePeer.doSelect(c);

        if (rows.size() > 0)
        {
            Record r = rows.get(0);
            // Village Record values are 1-based, so index 1 is MSG_VALUE, the only selected
            // column.
            return r.getValue(1).asString();
        }

        return "[" + key + ":" + type + ":" + locale + "]";
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#importMsgs(int, java.lang.String,
     *      java.lang.String, boolean)
     */
    public void importMsgs(int type, String locale, String msgString,
            boolean replace) throws KKAdminException, TorqueException,
            DataSetException
    {
        checkRequired(locale, "string", "locale");

        Properties props = new Properties();
        try
        {
            props.load(new ByteArrayInputStream(msgString
                    .getBytes("ISO-8859-1")));
        } catch (UnsupportedEncodingException uee)
        {
            throw new KKAdminException("Encoding problem importing messages",
                    uee);
        } catch (IOException ioe)
        {
            throw new KKAdminException("I/O problem importing messages", ioe);
        }

        // Delete all of the old messages if the replace flag was set
        if (replace)
        {
            // With replace, every message of this type and locale is deleted before the key set is
            // read, so getKeys then finds none and every property is inserted.
            deleteMsgs(type, locale);
        }

        // The key set is read once, so each property is routed to updateMsg or insertMsg without a
        // separate existence query per key.
        Set<String> myKeySet = getKeys(locale, type);

        KKApiMgrIf kkApiMgr = new KKApiMgr();
        // apiObj serves only to measure elapsed time for the summary log line below.
        KKApiObjIf apiObj = kkApiMgr.apiStart("importMsgs", false);

        int keyCount = 0;
        int updateCount = 0;
        Enumeration<?> propsEnum = props.propertyNames();
        while (propsEnum.hasMoreElements())
        {
            String key = (String) propsEnum.nextElement();
            String value = props.getProperty(key);

            // insertMsg is called with checkExists false because the key set already shows the key
            // is new. The key is then added to the set to keep it in step with the table.
            if (myKeySet.contains(key))
            {
                updateMsg(key, type, locale, value);
                updateCount++;
            }
            else
            {
                insertMsg(key, type, locale, value, false);
                keyCount++;
                myKeySet.add(key);
            }
        }

        if (log.isInfoEnabled())
        {
            String msg = "Imported " + keyCount + " and Updated " + updateCount
                    + " messages of type " + type + " for locale " + locale;
            // timePerKey uses integer division of milliseconds, so 1500 ms over 4 keys logs 375ms
            // per key. It is computed only when at least one key was handled, which avoids
            // dividing by zero.
            long totalKeys = keyCount + updateCount;
            if (totalKeys > 0)
            {
                long elapsed = kkApiMgr.getElapsedMS(apiObj);
                long timePerKey = elapsed / totalKeys;
                msg += " - " + timePerKey + "ms per key";
            }
            log.info(msg);
        }
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#insertMsg(java.lang.String, int,
     *      java.lang.String, java.lang.String)
     */
    public void insertMsg(String key, int type, String locale, String value)
            throws KKAdminException
    {
        // The public four-argument form always checks for an existing message first, so inserting
        // a key, type and locale that already exist throws.
        insertMsg(key, type, locale, value, true);

        return;
    }

    /**
     * @param key
     * @param type
     * @param locale
     * @param value
     * @param checkExists
     *            causes a check to be made that the message to be inserted does not already
     *            exist
     * @throws KKAdminException
     */
    public void insertMsg(String key, int type, String locale, String value,
            boolean checkExists) throws KKAdminException
    {
        try
        {
            // Validation failures are logged with all four inputs and rethrown unchanged.
            checkRequired(key, "AdminKkMsg", "key");
            checkRequired(locale, "AdminKkMsg", "locale");
            checkRequired(value, "AdminKkMsg", "value");
            checkIntIsSet(type, "AdminKkMsg", "type");
        }
        catch (KKAdminException kkae)
        {
            if (log.isWarnEnabled())
            {
                log.warn("Failed to Import Message: key=" + key
                        + " type=" + type
                        + " locale=" + locale
                        + " value=" + value);
            }

            throw kkae;
        }

        // With checkExists, an existing key, type and locale triple is refused with a
        // KKAdminException before any insert is attempted.
        if (checkExists)
        {
            if (doesMsgExist(key, type, locale))
            {
                String errStr = "Failed to insert Msg \"" + key + " = " + value 
                        + "\" (locale=" + locale 
                        + ", type=" + type + " because it already exists";
                if (log.isWarnEnabled())
                {
                    log.warn(errStr);
                }

                throw new KKAdminException(errStr);
            }
        }

        try
        {
            // addForInsert supplies the four column values; any failure from the insert is wrapped
            // in KKAdminException.
            KKCriteria insertC = getNewCriteria(true);

            insertC.addForInsert(BaseKkMsgPeer.MSG_KEY, key);
            insertC.addForInsert(BaseKkMsgPeer.MSG_LOCALE, locale);
            insertC.addForInsert(BaseKkMsgPeer.MSG_TYPE, type);
            insertC.addForInsert(BaseKkMsgPeer.MSG_VALUE, value);

            KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("Msg " + key + " = " + value
                        + " has been inserted");
            }
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * @return the number of messages that match the search parameters
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public int getKkMsgCount(AdminKkMsgSearch search)
            throws TorqueException, DataSetException, KKAdminException
    {
        // Counts MSG_KEY under the same WHERE conditions searchMsg uses, with no ordering or
        // paging, so searchMsg can report the size of the whole result set.
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn("COUNT(" + BaseKkMsgPeer.MSG_KEY + ")");

        addKkMsgSearchCriteria(c, search);

        return getRecordCount(c);
    }

    /**
     * This method builds a where clause from the search object. It is used by the searchMsg method
     * to construct a search and is also used to get the count
     * 
     * @param c
     * @param search
     */
    public void addKkMsgSearchCriteria(KKCriteria c,
            AdminKkMsgSearch search)
    {
        // Key, locale and value each add a condition only when non-null and non-empty. Rule 4
        // wraps the text in getPreSearchText and getPostSearchText and compares with LIKE; any
        // other rule is turned into a search string and comparison by KKCriteria.getSearch.
        if (search.getMsgKey() != null 
                && search.getMsgKey().length() > 0)
        {
            if (search.getMsgKeyRule() == 4)
            {
                c.add(c.getNewCriterion(BaseKkMsgPeer.MSG_KEY,
                        getPreSearchText() + search.getMsgKey()
                                + getPostSearchText(), Criteria.LIKE));
            }
            else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getMsgKey(),
                        search.getMsgKeyRule());

                Criteria.Criterion crit = c.getNewCriterion(BaseKkMsgPeer.MSG_KEY,
                        kkSearch.getSearchString(), kkSearch
                                .getSearchCriteria());
                c.add(crit);
            }
        }
        
        // A type of -1 adds no type condition, so messages of every type match.
        if (search.getMsgType() != -1)
        {
            c.add(BaseKkMsgPeer.MSG_TYPE, search.getMsgType());
        }
        
        if (search.getMsgLocale() != null 
                && search.getMsgLocale().length() > 0)
        {
            if (search.getMsgLocaleRule() == 4)
            {
                c.add(c.getNewCriterion(BaseKkMsgPeer.MSG_LOCALE,
                        getPreSearchText() + search.getMsgLocale()
                                + getPostSearchText(), Criteria.LIKE));
            }
            else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getMsgLocale(),
                        search.getMsgLocaleRule());

                Criteria.Criterion crit = c.getNewCriterion(BaseKkMsgPeer.MSG_LOCALE,
                        kkSearch.getSearchString(), kkSearch
                                .getSearchCriteria());
                c.add(crit);
            }
        }
        
        if (search.getMsgValue() != null 
                && search.getMsgValue().length() > 0)
        {
            if (search.getMsgValueRule() == 4)
            {
                c.add(c.getNewCriterion(BaseKkMsgPeer.MSG_VALUE,
                        getPreSearchText() + search.getMsgValue()
                                + getPostSearchText(), Criteria.LIKE));
            }
            else
            {
            	// Only the value column gets this swap: when it is a CLOB, rule 0 is passed to
            	// KKCriteria.getSearch as rule 3, and other rules pass through unchanged. The
            	// first call to isMsgValueAttrAnOracleCLOB may query the database.
            	int msgValueSearchRule = search.getMsgValueRule();
            	
            	// For an Oracle CLOB column, search rule 0 is replaced by search rule 3
            	if (isMsgValueAttrAnOracleCLOB() 
            			&& search.getMsgValueRule() == 0)
            	{
            		msgValueSearchRule = 3;
            	}
            	
                KKSearch kkSearch = KKCriteria.getSearch(search
                        .getMsgValue(), msgValueSearchRule);

                Criteria.Criterion crit = c.getNewCriterion(BaseKkMsgPeer.MSG_VALUE,
                        kkSearch.getSearchString(), kkSearch
                                .getSearchCriteria());
                c.add(crit);
            }
        }
    }

    /**
     * Add the Order by clause to the criteria object
     * 
     * @param c
     *            the criteria object
     * @param search
     */
    public void addKkMsgOrderBy(KKCriteria c,
            AdminKkMsgSearch search)
    {
        // Without an orderBy1 the order is key then locale, both ascending. With one, orderBy1 is
        // applied first and orderBy2 second, and a null or empty orderBy2 adds nothing.
        if (search == null || search.getOrderBy1() == null
                || search.getOrderBy1().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_KEY);
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_LOCALE);
        }
        else
        {
            addKkMsgOrderBy(c, search.getOrderBy1());
            addKkMsgOrderBy(c, search.getOrderBy2());
        }
    }

    /**
     * @param c
     *            the criteria object
     * @param orderBy
     *            the order by
     */
    protected void addKkMsgOrderBy(KKCriteria c, String orderBy)
    {
        if (orderBy == null || orderBy.length() == 0)
        {
            return;
        }

        // Each recognised name adds one column in one direction. An unknown name only logs a
        // warning, so the query keeps whatever ordering was already added.
        if (orderBy.equals("ORDER_BY_KEY_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_KEY);
        }
        else if (orderBy.equals("ORDER_BY_KEY_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkMsgPeer.MSG_KEY);
        }
        else if (orderBy.equals("ORDER_BY_LOCALE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_LOCALE);
        }
        else if (orderBy.equals("ORDER_BY_LOCALE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkMsgPeer.MSG_LOCALE);
        }
        else if (orderBy.equals("ORDER_BY_TYPE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_TYPE);
        }
        else if (orderBy.equals("ORDER_BY_TYPE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkMsgPeer.MSG_TYPE);
        }
        else if (orderBy.equals("ORDER_BY_VALUE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkMsgPeer.MSG_VALUE);
        }
        else if (orderBy.equals("ORDER_BY_VALUE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkMsgPeer.MSG_VALUE);
        }

        else
        {
            log.warn("Unknown order by column specified: " + orderBy);
        }

    }

    /**
     * @return Returns true if the msg_value column is an Oracle CLOB
     */
    public static boolean isMsgValueAttrAnOracleCLOB()
    {
        // Once the static field is set, later calls return it without touching the database.
        // Because the field is public, it can also be preset before the first call.
        if (msgValueAttrAnOracleCLOB != null)
        {
            return msgValueAttrAnOracleCLOB;
        }

        // When the database is not Oracle, the query is skipped and the column is recorded as not
        // a CLOB.
        if (!KKRecord.isOracle())
        {
            msgValueAttrAnOracleCLOB = false;
            return msgValueAttrAnOracleCLOB;
        }
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            con = Torque.getConnection(Torque.getDefaultDB());
            stmt = con.createStatement();
            // The query runs only for its ResultSetMetaData, which describes the msg_value column
            // whether or not any row matches msg_type = -1.
            rs = stmt.executeQuery("SELECT msg_value FROM kk_msg WHERE msg_type = -1");
            ResultSetMetaData md = rs.getMetaData();
            int dataType = md.getColumnType(1);

            if (log.isDebugEnabled())
            {
                if (dataType == Types.CLOB)
                {
                    log.debug("msg_value column type = CLOB");
                }
                else if (dataType == Types.VARCHAR)
                {
                    log.debug("msg_value column type = VARCHAR");
                }
                else
                {
                    log.debug("msg_value column type = " + dataType);
                }
            }

            // Only Types.CLOB counts; VARCHAR or any other type code is recorded as false.
            if (dataType == Types.CLOB)
            {
                // It's an Oracle CLOB
                msgValueAttrAnOracleCLOB = true;
            }
            else
            {
                msgValueAttrAnOracleCLOB = false;
            }

        }
        catch (SQLException se)
        {
            // A failure during detection is logged and recorded as false, and that result is
            // cached just like one that was detected.
            log.warn("Unexpected Exception: State: " + se.getSQLState()
                    + " ErrorCode: " + se.getErrorCode() + " : "
                    + se.getMessage());
            msgValueAttrAnOracleCLOB = false;
        }
        catch (Exception e)
        {
            log.warn("Unexpected Exception: " + e.getMessage());
            msgValueAttrAnOracleCLOB = false;
        }
        finally
        {
            // Each close is attempted in its own try, so a failure closing one resource does not
            // stop the others being closed.
            try
            {
                if (rs != null) rs.close();
            }
            catch (SQLException ce)
            {
                // Ignore
            }
            try
            {
                if (stmt != null) stmt.close();
            }
            catch (SQLException ce)
            {
                // Ignore
            }
            try
            {
                if (con != null) con.close();
            }
            catch (SQLException ce)
            {
                // Ignore
            }
        }

        if (log.isInfoEnabled())
        {
            if (msgValueAttrAnOracleCLOB)
            {
                log.info("msg_value column type = CLOB");
            }
            else
            {
                log.info("msg_value column type is not a CLOB");
            }
        }

        return msgValueAttrAnOracleCLOB;

    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#searchMsg(com.norronix.app.AdminKkMsgSearch,
     *      int, int)
     */
    public AdminKkMsgSearchResult searchMsg(
            AdminKkMsgSearch search, int groupSize, int offset)
            throws KKAdminException, TorqueException, DataSetException
    {
        List<Record> rows = null;

        AdminKkMsgSearchResult searchResult = new AdminKkMsgSearchResult();
        searchResult.setSearch(search);
        searchResult.setOffset(offset);
        searchResult.setMaxGroupSize(groupSize);
        // The count runs before the page query, through a separate criteria object with the same
        // search conditions. totalSetSize is therefore the full match count, while messages holds
        // at most groupSize rows starting at offset, or all rows when groupSize is -1.
        searchResult.setTotalSetSize(getKkMsgCount(search));

        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseKkMsgPeer.MSG_KEY);
        c.addSelectColumn(BaseKkMsgPeer.MSG_LOCALE);
        c.addSelectColumn(BaseKkMsgPeer.MSG_TYPE);
        c.addSelectColumn(BaseKkMsgPeer.MSG_VALUE);

        addKkMsgSearchCriteria(c, search);
        addKkMsgOrderBy(c, search);

        c.setOffset(offset);
        c.setLimit(groupSize);

        rows = KKBasePeer.doSelect(c);

        AdminKkMsg[] kkMsgs = new AdminKkMsg[rows.size()];
        int i = 0;

        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminKkMsg msg = new AdminKkMsg(row, c);
            kkMsgs[i++] = msg;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Search (key = " + search.getMsgKey() 
                    + " locale = " + search.getMsgLocale()
                    + " type = " + search.getMsgType() 
                    + ") - Returns "
                    + kkMsgs.length 
                    + " messages");

        }
        searchResult.setMessages(kkMsgs);

        return searchResult;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#updateMsg(java.lang.String, int,
     *      java.lang.String, java.lang.String)
     */
    public void updateMsg(String key, int type, String locale, String value)
            throws KKAdminException
    {
        try
        {
            // Same validation and warning log as insertMsg.
            checkRequired(key, "AdminKkMsg", "key");
            checkRequired(locale, "AdminKkMsg", "locale");
            checkRequired(value, "AdminKkMsg", "value");
            checkIntIsSet(type, "AdminKkMsg", "type");
        }
        catch (KKAdminException kkae)
        {
            if (log.isWarnEnabled())
            {
                log.warn("Failed to Update Message: key=" + key
                        + " type=" + type
                        + " locale=" + locale
                        + " value=" + value);
            }

            throw kkae;
        }

        Connection con = null;

        try
        {
            KKCriteria updateC = getNewCriteria(true);
            KKCriteria selectC = getNewCriteria(true);

            // The transaction connection is opened on selectC's database before the existence
            // check. doesMsgExist runs its own query without this connection; only doUpdate uses
            // con.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // A missing message is an error. The KKAdminException thrown here is caught below,
            // which rolls the transaction back before rethrowing it.
            if (!doesMsgExist(key, type, locale))
            {
                String msgStr = "Cannot find message with key=" + key
                        + " type=" + type + " locale=" + locale;

                if (log.isDebugEnabled())
                {
                    log.debug(msgStr);
                }

                throw new KKAdminException(msgStr);
            }

            // updateC carries the new value for the SET part and selectC carries key, locale and
            // type for the WHERE part of doUpdate, so only msg_value changes.
            updateC.addForInsert(BaseKkMsgPeer.MSG_VALUE, value);

            selectC.add(BaseKkMsgPeer.MSG_KEY, key);
            selectC.add(BaseKkMsgPeer.MSG_LOCALE, locale);
            selectC.add(BaseKkMsgPeer.MSG_TYPE, type);

            KKBasePeer.doUpdate(selectC, updateC, con);

            // Commit happens only after doUpdate returns. Each catch below calls safeRollback
            // before converting or rethrowing the exception.
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Message updated " + key
                        + " = " + Utils.trim(value, 50, true));
            }

        } catch (SQLException re)
        {
            Transaction.safeRollback(con);

            if (log.isWarnEnabled())
            {
                log.warn("SqlException Trying to Update Message: key=" + key
                        + " type=" + type
                        + " locale=" + locale
                        + " value-length=" + value.length() 
                        + " value="
                        + value);
            }

            throw new KKAdminException(re);
        } catch (RuntimeException re)
        {
            Transaction.safeRollback(con);

            if (log.isWarnEnabled())
            {
                log.warn("RuntimeException Trying to Update Message: key="
                        + key 
                        + " type=" + type 
                        + " locale=" + locale
                        + " value-length=" + value.length() 
                        + " value="
                        + value);
            }

            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);

            if (log.isWarnEnabled())
            {
                log.warn("TorqueException Trying to Update Message: key="
                        + key 
                        + " type=" + type 
                        + " locale=" + locale
                        + " value-length=" + value.length() 
                        + " value="
                        + value);
            }

            throw new KKAdminException(te);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);

            throw ae;
        }

        return;
    }

    /**
     * @see com.norronix.blif.AdminMessageMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws KKAdminException
    {
        // Get the mutex
        synchronized (mutex)
        {
            // The whole refresh runs under the mutex that the constructor and getMsg(String,
            // String) also use, so loads for different stores run one at a time as well.
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminMessageMgr of storeId "
                        + getStoreId());
            }

            AdminMessageMgr.StaticData sd = staticDataHM
                    .get(getStoreId());
            // The StaticData is created and stored before loading, so even a failed load leaves an
            // entry whose false readDefaultCatalog flag makes getMsg(String) try again.
            if (sd == null)
            {
                sd = new AdminMessageMgr.StaticData();
                staticDataHM.put(getStoreId(), sd);
            }
            // USE_DB_FOR_MESSAGES defaults to false, so without that setting messages come from
            // properties files; the flag is stored inverted as fileBasedMessages.
            try
            {
                // Determine whether we are getting messages from the database or a properties file
                sd.setFileBasedMessages(!getAdminConfigMgr()
                        .getConfigurationValueAsBool("USE_DB_FOR_MESSAGES", false));
                
                if (log.isDebugEnabled())
                {
                    log.debug("File based Messages? " + sd.isFileBasedMessages());
                }
                
                // Prevent a read before the configuration is set
                sd.setReadDefaultCatalog(false);

                // Store the catalog of returned messages
                if (sd.isFileBasedMessages())
                {
                    // The order matters: the ready flag is cleared before the catalog is read and
                    // set only after setMessagesConf succeeds. An exception therefore leaves
                    // readDefaultCatalog false, and getMsg(String) retries the load.
                    sd.setMessagesConf(readDefaultCatalog());
                }
                else
                {
                    sd.setMessagesConf(readDefaultCatalogFromDatabase());
                }

                // Now we have set up the configuration, allow catalog to be read
                sd.setReadDefaultCatalog(true);

            } catch (Exception e)
            {
                // Any failure, including a missing or empty catalog, is printed and rethrown
                // wrapped; fileBasedMessages has already been updated by then.
                e.printStackTrace();
                throw new KKAdminException(
                        "Exception caught refreshing configurations", e);
            }
        }
    }

    /**
     * @param locale
     * @param type
     * @return Returns a Set of keys of the messages read from the database
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    protected Set<String> getKeys(String locale, int type)
            throws KKAdminException, TorqueException, DataSetException
    {
        List<Record> rows = null;

        KKCriteria c = getNewCriteria(true);

        // Only keys are selected, with offset 0 and limit -1 so every matching row is read. The
        // TreeSet drops duplicates and keeps the keys sorted.
        c.addSelectColumn(BaseKkMsgPeer.MSG_KEY);
        c.add(BaseKkMsgPeer.MSG_LOCALE, locale);
        c.add(BaseKkMsgPeer.MSG_TYPE, type);

        c.setOffset(0);
        c.setLimit(-1);

        rows = KKBasePeer.doSelect(c);

        Set<String> keySet = new TreeSet<String>();

        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminKkMsg msg = new AdminKkMsg(row, c);
            keySet.add(msg.getMsgKey());
        }

        if (log.isDebugEnabled())
        {
            log.debug("Retrieved " + keySet.size() + " keys of type " + type
                    + " and locale " + locale);
        }

        return keySet;
    }

    /**
     * A data structure to hold configuration data so it does not have to be read every time the
     * classes methods are invoked
     */
    protected class StaticData
    {
        /**
         * Stays false until refreshConfigs has stored a catalog in messagesConf; getMsg(String)
         * reloads while it is false.
         */
        private boolean readDefaultCatalog = false;

        /**
         * Default-locale catalog, read from file or database, that getMsg(String) reads from.
         */
        private Configuration messagesConf;

        /**
         * True means properties files; refreshConfigs sets it from USE_DB_FOR_MESSAGES.
         */
        private boolean fileBasedMessages = true;

        public boolean isReadDefaultCatalog()
        {
            return readDefaultCatalog;
        }

        public void setReadDefaultCatalog(boolean readDefaultCatalog)
        {
            this.readDefaultCatalog = readDefaultCatalog;
        }

        public Configuration getMessagesConf()
        {
            return messagesConf;
        }

        public void setMessagesConf(Configuration messagesConf)
        {
            this.messagesConf = messagesConf;
        }

        /**
         * @return whether we are getting messages from the database or properties files
         */
        public boolean isFileBasedMessages()
        {
            return fileBasedMessages;
        }

        /**
         * @param fileBasedMessages are we getting messages from the database or properties files
         */
        public void setFileBasedMessages(boolean fileBasedMessages)
        {
            this.fileBasedMessages = fileBasedMessages;
        }
        
    }

    /**
     * @return the fileEncoding
     */
    public static String getFileEncoding()
    {
        // Read by loadMessageProperties; importMsgs encodes with ISO-8859-1 whatever this holds.
        return fileEncoding;
    }

    /**
     * @param fileEncoding
     *            the fileEncoding to set
     */
    public static void setFileEncoding(String fileEncoding)
    {
        // The field is static, so a change applies to every instance and every store.
        AdminMessageMgr.fileEncoding = fileEncoding;
    }
}
