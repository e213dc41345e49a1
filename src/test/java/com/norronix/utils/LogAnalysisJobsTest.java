/*
 * Each test writes a small log with log(), runs an analysis tool's main with an output HTML path,
 * and searches the HTML for exact table fragments. The log lines are chosen so the counts, means
 * and totals can be worked out by hand. Lines after the end marker, and lines with a time that
 * cannot be parsed, must not reach the report.
 */
package com.norronix.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ApiAnalysis and SqlAnalysis: HTML reports of the slowest calls and statements of a log.
 */
public class LogAnalysisJobsTest
{
    @TempDir
    File dir;

    @Test
    public void apiAnalysisReportsMeansTotalsAndThreadGroups() throws Exception
    {
        // getProducts runs twice on thread 12, 300 and 51 ms, so its total is 351 and its mean
        // 351/2 = 175. The 0.5 is dropped.
        File log = log("api.log", "10-Jan 10:00:00 start", "10-Jan 10:00:01 [SAPI] 12 300 ms - getProducts",
                "10-Jan 10:00:02 [SAPI] 12 51 ms - getProducts", "10-Jan 10:00:03 [SAPI] 14 80 ms - getCategoryTree",
                "10-Jan 10:00:04 [WOND] 12 700 ms - wondCall", "10-Jan 10:00:05 [KONA] 12 1200 ms - renderPage",
                "10-Jan 10:00:06 end", "10-Jan 10:00:07 [SAPI] 12 999 ms - afterTheEnd");
        File out = new File(dir, "api.html");
        // -e gives the end time, so the 10:00:07 line is not read.
        ApiAnalysis.main(new String[] { "-i", log.getPath(), "-o", out.getPath(), "-e", "10-Jan 10:00:06",
                "-fullWond" });
        String html = Files.readString(out.toPath());
        // Mean by integer division, then total; the slower mean comes first
        assertTrue(html.contains("<td>getProducts</td><td class=\"occurrences\">2</td><td class=\"time\">175</td>"
                + "</tr><tr><td>getCategoryTree</td><td class=\"occurrences\">1</td><td class=\"time\">80</td>"), html);
        // This is the totals table: 300 + 51 = 351 for getProducts.
        assertTrue(html.contains("<td>getProducts</td><td class=\"occurrences\">2</td><td class=\"time\">351</td>"), html);
        assertTrue(html.contains("<td>wondCall</td><td class=\"occurrences\">1</td><td class=\"time\">700</td>"), html);
        // The [KONA] line closes the calls of its thread
        assertTrue(html.contains("[KONA] 12 1200 ms - renderPage - 3 calls</button><div class=\"content\">"
                + "<p>10-Jan 10:00:01 [SAPI] 12 300 ms - getProducts</p>"), html);
        // The thread group above counts 3 calls: both getProducts lines and wondCall of thread 12.
        // The getCategoryTree line of thread 14 is not counted.
        assertTrue(html.contains("full log"), html);
        assertFalse(html.contains("afterTheEnd"), html);

        File none = new File(dir, "none.html");
        // A missing input file gives no output file, and main does not throw.
        ApiAnalysis.main(new String[] { "-i", new File(dir, "missing.log").getPath(), "-o", none.getPath() });
        assertFalse(none.exists());
    }

    @Test
    public void sqlAnalysisGroupsEachKindOfStatement() throws Exception
    {
        File log = log("sql.log", "2026-01-10 10:00:00 begin",
                "x DEBUG *** SELECT took 12 ms : SELECT * FROM products WHERE id = 1",
                "x DEBUG *** SELECT took 13 ms : SELECT * FROM products WHERE id = 1",
                "x DEBUG *** SELECT took 90 ms : SELECT * FROM orders",
                "x DEBUG *** INSERT took 5 ms : INSERT INTO orders (id) VALUES (1)",
                "x DEBUG *** INSERT took 7 ms : INSERT INTO orders (id, x) VALUES (2, 3)",
                "x DEBUG *** UPDATE took 3 ms : UPDATE orders SET x = 1",
                "x DEBUG *** delete FROM orders WHERE id = 1 took 4 ms", "x DEBUG *** SELECT took many ms : bad",
                "2026-01-10 10:00:09 finish", "x DEBUG *** SELECT took 999 ms : SELECT afterTheEnd");
        File out = new File(dir, "sql.html");
        // -n 1 keeps only the top row of each table; -s and -e bound the lines read.
        SqlAnalysis.main(new String[] { "-i", log.getPath(), "-o", out.getPath(), "-n", "1", "-s", "2026-01-10",
                "-e", "2026-01-10 10:00:09" });
        String html = Files.readString(out.toPath());
        // -n 1: the slowest mean, then the slowest total
        assertTrue(html.contains("<h1>1 slowest SELECTs (by Mean Execution time)</h1><table class=\"sqlTable\"><tr>"
                + "<th class=\"sql\">SQL Statement</th><th>Occurrences</th><th>Mean</th></tr><tr>"
                + "<td>SELECT * FROM orders</td><td class=\"occurrences\">1</td><td class=\"time\">90</td></tr>"
                + "</table>"), html);
        // The two INSERTs differ in columns and values but are grouped under "INSERT INTO orders".
        // Their mean is (5 + 7)/2 = 6.
        assertTrue(html.contains("<td>INSERT INTO orders</td><td class=\"occurrences\">2</td><td class=\"time\">6</td>"), html);
        // Their total is 5 + 7 = 12.
        assertTrue(html.contains("<td>INSERT INTO orders</td><td class=\"occurrences\">2</td><td class=\"time\">12</td>"), html);
        assertTrue(html.contains("<td>UPDATE orders SET x = 1</td>"), html);
        // The lowercase delete line, with its statement before "took", is still counted.
        assertTrue(html.contains("<td>delete FROM orders WHERE id = 1</td><td class=\"occurrences\">1</td>"), html);
        // The "took many ms" line is dropped, and so is the line after the end marker.
        assertFalse(html.contains("afterTheEnd") || html.contains("bad"), html);
    }

    private File log(String name, String... lines) throws Exception
    {
        File f = new File(dir, name);
        // Files.write puts a line separator after each line of the list.
        Files.write(f.toPath(), Arrays.asList(lines));
        return f;
    }
}
