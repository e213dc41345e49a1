package com.norronix.blif;

import com.norronix.app.AdminReport;
import com.norronix.app.KKAdminException;

/**
 * The reports found in the store's report definitions directory.
 */
public interface AdminReportMgrIf
{
    /**
     * Reads the report definitions again.
     * 
     * @throws KKAdminException
     */
    public void reloadReports() throws KKAdminException;

    /**
     * @return Returns the reports of the store
     * @throws KKAdminException
     */
    public AdminReport[] getReports() throws KKAdminException;
}
