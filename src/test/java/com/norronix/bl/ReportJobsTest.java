/*
 * Checks that the engine builds its report list from the directory named by the REPORTS_DEFN_PATH
 * configuration value. It points that value at a temporary directory holding two report
 * definitions and one other file, reloads, and reads the list back. It then restores the old path
 * and reloads again before checking, so the shared configuration is left as it was.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminReport;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The reports are the report definition files of the REPORTS_DEFN_PATH directory, titled by
 * their title property or else by their file name, sorted by title.
 */
public class ReportJobsTest extends EngineTestBase
{
    @Test
    public void reportsOfTheDefinitionDirectory() throws Exception
    {
        // The list must be non-null under the default configuration, before anything is changed.
        assertNotNull(eng.getReports(sessionId));
        Path dir = Files.createTempDirectory("norronix-reports");
        Files.writeString(dir.resolve("orders.rptdesign"),
                "<report>\n    <text-property name=\"title\">Orders by Month</text-property>\n</report>\n");
        // The extension match ignores case, so this upper-case file counts as a report, while
        // notes.txt below is skipped.
        Files.writeString(dir.resolve("customers.RPTDESIGN"), "<report/>\n");
        Files.writeString(dir.resolve("notes.txt"), "not a report\n");
        // The current path is saved so the finally block can put it back even if the reload or
        // read fails.
        String oldPath = eng.getConfigurationByKey(sessionId, "REPORTS_DEFN_PATH").getConfigurationValue();
        AdminReport[] reports;
        try
        {
            eng.setConfigurationValue(sessionId, "REPORTS_DEFN_PATH", dir.toString());
            // A reload is needed after the configuration change, because getReports answers from
            // the loaded list.
            eng.reloadReports(sessionId);
            reports = eng.getReports(sessionId);
        } finally
        {
            eng.setConfigurationValue(sessionId, "REPORTS_DEFN_PATH", oldPath);
            eng.reloadReports(sessionId);
        }
        assertEquals(2, reports.length);
        // The file with a title property is shown by that title. It sorts before the untitled
        // file, whose display name is its file name, because capital "O" comes before lower-case
        // "c" in plain string order.
        assertEquals("Orders by Month", reports[0].getDisplayName());
        assertEquals("orders.rptdesign", reports[0].getFileName());
        assertEquals("customers.RPTDESIGN", reports[1].getDisplayName());
    }
}
