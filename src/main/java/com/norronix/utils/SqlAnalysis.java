/*
 * Reads a text log of timed SQL statements, groups the SELECT, INSERT, UPDATE and DELETE lines by
 * their statement text, and writes an HTML report of the slowest groups by mean and by total time.
 * main builds an instance and passes the command line to sqlAnalysis, which fills the option
 * fields through the setters and then calls analyseSql. analyseSql parses the file into four maps
 * keyed by statement text, each value a SqlStatement holding running totals. It then calls
 * writeResults once per map, in SELECT, INSERT, UPDATE, DELETE order. writeResults raises the
 * shared maxTime field as it writes, and sqlAnalysis prints that field once the report is done.
 */
package com.norronix.utils;

import com.norronix.app.KKAdminException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Analyse SQL logs and generate an HTML report of the slowest statements
 */
public class SqlAnalysis {

    /**
     * Shared by all instances; used only to warn about log lines that fail to parse, which are
     * then skipped.
     */
    public static Log log = LogFactory.getLog(SqlAnalysis.class);

    private final static int DEFAULT_TOP_N = 10;

    /**
     * -s, -e and -n are optional; sqlAnalysis still demands at least four arguments, which is
     * exactly -i and -o with their values.
     */
    static final String usage = "Usage: SqlAnalysis\n" 
        + "  -i  logFileName           - the file containing the SQL logging                \n"
        + "  -o  resultsFileName       - the output file                                    \n"
        + " [-n  top n statements]     - show the top n sqls (default " + DEFAULT_TOP_N + ")\n"
        + " [-s  starting-text]        - start from line starting with this text            \n" 
        + " [-e  ending-text]          - end at line starting with this text                \n" 
        + " [-?]                       - shows this usage information                       \n";

    /**
     * When set, lines before the first trimmed line starting with this text are ignored, and the
     * matching line itself is parsed. Null means parsing starts at the top.
     */
    public String startText = null;
    
    /**
     * Reading stops at the first trimmed line starting with this text, even before the start line
     * is found; that line is not parsed.
     */
    public String endingText = null;

    public String inputFileName = null;

    public String outputFileName = null;
    
    /**
     * Row limit for each of the eight possible tables, set from -n. A value of zero or less leaves
     * each table with only its heading row.
     */
    public int topN = DEFAULT_TOP_N;
    
    /**
     * Largest mean time in ms among rows written to the mean tables. It starts at -1 and stays
     * there if no statements were found, because writeResults skips empty maps.
     */
    public long maxTime = -1;

    /**
     * @param args
     */
    public static void main(String[] args) {
        // A fresh instance, so every option field starts at its declared default.
        SqlAnalysis sqlA = new SqlAnalysis();
        sqlA.sqlAnalysis(args);
    }

    /**
     * Run the analysis
     * 
     * @param args
     */
    public void sqlAnalysis(String[] args) {

        // Null args or a leading -? print usage only; any other first argument goes on to the
        // count check.
        if (args == null || (args.length > 0 && args[0].equals("-?"))) {
            System.out.println("\n" + usage);
            return;
        } else if (args.length < 4) {
            System.out.println("Insufficient arguments:\n\n" + usage);
            return;
        }
        
        /*
         * Read Command-line Options
         */
        for (int i = 0; i < args.length; i++) {
            // A value-taking flag in last position has nothing at i + 1, so it is reported before
            // args[i + 1] is read. Each matched flag consumes its value with i++, so the loop only
            // inspects flag positions.
            if (args[i].matches("-[iosen]") && i + 1 >= args.length) {
                System.out.println("Missing value for argument: " + args[i] + "\n" + usage);
                return;
            }
            if (args[i].equals("-i")) {
                setInputFileName(args[i + 1]);
                i++;
            } else if (args[i].equals("-o")) {
                setOutputFileName(args[i + 1]);
                i++;
            } else if (args[i].equals("-s")) {
                setStartText(args[i + 1]);
                i++;
            } else if (args[i].equals("-e")) {
                setEndingText(args[i + 1]);
                i++;
            } else if (args[i].equals("-n")) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value, and this
                // runs outside the try below, so that exception ends the run.
                setTopN(Integer.parseInt(args[i + 1]));
                i++;
            } else {
                // Any token that is not one of the five flags stops the run before the file is
                // read, including a value given without its flag.
                System.out.println("Unknown argument: " + args[i] + "\n" + usage);
                return;
            }
        }
        // Every Throwable from analyseSql, such as the KKAdminException for a missing input file,
        // is printed here rather than passed on.
        try {
            boolean result = analyseSql();
            if (result) {
                System.out.println("SqlAnalysis executed successfully - no problems found");
                // maxTime holds the highest mean written by writeResults across all four sections.
                System.out.println("Longest Mean Query Time = " + maxTime + "ms");
            } else {
                System.out.println("SqlAnalysis executed successfully - problems found");
            }                
        } catch (Throwable e) {
            System.out.println("SqlAnalysis - Unexpected Exception occurred");
            e.printStackTrace();
        }
        return;
    }

    /**
     * @return true if successful
     * @throws KKAdminException
     * @throws IOException 
     */
    public boolean analyseSql() throws KKAdminException, IOException {
    	
        // With no -i the name is null, and the File constructor then throws NullPointerException,
        // which sqlAnalysis catches and prints.
        File myInFile = new File(getInputFileName());
        
    	File myOutFile = new File(getOutputFileName());

        // This check comes before the writer is opened, so a missing input leaves any existing
        // output file untouched.
        if (!myInFile.exists()) {
            throw new KKAdminException("Could not find file: " + getInputFileName());
        }
        
        /*
         * Statements
         */ 
        Map<String, SqlStatement> sqlSelectHash   = new HashMap<String, SqlStatement>();
        // One map per statement kind. Keys are the extracted SQL text, so repeated statements
        // accumulate into one SqlStatement.
        Map<String, SqlStatement> sqlInsertHash   = new HashMap<String, SqlStatement>();
        Map<String, SqlStatement> sqlUpdateHash   = new HashMap<String, SqlStatement>();
        Map<String, SqlStatement> sqlDeleteHash   = new HashMap<String, SqlStatement>();

        // FileWriter creates or truncates the output now, before any parsing. Both streams use the
        // platform default charset.
        BufferedWriter bw = new BufferedWriter(new FileWriter(myOutFile));
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(myInFile));
        
            String myLine;
        
            boolean startFound = false;
        
            // Null start text means every line from the first one is eligible.
            if (getStartText() == null){
                startFound = true;
            }
        
            while ((myLine = br.readLine()) != null) {
                // Trimming lets the start and end texts match lines that have leading indentation.
                myLine = myLine.trim();
            
                /*
                 * If we haven't found the first line, then check this one
                 */
                if (!startFound && getStartText() != null && myLine.startsWith(getStartText())) {
                    startFound = true;
                }
            
                /*
                 * Check for the termination line
                 */
                if (getEndingText() != null && myLine.startsWith(getEndingText())) {
                    // The end check runs after the start check, so a line matching both stops
                    // reading without being parsed.
                    break;
                }

                /*
                 * If we haven't found the first line, then try again
                 */
                if (!startFound) continue;

                // A line that does not fit the expected layout throws, for example when " ms" is
                // missing and substring gets index -1. The catch below logs it and moves on,
                // leaving that line out of all totals.
                try {
                    // Markers are tested in SELECT, INSERT, UPDATE, DELETE order, so a line
                    // holding more than one is counted only under the first.
                    if (myLine.contains("*** SELECT took")) {
                    
                        /*
                         * Extract the time
                         */
                        int startIdx = myLine.indexOf("SELECT took");
                        // Cutting at "SELECT took" makes the " took" search in getMillisFromLine
                        // land on this marker rather than on earlier text. Example: "SELECT took
                        // 12 ms : select a from b" yields 12 ms and the SQL "select a from b".
                        String line = myLine.substring(startIdx);
                        int millis = getMillisFromLine(line);
                    
                        /*
                         * Extract the SQL
                         */
                        String sqlLine = line.substring(line.indexOf("ms : ") + 5);
                    
                        // Lookup and store use the trimmed text, while setSql keeps the untrimmed
                        // text, so the report shows any leading spaces left after "ms : ".
                        SqlStatement sql = sqlSelectHash.get(sqlLine.trim());
                    
                        if (sql == null) {
                            sql = new SqlStatement();
                            sql.setSql(sqlLine);
                        }
                    
                        /*
                         * Add to statement
                         */
                        sql.setTotalMs(sql.getTotalMs() + millis);
                        sql.setOccurrences(sql.getOccurrences() + 1);
                        // Integer division truncates the mean. Totals of 10 and 15 ms over 2
                        // occurrences give 12.
                        sql.setMeanMs(sql.getTotalMs() / sql.getOccurrences());
                    
                        sqlSelectHash.put(sqlLine.trim(), sql);
                    }
                    else if (myLine.contains("*** INSERT ")) {

                        /*
                         * Extract the time
                         */
                        int millis = getMillisFromLine(myLine);
                    
                        /*
                         * Extract the SQL
                         */
                        int startIdx = myLine.indexOf(": INSERT") + 2;
                        // The +2 skips ": ", and the key runs from "INSERT" up to the first " (".
                        // Inserts into one table that differ only in columns or values therefore
                        // share a group, and a line with no " (" throws and is skipped. The time
                        // comes from the first " took" anywhere in the line.
                        String sqlLine = myLine.substring(startIdx, myLine.indexOf(" (", startIdx));
                    
                        SqlStatement sql = sqlInsertHash.get(sqlLine);

                        if (sql == null) {
                            sql = new SqlStatement();
                            sql.setSql(sqlLine);
                        }
                    
                        /*
                         * Add to statement
                         */
                        sql.setTotalMs(sql.getTotalMs() + millis);
                        sql.setOccurrences(sql.getOccurrences() + 1);
                        sql.setMeanMs(sql.getTotalMs() / sql.getOccurrences());

                        sqlInsertHash.put(sqlLine, sql);

                    }
                    else if (myLine.contains("*** UPDATE ")) {
                        /*
                         * Extract the time
                         */
                        int startIdx = myLine.indexOf("UPDATE took");
                        // The time follows "UPDATE took". The SQL starts 2 characters after ":
                        // UPDATE ", so it begins with "UPDATE". The whole statement, values
                        // included, is the untrimmed key, so updates that differ only in values
                        // form separate groups.
                        String line = myLine.substring(startIdx);
                        int millis = getMillisFromLine(line);
                    
                        /*
                         * Extract the SQL
                         */
                        String sqlLine = line.substring(line.indexOf(": UPDATE ") + 2);
                    
                        SqlStatement sql = sqlUpdateHash.get(sqlLine);
                    
                        if (sql == null) {
                            sql = new SqlStatement();
                            sql.setSql(sqlLine);
                        }
                    
                        /*
                         * Add to statement
                         */
                        sql.setTotalMs(sql.getTotalMs() + millis);
                        sql.setOccurrences(sql.getOccurrences() + 1);
                        sql.setMeanMs(sql.getTotalMs() / sql.getOccurrences());
                    
                        sqlUpdateHash.put(sqlLine, sql);

                    }
                    else if (myLine.toUpperCase().contains("*** DELETE ")) {
                    
                        /*
                         * Extract the time
                         */
                        int startIdx = myLine.indexOf(" took")+6;
                        // DELETE lines are matched case-insensitively. The number between " took "
                        // and the next " ms" is parsed the same way getMillisFromLine does.
                        int endIdx = myLine.indexOf(" ms", startIdx);
                        int millis = Integer.parseInt(myLine.substring(startIdx, endIdx));
                    
                        /*
                         * Extract the SQL
                         */
                        startIdx = myLine.toUpperCase().indexOf("*** DELETE ") + 4;
                        // The +4 skips "*** ", so the key starts at the DELETE word in its
                        // original case and ends just before " took". In these lines the statement
                        // comes before the timing.
                        endIdx = myLine.indexOf(" took", startIdx);
                        String sqlLine = myLine.substring(startIdx, endIdx);
                    
                        SqlStatement sql = sqlDeleteHash.get(sqlLine);

                        if (sql == null) {
                            sql = new SqlStatement();
                            sql.setSql(sqlLine);
                        }
                    
                        /*
                         * Add to statement
                         */
                        sql.setTotalMs(sql.getTotalMs() + millis);
                        sql.setOccurrences(sql.getOccurrences() + 1);
                        sql.setMeanMs(sql.getTotalMs() / sql.getOccurrences());
                    
                        sqlDeleteHash.put(sqlLine, sql);
                    }
                } catch (Exception e) {
                    // The failed line is left out of every map; only this warning records it.
                    log.warn("Error parsing : " + myLine);
                }
            }

            /*
             * Write Out HTML style header
             */
            bw.write("<html>");
            // The head and styles are written first, and each writeResults call then appends its
            // own headings and tables into the body.
            bw.write("<title>KonaKart SQL Report</title>");
            bw.write("<style type=\"text/css\">");

            // sqlTable styles every table; the sql, occurrences and time classes set the alignment
            // of the matching columns.
            bw.write("table.sqlTable {");
            bw.write("font-family: verdana,arial,sans-serif;");
            bw.write("font-size:11px;");
            bw.write("color:#333333;");
            bw.write("border-width: 1px;");
            bw.write("border-color: #666666;");
            bw.write("border-collapse: collapse;");
            bw.write("}");
        
            bw.write("table.sqlTable th {");
            bw.write("border-width: 1px;");
            bw.write("padding: 8px;");
            bw.write("border-style: solid;");
            bw.write("border-color: #666666;");
            bw.write("background-color: #dedede;");
            bw.write("}");
        
            bw.write("table.sqlTable td {");
            bw.write("border-width: 1px;");
            bw.write("padding: 8px;");
            bw.write("border-style: solid;");
            bw.write("border-color: #666666;");
            bw.write("background-color: #ffffff;");
            bw.write("}");
        
            bw.write("th.sql {");
            bw.write("text-align: left;");
            bw.write("}");
        
            bw.write("td.sql {");
            bw.write("text-align: left;");
            bw.write("}");
        
            bw.write("td.occurrences {");
            bw.write("text-align: center;");
            bw.write("}");

            bw.write("td.time {");
            bw.write("text-align: center;");
            bw.write("}");

        
            bw.write("</style>");

            bw.write("</head>");
            bw.write("<body>");

            /*
             * Output the results
             */  
            writeResults(bw, sqlSelectHash, getTopN() + " slowest SELECTs (by Mean Execution time)", getTopN() + " slowest SELECTs (by Total Execution time)");
            // Each call writes nothing when its map is empty, so the report has sections only for
            // statement kinds found in the log.
            writeResults(bw, sqlInsertHash, getTopN() + " slowest INSERTs (by Mean Execution time)", getTopN() + " slowest INSERTs (by Total Execution time)");
            writeResults(bw, sqlUpdateHash, getTopN() + " slowest UPDATEs (by Mean Execution time)", getTopN() + " slowest UPDATEs (by Total Execution time)");
            writeResults(bw, sqlDeleteHash, getTopN() + " slowest DELETEs (by Mean Execution time)", getTopN() + " slowest DELETEs (by Total Execution time)");

            bw.write("</body>");
            bw.write("</html>");
       
            // true is returned only after the whole report is written; failures leave as
            // exceptions.
            return true;
        } finally {
            // The nested finally still closes the reader if closing the writer throws. Closing the
            // writer also flushes the buffered report to disk.
            try {
                bw.close();
            } finally {
                if (br != null) {
                    br.close();
                }
            }
        }
    }
    
    /**
     * Expects "... took N ms ...": the +6 skips the five characters of " took" plus the following
     * space. Example: in "SELECT took 12 ms : x", " took" is at index 6, so parsing starts at 12,
     * " ms" is at 14, and "12" is parsed.
     */
    private int getMillisFromLine(String line){
        int startIdx = line.indexOf(" took")+6;
        int endIdx = line.indexOf(" ms", startIdx);
        return Integer.parseInt(line.substring(startIdx, endIdx));
    }

    /**
     * Ampersands are replaced first, so the entities added by the later replacements are not
     * escaped again. Null is returned as is.
     */
    private String escapeHtml(String text) {
        if (text == null) return text;
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private void writeResults(BufferedWriter bw, Map<String, SqlStatement> sqlHash, String headingMean, String headingTotal)
        throws IOException{
        
        // An empty map writes no heading or table and leaves maxTime unchanged.
        if (sqlHash.isEmpty()) return;

        /*
         * Output the column headings
         */
        bw.write("<h1>" + headingMean + "</h1>");
        bw.write("<table class=\"sqlTable\">");
        bw.write("<tr>");
        bw.write("<th class=\"sql\">SQL Statement</th>");
        bw.write("<th>Occurrences</th>");
        bw.write("<th>Mean</th>");
        bw.write("</tr>");

        /*
         * Copy statements into an array, sort it and output it
         */
        List<SqlStatement> sqlByMean = new ArrayList<SqlStatement>(sqlHash.values());

        // The comparator returns 1 when o1 is smaller, which sorts by mean in descending order.
        // Collections.sort is stable, so equal means keep the map's iteration order.
        Collections.sort(sqlByMean, new Comparator<SqlStatement>() {               
            public int compare(SqlStatement o1, SqlStatement o2) {
                if (o1.getMeanMs() < o2.getMeanMs())
                    return 1;
                else if (o1.getMeanMs() == o2.getMeanMs())
                    return 0;
                else
                    return -1;
             }
        });
        
        /*
         * Output the time for the top n SQLs
         */
        int i = 0;
        for (SqlStatement statement : sqlByMean) {
        	// i is incremented before the test. With topN 10, rows 1 to 10 are written and the
        	// 11th ends the loop.
        	if (++i > getTopN()) break;
        	
        	System.out.println(statement.getSql() + "  :  " + statement.getMeanMs() + " ms");
        	
        	// maxTime sees only rows written to a mean table, across all four calls on this
        	// instance.
        	if (statement.getMeanMs() > maxTime) maxTime = statement.getMeanMs(); 
        	
            bw.write("<tr>");
            
            // The SQL text comes from the log, so it is escaped before it goes into the cell; the
            // numbers are written directly.
            bw.write("<td>" + escapeHtml(statement.getSql()) + "</td>");
            bw.write("<td class=\"occurrences\">" + statement.getOccurrences() + "</td>");
            bw.write("<td class=\"time\">" + statement.getMeanMs() + "</td>");
            
            bw.write("</tr>");            
        }

        bw.write("</table>");
        
        /*
         * Output the column headings
         */
        bw.write("<h1>" + headingTotal + "</h1>");
        bw.write("<table class=\"sqlTable\">");
        
        bw.write("<tr>");
        bw.write("<th class=\"sql\">SQL Statement</th>");
        bw.write("<th>Occurrences</th>");
        bw.write("<th>Total</th>");
        bw.write("</tr>");
        
        /*
         * Copy statements into an array, sort it and output it
         */
        List<SqlStatement> sqlSelectByTotal = new ArrayList<SqlStatement>(sqlHash.values());
        
        // Same descending order, this time by total. A statement seen often with a small mean can
        // rank high here and still miss the mean table.
        Collections.sort(sqlSelectByTotal, new Comparator<SqlStatement>() {               
            public int compare(SqlStatement o1, SqlStatement o2) {
                if (o1.getTotalMs() < o2.getTotalMs())
                    return 1;
                else if (o1.getTotalMs() == o2.getTotalMs())
                    return 0;
                else
                    return -1;
             }
        });
        
        /*
         * Output the time for the top n SQLs
         */
        i = 0;
        // The same pre-increment limit applies, so at most topN rows follow the heading.
        for (SqlStatement statement : sqlSelectByTotal) {
        	if (++i > getTopN()) break;
        	
        	System.out.println(statement.getSql() + "  :  " + statement.getTotalMs() + " ms");
        	
            bw.write("<tr>");
            
            bw.write("<td>" + escapeHtml(statement.getSql()) + "</td>");
            bw.write("<td class=\"occurrences\">" + statement.getOccurrences() + "</td>");
            bw.write("<td class=\"time\">" + statement.getTotalMs() + "</td>");
            
            bw.write("</tr>");            
        }

        bw.write("</table>");
        
    }

    /**
     * @return the inputFileName
     */
    public String getInputFileName() {
        return inputFileName;
    }

    /**
     * @param inputFileName
     *            the inputFileName to set
     */
    public void setInputFileName(String inputFileName) {
        this.inputFileName = inputFileName;
    }

    /**
     * @return the outputFileName
     */
    public String getOutputFileName() {
        return outputFileName;
    }

    /**
     * @param outputFileName
     *            the outputFileName to set
     */
    public void setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
    }

    /**
     * Statement
     * 
     */
    public class SqlStatement {
        /**
         * The text shown in the report. For SELECT the map key is the trimmed form of this text.
         */
        private String sql;

        /**
         * The number of parsed log lines in this group.
         */
        private int occurrences;

        /**
         * Sum of the parsed milliseconds over all lines in the group.
         */
        private long totalMs;
        
        /**
         * totalMs divided by occurrences, recomputed after each line and truncated toward zero.
         */
        private long meanMs;

        public int getOccurrences() {
            return occurrences;
        }

        public void setOccurrences(int occurrences) {
            this.occurrences = occurrences;
        }

        public long getMeanMs() {
            return meanMs;
        }

        public void setMeanMs(long meanMs) {
            this.meanMs = meanMs;
        }

        public long getTotalMs() {
            return totalMs;
        }

        public void setTotalMs(long totalMs) {
            this.totalMs = totalMs;
        }

        public String getSql() {
            return sql;
        }

        public void setSql(String sql) {
            this.sql = sql;
        }
    }

    /**
     * @return the topN
     */
    public int getTopN() {
        return topN;
    }

    /**
     * @param topN the topN to set
     */
    public void setTopN(int topN) {
        // No range check is made; the value also appears in every table heading.
        this.topN = topN;
    }

    /**
     * @return the startText
     */
    public String getStartText() {
        return startText;
    }

    /**
     * @param startText the startText to set
     */
    public void setStartText(String startText) {
        this.startText = startText;
    }

    /**
     * @return the endingText
     */
    public String getEndingText() {
        return endingText;
    }

    /**
     * @param endingText the endingText to set
     */
    public void setEndingText(String endingText) {
        this.endingText = endingText;
    }
}
