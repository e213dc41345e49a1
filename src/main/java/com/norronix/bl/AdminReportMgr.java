package com.norronix.bl;

import com.konakart.util.FileFilterCollection;
import com.norronix.app.AdminReport;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminReportMgrIf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class deals with reports
 * 
 */
public class AdminReportMgr extends AdminBaseMgr implements AdminReportMgrIf
{
    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminReportMgr.class);

    /**
     * Default Path where the .rptdesign files are held
     */
    protected final static String DEFAULT_REPORTS_DEFN_PATH = "C:/KonaKart/webapps/norronix/reports/defns";

    /**
     * Default URL where the reports viewer is held
     */
    protected final static String DEFAULT_REPORTS_URL = "http://localhost:8780/birtviewer/frameset?__report=reports/";

    /**
     * Default extension used for BIRT report files
     */
    protected final static String DEFAULT_REPORTS_EXTENSION = ".rptdesign";

    /**
     * String that indicates the start of the title in a rpt design file
     */
    protected final static String START_OF_TITLE_STRING = "<text-property name=\"title\">";

    /**
     * Mutex
     */
    protected static String mutex = "AdminReportMgrMutex";

    /**
     * Static data is accessed through a map indexed by storeId
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor for AdminReportMgr.
     * 
     * @param eng
     * @throws Exception
     */
    public AdminReportMgr(KKAdminIf eng) throws Exception
    {
        // Report settings and the report list live in a static map keyed by store id, so every
        // manager for a store shares them and only the first one for a store fills them.
        super.init(eng);
        StaticData sd = staticDataHM.get(getStoreId());
        // The first check skips the lock once a store is set up. The check again inside the lock
        // stops two threads from both running refreshConfigs for the same store. refreshConfigs
        // takes the same mutex, and Java locks are reentrant, so the nested lock does not block.
        if (sd == null)
        {
            // One lock object serves every store and every instance of this class.
            synchronized (mutex)
            {
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminReportMgrIf#reloadReports()
     */
    public void reloadReports() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());
        // Clearing the flag makes init re-read the configuration and rescan the folder even when
        // the reports were already loaded.
        sd.setInitDone(false);
        init();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminReportMgrIf#init()
     */
    public void init() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());
        // Once a store's reports are loaded, init does nothing until reloadReports clears the
        // flag.
        if (sd.isInitDone())
        {
            return;
        }

        try
        {

            // Configuration is read again before scanning, so a changed path or extension applies
            // to this scan.
            refreshConfigs();

            // The flag is set only when loadReports returns. If it throws, the flag stays false
            // and the next init call tries again.
            if (loadReports())
            {
                sd.setInitDone(true);
            }

            if (log.isDebugEnabled())
            {
                String reportString = "Report definitions found:\n";
                for (int r = 0; r < getReports().length; r++)
                {
                    reportString += getReports()[r].toString() + "\n";
                }
                log.debug(reportString);
            }

        } catch (Exception e)
        {
            // Failures are only printed, not thrown, so callers get no error and the store keeps
            // its earlier report list, or none.
            e.printStackTrace();
        }
    }

    /**
     * Looks for files in the configured reports defn path for BIRT report definitions. Creates a
     * list of report definitions.
     * 
     * @return Returns true when the report definitions have been loaded
     * @throws Exception
     */
    protected boolean loadReports() throws Exception
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (log.isDebugEnabled())
        {
            log.debug("Parse report definitions in " + sd.getReportsDefnPath());
        }

        // Use a FileFilter to search for report files
        FileFilter fileFilter = FileFilterCollection
                .newFileNameEndsWithFilter(sd.getReportExtension(), true);
        // listFiles returns null when the path is not a readable directory. An empty array is used
        // instead, so the store then gets a zero-length report list.
        File[] reportFiles = new File(sd.getReportsDefnPath()).listFiles(fileFilter);
        if (reportFiles == null)
        {
            reportFiles = new File[0];
        }

        // Need to filter out files that don't actually exist (this should never
        // happen)
        int reportCount = 0;
        // The first pass only counts existing files so the array can be sized exactly. The second
        // pass must use the same exists() test, or the count and the filled slots no longer match.
        for (int f = 0; f < reportFiles.length; f++)
        {
            String fullReportFileName = reportFiles[f].getAbsolutePath();

            File myInFile = reportFiles[f];
            if (!myInFile.exists())
            {
                log.warn("Could not find report definition file: " + fullReportFileName);
            } else
            {
                reportCount++;
            }
        }

        AdminReport[] newReports = new AdminReport[reportCount];
        int newReportNum = 0;
        for (int f = 0; f < reportFiles.length; f++)
        {
            AdminReport aReport = new AdminReport();

            String reportFileName = reportFiles[f].getName();
            aReport.setFileName(reportFileName);

            File myInFile = reportFiles[f];
            if (myInFile.exists())
            {
                BufferedReader br = null;
                try
                {
                    // Open the file and read through it looking for a text property which identifies
                    // the title of the report
                    br = new BufferedReader(new FileReader(myInFile));
                    String myLine;
                    // The whole file is read with no early exit, so the last matching title line
                    // wins. The title and its closing tag must be on one line. For example,
                    // <text-property name="title">Orders by Month</text-property> gives "Orders by
                    // Month".
                    while ((myLine = br.readLine()) != null)
                    {
                        String trimmedLine = myLine.trim();
                        if (trimmedLine.startsWith(START_OF_TITLE_STRING))
                        {
                            // The search starts after the prefix so the '<' that opens the prefix
                            // itself is not found. A line with no later '<' sets no title.
                            int closingChevron = trimmedLine.indexOf('<',
                                    START_OF_TITLE_STRING.length());
                            if (closingChevron != -1)
                            {
                                aReport.setDisplayName(trimmedLine.substring(
                                        START_OF_TITLE_STRING.length(), closingChevron));
                            }

                        }
                    }
                } catch (RuntimeException e)
                {
                    // Only runtime exceptions are caught here. An IOException from opening or
                    // reading the file leaves loadReports.
                    e.printStackTrace();
                } finally
                {
                    if (br != null)
                    {
                        br.close();
                    }
                }

                // If we haven't found a title, we use the file name
                if (aReport.getDisplayName() == null)
                {
                    // Every report ends up with a non-null display name, which sortReportList
                    // needs for its compareTo calls.
                    aReport.setDisplayName(reportFileName);
                }

                newReports[newReportNum++] = aReport;
            }
        }

        // Sort and set the list
        sortReportList(newReports);
        // The new list replaces the old one in a single assignment, after sorting, so readers see
        // either the whole old list or the whole sorted new one.
        sd.setReports(newReports);

        return true;

    }

    /**
     * Insertion sort in ascending order
     */
    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminReportMgrIf#sortReportList(com.norronix.app.AdminReport[])
     */
    public void sortReportList(AdminReport[] repList)
    {
        // A null, empty or single-element array is already sorted.
        if (repList == null || repList.length <= 1)
        {
            return;
        }
        for (int i = 1; i < repList.length; i++)
        {
            AdminReport rep = repList[i];
            int pos;
            // The strict < keeps reports with equal titles in their original order.
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". Each display
            // name must be non-null.
            for (pos = i - 1; (pos >= 0) && (rep.getDisplayName().compareTo(repList[pos].getDisplayName()) < 0); pos--)
            {
                repList[pos + 1] = repList[pos];
            }
            repList[pos + 1] = rep;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminReportMgrIf#getReports()
     */
    public AdminReport[] getReports() throws KKAdminException
    {
        init();
        StaticData sd = staticDataHM.get(getStoreId());
        return sd.getReports();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminReportMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws Exception
    {
        // This also creates the store's StaticData if it is missing, which is how the
        // constructor's first call sets a store up.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminReportMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            String defnPath = getAdminConfigMgr().getConfigurationValue("REPORTS_DEFN_PATH");
            // Only a missing (null) value falls back to the default. Any other value is used
            // exactly as returned.
            if (defnPath == null)
            {
                log.warn("REPORTS_DEFN_PATH configuration key not specified, using default");
                defnPath = DEFAULT_REPORTS_DEFN_PATH;
            }
            // Changing the path here neither rescans nor clears initDone. The new path is used at
            // the next loadReports.
            sd.setReportsDefnPath(defnPath);

            String extension = getAdminConfigMgr().getConfigurationValue("REPORTS_EXTENSION");
            if (extension == null)
            {
                log.warn("REPORTS_EXTENSION configuration key not specified, using default");
                extension = DEFAULT_REPORTS_EXTENSION;
            }
            sd.setReportExtension(extension);

            String viewerUrl = getAdminConfigMgr().getConfigurationValue("REPORTS_URL");
            if (viewerUrl == null)
            {
                log.warn("REPORTS_URL configuration key not specified, using default");
                viewerUrl = DEFAULT_REPORTS_URL;
            }
            sd.setReportsViewerUrl(viewerUrl);
        }
    }

    /**
     * Class holding static data (since a hashmap is only used, there is no risk of accessing data
     * from the instance). In order to be able to attach multiple engines, in theory, each engine
     * has its own static data
     */
    protected class StaticData
    {
        private AdminReport[] reports;

        private boolean initDone = false;

        private String reportsDefnPath;

        private String reportExtension;

        private String reportsViewerUrl;

        /**
         * @return the initDone
         */
        public boolean isInitDone()
        {
            return initDone;
        }

        /**
         * @param initDone
         *            the initDone to set
         */
        public void setInitDone(boolean initDone)
        {
            this.initDone = initDone;
        }

        /**
         * @return the reportsDefnPath
         */
        public String getReportsDefnPath()
        {
            return reportsDefnPath;
        }

        /**
         * @param reportsDefnPath
         *            the reportsDefnPath to set
         */
        public void setReportsDefnPath(String reportsDefnPath)
        {
            this.reportsDefnPath = reportsDefnPath;
        }

        /**
         * @return the reportExtension
         */
        public String getReportExtension()
        {
            return reportExtension;
        }

        /**
         * @param reportExtension
         *            the reportExtension to set
         */
        public void setReportExtension(String reportExtension)
        {
            this.reportExtension = reportExtension;
        }

        /**
         * @return the reportsViewerUrl
         */
        public String getReportsViewerUrl()
        {
            return reportsViewerUrl;
        }

        /**
         * @param reportsViewerUrl
         *            the reportsViewerUrl to set
         */
        public void setReportsViewerUrl(String reportsViewerUrl)
        {
            this.reportsViewerUrl = reportsViewerUrl;
        }

        protected AdminReport[] getReports()
        {
            // Stays null until loadReports has run for the store.
            return reports;
        }

        protected void setReports(AdminReport[] reports)
        {
            this.reports = reports;
        }

    }
}
