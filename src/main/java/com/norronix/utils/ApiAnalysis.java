/*
 * Reads a plain-text log line by line, picks out lines tagged [SAPI], [WOND] or [KONA], and turns
 * them into an HTML report of the slowest calls. apiAnalysis parses the command-line options into
 * the public fields, and then analyseApi reads the input once. During that pass it fills two
 * aggregate maps keyed by call text, a per-thread buffer of SAPI and WOND lines that each KONA
 * line closes and drains, a ranked summary list, and a buffer for the full interaction log. After
 * reading, analyseApi writes the page head, then calls writeResults once for each map, then writes
 * the summary, the optional full log and a toggle script, in that order. writeResults also records
 * the largest mean in maxTime, which apiAnalysis reads after analyseApi returns.
 */
package com.norronix.utils;

import com.konakart.util.DateUtils;
import com.norronix.app.KKAdminException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This utility can be used to analyze individual API calls executed 
 * from KonaKart Engine.
 * 
 */
public class ApiAnalysis {
    public static Log log = LogFactory.getLog(ApiAnalysis.class);

    /**
     * Default number of rows per table, as shown in the usage text; the topN field starts at the
     * same value of 10 on its own.
     */
    private static final int DEFAULT_TOP_N = 10;

    /**
     * Help text printed for -?, for too few arguments, for a flag missing its value and for an
     * unrecognised flag.
     */
    static final String usage = "Usage: ApiAnalysis\n" + "  -i  logFileName          - the file containing the API call logging            \n"
            + "  -o  resultsFileName      - the output file                                     \n" + " [-n  top n statements]    - show the top n calls (default "
            + DEFAULT_TOP_N + ")\n" + " [-s  starting-text]       - start from line starting with this text             \n"
            + " [-e  ending-text]         - end at line starting with this text                 \n"
            + " [-today]                  - analyze only today's log entries                    \n"
            + " [-fullWond]               - show full WOND log                                  \n"
            + " [-d]                      - debug output                                        \n"
            + " [-?]                      - shows this usage information                        \n";

    /**
     * Limit on the number of distinct thread ids held in the per-thread buffer map. Once a SAPI
     * line pushes the key count past 30, every buffered thread list is dropped, not just the
     * oldest.
     */
    private static final int MAX_CALLS_PER_API = 30;

    /**
     * Prefix of the line where analysis begins; null means analysis starts from the first line.
     * The matching line itself is analysed.
     */
    public String startText = null;
    /**
     * Prefix of the line where reading stops; the matching line is not analysed. This check also
     * runs before startText is found, so an ending line that comes first stops the read with
     * nothing collected.
     */
    public String endingText = null;

    public String inputFileName = null;
    public String outputFileName = null;
    /**
     * Row limit for each table and for the summary list; it defaults to 10, the value the usage
     * text advertises.
     */
    public int topN = 10;
    /**
     * Largest mean in ms among the rows written by writeResults across both mean tables, or -1
     * when no row has been written. apiAnalysis uses -1 to report that no calls were found, and
     * analyseApi never resets it.
     */
    public long maxTime = -1;

    /**
     * When set, saveWondSummary prints the whole summary list after every KONA line.
     */
    public boolean debug = false;
    /**
     * When set, only lines that start with today's date in dd-MMM form, in the default locale, are
     * analysed.
     */
    public boolean todayOnly = false;
    /**
     * When set, the report also includes every KONA line with its grouped thread lines, not only
     * the slowest summary.
     */
    public boolean fullWondLog = false;

    /**
     * Entry point for running the analysis from the command line
     * @param args
     */
    public static void main(String[] args) {
        // Options are stored on the instance, so argument parsing and the analysis run against the
        // same object.
        ApiAnalysis apiA = new ApiAnalysis();
        apiA.apiAnalysis(args);
    }

    /**
     * Analyzes the API call log file
     * @param args
     */
    public void apiAnalysis(String[] args) {
        // Null arguments, or -? as the first argument, only print the help. A -? in any later
        // position falls through to the unknown-argument branch.
        if ((args == null) || ((args.length > 0) && (args[0].equals("-?")))) {
            System.out.println("\n" + usage);
            return;
        }

        // Four tokens are the minimum for -i and -o with their values, but this check does not
        // confirm that those flags are present. With no -i value, new File(null) in analyseApi
        // throws NullPointerException, which the catch below reports as an unexpected exception.
        if (args.length < 4) {
            System.out.println("Insufficient arguments:\n\n" + usage);
            return;
        }
        // Handle the arguments
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            // The regex must match the whole token, so only -i, -o, -s, -e and -n need a following
            // value; each of their branches below consumes that value by advancing argIndex one
            // extra step.
            if (args[argIndex].matches("-[iosen]") && argIndex + 1 >= args.length) {
                System.out.println("Missing value for argument: " + args[argIndex] + "\n" + usage);
                return;
            }
            if (args[argIndex].equals("-i")) {
                this.setInputFileName(args[argIndex + 1]);
                argIndex++;
                continue;
            }
            if (args[argIndex].equals("-o")) {
                this.setOutputFileName(args[argIndex + 1]);
                argIndex++;
                continue;
            }
            if (args[argIndex].equals("-s")) {
                this.setStartText(args[argIndex + 1]);
                argIndex++;
                continue;
            }
            if (args[argIndex].equals("-e")) {
                this.setEndingText(args[argIndex + 1]);
                argIndex++;
                continue;
            }
            if (args[argIndex].equals("-n")) {
                // Integer.parseInt runs outside the try below, so a non-numeric count throws
                // NumberFormatException straight out of apiAnalysis.
                this.setTopN(Integer.parseInt(args[argIndex + 1]));
                argIndex++;
                continue;
            }
            if (args[argIndex].equals("-fullWond")) {
                this.setFullWondLog(true);
                continue;
            }
            if (args[argIndex].equals("-today")) {
                this.setTodayOnly(true);
                continue;
            }
            if (args[argIndex].equals("-d")) {
                debug = true;
                continue;
            } else {
                // Every token not matched above lands here and stops parsing, so an unknown token
                // anywhere aborts the run before any file is opened.
                System.out.println("Unknown argument: " + args[argIndex] + "\n" + usage);
                return;
            }
        }

        try {
            // analyseApi returns true whenever it finishes without throwing. Any exception,
            // including parse errors from malformed log lines, is caught here and printed with its
            // stack trace.
            boolean result = analyseApi();
            if (result) {
                System.out.println("ApiAnalysis executed successfully - no problems found");

                // maxTime is still -1 only if both aggregate maps were empty, because writeResults
                // returns before its row loop when given an empty map.
                if (maxTime == -1) {
                    System.out.println("No KonaKart API calls found");
                } else {
                    System.out.println("Longest Mean API call Time = " + maxTime + "ms");
                }
            } else {
                System.out.println("ApiAnalysis executed successfully - problems found");
            }
        } catch (Throwable e) {
            System.out.println("ApiAnalysis - Unexpected Exception occurred");
            e.printStackTrace();
        }
    }

    /**
     * Sort the api calls and write them out 
     * @return true if successful
     * @throws KKAdminException
     * @throws IOException
     */
    public boolean analyseApi() throws KKAdminException, IOException {
        // The input's existence is checked before the output writer is created, so a missing input
        // leaves any existing output file untouched.
        File myInFile = new File(getInputFileName());
        File myOutFile = new File(getOutputFileName());

        if (!myInFile.exists()) {
            throw new KKAdminException("Could not find file: " + getInputFileName());
        }

        String todayStr = null;

        if (isTodayOnly()) {
            // Get today's date and convert to a string
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");
            // The dd-MMM pattern gives a two-digit day and an abbreviated month name, and each
            // candidate line must begin with exactly that text.
            todayStr = sdf.format(new Date());
            System.out.println("Analyzing log lines for " + todayStr);
        }

        // Aggregates keyed by the call text that follows the timing field: one map for SAPI lines
        // and one for WOND lines.
        Map<String, ApiCall> apiHash = new HashMap<String, ApiCall>();
        Map<String, ApiCall> apiHashWond = new HashMap<String, ApiCall>();
        // Per-thread buffer of the SAPI and WOND lines seen since that thread's last KONA line.
        Map<Long, List<ApiCall>> threadListMap = new HashMap<Long, List<ApiCall>>();

        // Collects the collapsible HTML for every KONA line; it is written to the report only when
        // fullWondLog is set.
        StringBuffer wondResults = new StringBuffer(10000);
        // Slowest KONA lines, kept in descending timeMs order and capped at topN by
        // saveWondSummary.
        List<ApiCall> wondSummaryList = new ArrayList<ApiCall>();

        // The writer is opened first and is closed in the outer finally before the reader, so both
        // are closed even if reading throws.
        BufferedWriter bw = new BufferedWriter(new FileWriter(myOutFile));
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(myInFile));
            String myLine;

            boolean startFound = false;

            if (this.getStartText() == null) {
                startFound = true;
            }

            while ((myLine = br.readLine()) != null) {
                // Trimming first lets startText, endingText and the date prefix match lines that
                // carry leading whitespace.
                myLine = myLine.trim();

                // Once set, startFound stays true. The start line falls through to the checks
                // below in the same pass and is analysed.
                if (!startFound) {
                    if ((getStartText() != null)) {
                        if (myLine.startsWith(getStartText())) {
                            startFound = true;
                        }
                    }
                }

                // The ending check runs before the startFound test, so the ending line is never
                // analysed.
                if ((getEndingText() != null) && (myLine.startsWith(getEndingText()))) {
                    break;
                }

                if (startFound) {
                    if (isTodayOnly() && !myLine.startsWith(todayStr)) {
                        continue;
                    }

                    // Parses a line shaped like '[SAPI] 12 345 ms - getProducts'. After the tag,
                    // the space found from two characters on ends the thread id ' 12', which trims
                    // to 12, and the text up to ' ms' gives 345. Skipping the five characters ' ms
                    // -' and trimming leaves getProducts as the key. A tagged line missing either
                    // the space or ' ms', or with non-numeric fields, throws and ends the run.
                    if (myLine.contains("[SAPI]")) {
                        int lenPrefix = "[SAPI]".length();
                        int startIdx = myLine.indexOf("[SAPI]") + lenPrefix;
                        int endIdx = myLine.indexOf(" ", startIdx + 2);
                        String threadPart = myLine.substring(startIdx, endIdx).trim();
                        // The thread id is parsed as an int and then widened, so ids beyond int
                        // range fail with NumberFormatException.
                        long threadId = Integer.parseInt(threadPart);

                        startIdx = endIdx + 1;
                        endIdx = myLine.indexOf(" ms", startIdx);
                        int millis = Integer.parseInt(myLine.substring(startIdx, endIdx).trim());

                        String apiLine = myLine.substring(endIdx + 5).trim();

                        ApiCall api = apiHash.get(apiLine);

                        if (api == null) {
                            api = new ApiCall();
                            api.setName(apiLine);
                        }

                        api.setTotalMs(api.getTotalMs() + millis);
                        api.setOccurrences(api.getOccurrences() + 1);
                        // The mean is integer division of the running total, so 1001 ms over 2
                        // occurrences gives 500.
                        api.setMeanMs(api.getTotalMs() / api.getOccurrences());
                        // Only the thread of the most recent occurrence is kept.
                        api.setThreadId(threadId);

                        apiHash.put(apiLine, api);
                    }

                    // Same parsing as the SAPI block, but aggregated into its own map so the
                    // report shows WOND timings in separate tables.
                    if (myLine.contains("[WOND]")) {
                        int lenPrefix = "[WOND]".length();
                        int startIdx = myLine.indexOf("[WOND]") + lenPrefix;
                        int endIdx = myLine.indexOf(" ", startIdx + 2);
                        String threadPart = myLine.substring(startIdx, endIdx).trim();
                        long threadId = Integer.parseInt(threadPart);

                        startIdx = endIdx + 1;
                        endIdx = myLine.indexOf(" ms", startIdx);
                        int millis = Integer.parseInt(myLine.substring(startIdx, endIdx).trim());

                        String apiLine = myLine.substring(endIdx + 5).trim();

                        ApiCall api = apiHashWond.get(apiLine);

                        if (api == null) {
                            api = new ApiCall();
                            api.setName(apiLine);
                        }

                        api.setTotalMs(api.getTotalMs() + millis);
                        api.setOccurrences(api.getOccurrences() + 1);
                        api.setMeanMs(api.getTotalMs() / api.getOccurrences());
                        api.setThreadId(threadId);

                        apiHashWond.put(apiLine, api);
                    }

                    // Construct the Wond results
                    if (myLine.contains("[SAPI]") || myLine.contains("[WOND]") || myLine.contains("[KONA]")) {
                        // Each tagged line is parsed a second time here, and the tag picks the
                        // offset. When a line holds more than one tag, SAPI takes precedence over
                        // WOND and WOND over KONA.
                        int lenPrefix = -1;
                        int startIdx = -1;

                        if (myLine.contains("[SAPI]")) {
                            lenPrefix = "[SAPI]".length();
                            startIdx = myLine.indexOf("[SAPI]") + lenPrefix;
                        } else if (myLine.contains("[WOND]")) {
                            lenPrefix = "[WOND]".length();
                            startIdx = myLine.indexOf("[WOND]") + lenPrefix;
                        } else if (myLine.contains("[KONA]")) {
                            lenPrefix = "[KONA]".length();
                            startIdx = myLine.indexOf("[KONA]") + lenPrefix;
                        }

                        int endIdx = myLine.indexOf(" ", startIdx + 2);
                        String threadPart = myLine.substring(startIdx, endIdx).trim();
                        long threadId = Integer.parseInt(threadPart);

                        startIdx = endIdx + 1;
                        endIdx = myLine.indexOf(" ms", startIdx);
                        int millis = Integer.parseInt(myLine.substring(startIdx, endIdx).trim());

                        // Per-line record: the name is the whole trimmed line, and timeMs holds
                        // this line's own time rather than an aggregate.
                        ApiCall api = new ApiCall();
                        api.setName(myLine);
                        api.setThreadId(threadId);
                        api.setTimeMs(millis);

                        // SAPI and WOND lines are buffered under their thread until a KONA line
                        // for the same thread arrives; continue skips the KONA handling below.
                        if (myLine.contains("[SAPI]")) {
                            List<ApiCall> threadCalls = threadListMap.get(threadId);

                            if (threadCalls == null) {
                                threadCalls = new ArrayList<ApiCall>();
                            }
                            threadCalls.add(api);
                            threadListMap.put(threadId, threadCalls);

                            // The size counts thread ids, not lines. A 31st distinct thread wipes
                            // every buffer, so later KONA lines see only the lines added after
                            // that point.
                            if (threadListMap.size() > MAX_CALLS_PER_API) {
                                threadListMap.clear();
                            }
                            continue;
                        }

                        // WOND lines are appended with no cap on the number of threads.
                        if (myLine.contains("[WOND]")) {
                            List<ApiCall> threadCalls = threadListMap.get(threadId);

                            if (threadCalls == null) {
                                threadCalls = new ArrayList<ApiCall>();
                            }
                            threadCalls.add(api);
                            threadListMap.put(threadId, threadCalls);
                            continue;
                        }

                        // A KONA line closes the group. Its record takes the thread's buffered
                        // lines, or an empty list when none exist, is ranked into the summary, is
                        // rendered into the full log, and only then is the list cleared. The order
                        // matters because the record holds the same list object: saveWondSummary
                        // stores a copy and addWondResults renders at once, so clearing earlier
                        // would show no grouped lines.
                        if (myLine.contains("[KONA]")) {
                            List<ApiCall> threadCalls = threadListMap.get(threadId);

                            if (threadCalls == null) {
                                threadCalls = new Stack<ApiCall>();
                            }
                            api.setThreadCalls(threadCalls);
                            saveWondSummary(wondSummaryList, api);
                            addWondResults(wondResults, api);
                            // The cleared list stays in the map and is reused for the thread's
                            // next group.
                            threadCalls.clear();
                        }
                    }
                }
            }

            // Page markup is written only after the whole input has been read. The CSS classes
            // collapsible and content pair with the script at the end of the page.
            bw.write("<html>");

            bw.write("<title>KonaKart API Calls Report</title>");

            bw.write("<style type=\"text/css\">");
            bw.write("table.apiTable {");
            bw.write("font-family: verdana,arial,sans-serif;");
            bw.write("font-size:11px;");
            bw.write("color:#333333;");
            bw.write("border-width: 1px;");
            bw.write("border-color: #666666;");
            bw.write("border-collapse: collapse;");
            bw.write("}");
            bw.write("table.apiTable th {");
            bw.write("border-width: 1px;");
            bw.write("padding: 8px;");
            bw.write("border-style: solid;");
            bw.write("border-color: #666666;");
            bw.write("background-color: #dedede;");
            bw.write("}");
            bw.write("table.apiTable td {");
            bw.write("border-width: 1px;");
            bw.write("padding: 8px;");
            bw.write("border-style: solid;");
            bw.write("border-color: #666666;");
            bw.write("background-color: #ffffff;");
            bw.write("}");
            bw.write("th.api {");
            bw.write("text-align: left;");
            bw.write("}");
            bw.write("td.api {");
            bw.write("text-align: left;");
            bw.write("}");
            bw.write("td.occurrences {");
            bw.write("text-align: center;");
            bw.write("}");
            bw.write("td.time {");
            bw.write("text-align: center;");
            bw.write("}");

            // Styles for the collapsible sections
            bw.write(".collapsible {");
            bw.write("  background-color: #777;");
            bw.write("  color: white;");
            bw.write("  cursor: pointer;");
            bw.write("  padding: 18px;");
            bw.write("  width: 100%;");
            bw.write("  border: none;");
            bw.write("  text-align: left;");
            bw.write("  outline: none;");
            bw.write("  font-size: 15px;");
            bw.write("}");
            bw.write(".active, .collapsible:hover {");
            bw.write("  background-color: #555;");
            bw.write("}");
            bw.write(".collapsible:after {");
            bw.write("  content: '\\002B';");
            bw.write("  color: white;");
            bw.write("  font-weight: bold;");
            bw.write("  float: right;");
            bw.write("  margin-left: 5px;");
            bw.write("}");
            bw.write(".active:after {");
            bw.write("  content: \"\\2212\";");
            bw.write("}");
            bw.write(".content {");
            bw.write("  padding: 0 18px;");
            bw.write("  display: none;");
            bw.write("  overflow: hidden;");
            bw.write("  background-color: #f1f1f1;");
            bw.write("}");

            bw.write("</style>");

            bw.write("</head>");
            bw.write("<body>");
            // Stamp of when the report was generated.
            bw.write("<h2>Created " + DateUtils.getLoggingTimestamp() + "</h2>");

            // SAPI tables are written first, then WOND tables. Each call also prints its rows to
            // stdout and may raise maxTime.
            writeResults(bw, apiHash, getTopN() + " slowest KKEng API Calls (by Mean Execution time)", getTopN()
                    + " slowest KKEng API Calls (by Total Execution time)");

            writeResults(bw, apiHashWond, getTopN() + " slowest WOND API Calls (by Mean Execution time)", getTopN()
                    + " slowest WOND API Calls (by Total Execution time)");

            // The summary comes before the optional full log, and both use the same collapsible
            // markup.
            writeWondSummaryResults(bw, wondSummaryList);

            if (fullWondLog) {
                writeWondResults(bw, wondResults);
            }

            // Script to expand and collapse the collapsible sections
            bw.write("<script>");
            // Each collapsible button toggles the element directly after it, so addWondResults
            // must emit the content div immediately after its button.
            bw.write("var coll = document.getElementsByClassName(\"collapsible\");");
            bw.write("var i;");
            bw.write("");
            bw.write("for (i = 0; i < coll.length; i++) {");
            bw.write("  coll[i].addEventListener(\"click\", function() {");
            bw.write("    this.classList.toggle(\"active\");");
            bw.write("    var content = this.nextElementSibling;");
            bw.write("    if (content.style.display === \"block\") {");
            bw.write("      content.style.display = \"none\";");
            bw.write("    } else {");
            bw.write("      content.style.display = \"block\";");
            bw.write("    }");
            bw.write("  });");
            bw.write("}");
            bw.write("</script>");

            bw.write("</body>");
            bw.write("</html>");

            // true is returned whenever reading and writing finish; failures surface only as
            // exceptions.
            return true;
        } finally {
            try {
                // The nested finally closes the reader even if closing the writer throws.
                bw.close();
            } finally {
                if (br != null) {
                    br.close();
                }
            }
        }
    }

    /**
     * Save a list of the top n slowest calls
     * @param wondSummaryList
     * @param newApi
     */
    private void saveWondSummary(List<ApiCall> wondSummaryList, ApiCall newApi){
        // Insertion keeps the list in descending timeMs order. The new line is cloned into the
        // slot before the first entry it strictly exceeds, so ties go after existing entries. For
        // example, with topN 3 and times 900, 500 and 200, a 600 ms line lands at index 1 and 200
        // is dropped from the end.
        boolean addIt = true;
        int idx = 0;
        for (ApiCall api : wondSummaryList) {
            if(newApi.getTimeMs() > api.getTimeMs()){
                wondSummaryList.add(idx, newApi.clone());
                if(wondSummaryList.size() > getTopN()){
                    wondSummaryList.remove(getTopN());
                }
                addIt = false;
                break;
            }
            idx++;
            // The scan stops after topN*2 entries without inserting or appending.
            if(idx >= (getTopN() * 2)){
                addIt = false;
                break;
            }
        }
        
        // No kept entry is faster than the new line, so the clone is appended; if the list already
        // held topN entries, the trim removes it again.
        if(addIt){
            wondSummaryList.add(wondSummaryList.size(), newApi.clone());
            if(wondSummaryList.size() > getTopN()){
                wondSummaryList.remove(getTopN());
            }
        }
        
        // Remove duplicate call types
        Set<String> calls = new TreeSet<String>();
        
        // Names are whole log lines, so the call type is the text after 'ms - '. The list is
        // slowest-first, so the first entry of each type is kept and later entries of that type
        // are removed.
        int max = getTopN() * 2;
        for (int i = 0; i < max; i++) {
            if(wondSummaryList.size() <= i){
                break;
            }
            ApiCall api = wondSummaryList.get(i);
            String apiName = api.getName().substring(api.getName().indexOf("ms - ") + 5);
            if(calls.contains(apiName)){
                wondSummaryList.remove(i);
            } else {
                calls.add(apiName);
            }
        }
        
        // Clones always carry a non-null list, so every entry printed here has a size to report.
        if(debug){
            System.out.println("\nWondSummaryList:");
            for (ApiCall api : wondSummaryList) {
                System.out.println(api.getName() + " Calls : " + api.getThreadCalls().size());
            }
        }
    }

    /**
     * Add WOND results to the results
     * @param wondResults
     * @param api
     */
    private void addWondResults(StringBuffer wondResults, ApiCall api) {
        // The label suffix reflects the grouped line count: one line gives ' - 1 call', three give
        // ' - 3 calls', and an empty or null list adds nothing.
        String callComment = "";

        if (api.getThreadCalls() != null) {
            if (api.getThreadCalls().size() == 1) {
                callComment = " - " + api.threadCalls.size() + " call";
            }

            if (api.getThreadCalls().size() > 1) {
                callComment = " - " + api.getThreadCalls().size() + " calls";
            }
        }

        // The button and content div are emitted back to back because the page script toggles each
        // button's next sibling.
        wondResults.append("<button class=\"collapsible\">" + api.getName() + callComment + "</button><div class=\"content\">");
        if (api.getThreadCalls() != null) {
            // Nested records are rendered by their full log line only.
            for (ApiCall call : api.getThreadCalls()) {
                wondResults.append("<p>" + call.getName() + "</p>");
            }
        }
        wondResults.append("</div>");
    }

    /**
     * Write out the results for the API call table formatted for HTML
     * 
     * @param bw
     * @param apiHash
     * @param headingMean
     * @param headingTotal
     * @throws IOException
     */
    private void writeResults(BufferedWriter bw, Map<String, ApiCall> apiHash, String headingMean, String headingTotal) throws IOException {
        // An empty map writes no headings or tables and leaves maxTime unchanged.
        if (apiHash.isEmpty()) {
            // No API calls so go no further
            return;
        }

        bw.write("<h1>" + headingMean + "</h1>");
        bw.write("<table class=\"apiTable\">");
        bw.write("<tr>");
        bw.write("<th class=\"api\">API Call Name</th>");
        bw.write("<th>Occurrences</th>");
        bw.write("<th>Mean (ms)</th>");
        bw.write("</tr>");

        // Each table sorts a fresh copy of the values in descending order. Equal values compare as
        // 0, so the stable sort leaves them in the map's iteration order.
        List<ApiCall> apiByMean = new ArrayList<ApiCall>(apiHash.values());
        Collections.sort(apiByMean, new Comparator<ApiCall>() {
            public int compare(ApiCall o1, ApiCall o2) {
                if (o1.getMeanMs() < o2.getMeanMs()) {
                    return 1;
                } else if (o1.getMeanMs() == o2.getMeanMs()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The counter allows exactly topN rows, so a topN of 0 or less writes a table with only
        // its header row.
        int i = 0;
        for (ApiCall apiCall : apiByMean) {
            i++;
            if (i > getTopN()) {
                break;
            }
            System.out.println(apiCall.getName() + "  :  " + apiCall.getMeanMs() + " ms");
            // maxTime carries over between the SAPI and WOND calls, so its final value is the
            // largest mean shown in either mean table.
            if (apiCall.getMeanMs() > maxTime) {
                maxTime = apiCall.getMeanMs();
            }
            bw.write("<tr>");
            bw.write("<td>" + apiCall.getName() + "</td>");
            bw.write("<td class=\"occurrences\">" + apiCall.getOccurrences() + "</td>");
            bw.write("<td class=\"time\">" + apiCall.getMeanMs() + "</td>");
            bw.write("</tr>");
        }

        bw.write("</table>");

        bw.write("<h1>" + headingTotal + "</h1>");
        bw.write("<table class=\"apiTable\">");
        bw.write("<tr>");
        bw.write("<th class=\"api\">API Call Name</th>");
        bw.write("<th>Occurrences</th>");
        bw.write("<th>Total (ms)</th>");
        bw.write("</tr>");

        // The total table uses the same row limit but does not touch maxTime.
        List<ApiCall> apiByTotal = new ArrayList<ApiCall>(apiHash.values());
        Collections.sort(apiByTotal, new Comparator<ApiCall>() {
            public int compare(ApiCall o1, ApiCall o2) {
                if (o1.getTotalMs() < o2.getTotalMs()) {
                    return 1;
                } else if (o1.getTotalMs() == o2.getTotalMs()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        i = 0;
        for (ApiCall apiCall : apiByTotal) {
            i++;
            if (i > getTopN()) {
                break;
            }
            System.out.println(apiCall.getName() + "  :  " + apiCall.getTotalMs() + " ms");
            bw.write("<tr>");
            bw.write("<td>" + apiCall.getName() + "</td>");
            bw.write("<td class=\"occurrences\">" + apiCall.getOccurrences() + "</td>");
            bw.write("<td class=\"time\">" + apiCall.getTotalMs() + "</td>");
            bw.write("</tr>");
        }

        bw.write("</table>");
    }

    /**
     * Write out the full WOND results
     * @param bw
     * @param strbuf
     * @throws IOException
     */
    private void writeWondResults(BufferedWriter bw, StringBuffer strbuf) throws IOException {

        // A buffer shorter than 10 characters is treated as empty and produces no heading.
        if (strbuf == null || strbuf.length() < 10) {
            return;
        }

        bw.write("<h1>KonaKart / WOND Interactions - full log</h1>");
        if (strbuf != null && strbuf.length() > 0) {
            bw.write(strbuf.toString());
        }
    }

    /**
     * Summary of WOND results
     * @param bw
     * @param wondSummaryList
     * @throws IOException
     */
    private void writeWondSummaryResults(BufferedWriter bw, List<ApiCall> wondSummaryList) throws IOException {
        // With no KONA lines there is no summary heading.
        if (wondSummaryList.isEmpty()) {
            return;
        }

        bw.write("<h1>KonaKart / WOND Interactions - Slowest " + getTopN() + " call types</h1>");

        for (ApiCall api : wondSummaryList) {
            // Each entry reuses addWondResults, so the summary and the full log share the same
            // button and label format.
            StringBuffer sb = new StringBuffer(512);
            addWondResults(sb, api);
            bw.write(sb.toString());
        }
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
     * Record used in two ways. In the maps it is an aggregate per call text (occurrences, totalMs,
     * meanMs). In the thread buffers and the summary it is one parsed log line (timeMs,
     * threadCalls). Because it is an inner class, each instance belongs to an enclosing
     * ApiAnalysis.
     */
    public class ApiCall {
        private String name;
        private int occurrences;
        private long totalMs;
        private long meanMs;
        private long timeMs;
        private long threadId;

        /**
         * Grouped SAPI and WOND lines of a KONA record; null on aggregate records and on buffered
         * line records.
         */
        private List<ApiCall> threadCalls;

        /**
         * Copies the record and one level of its grouped lines into a new list, so clearing the
         * shared thread buffer later leaves the copy intact; the nested copies get no grouped list
         * of their own. It requires a non-null threadCalls, otherwise the loop throws
         * NullPointerException.
         */
        public ApiCall clone() {
            ApiCall call = new ApiCall();
            call.setMeanMs(meanMs);
            call.setName(name);
            call.setOccurrences(occurrences);
            call.setThreadId(threadId);
            call.setTimeMs(timeMs);
            call.setTotalMs(totalMs);

            List<ApiCall> newThreadCalls = new ArrayList<ApiCall>();
            for (ApiCall api : this.getThreadCalls()) {
                ApiCall newApi = new ApiCall();
                newApi.setMeanMs(api.meanMs);
                newApi.setName(api.name);
                newApi.setOccurrences(api.occurrences);
                newApi.setThreadId(api.threadId);
                newApi.setTimeMs(api.timeMs);
                newApi.setTotalMs(api.totalMs);
                newThreadCalls.add(newApi);
            }

            call.setThreadCalls(newThreadCalls);

            return call;
        }

        /**
         * @return the occurrences
         */
        public int getOccurrences() {
            return occurrences;
        }

        /**
         * @param occurrences
         *            the occurrences to set
         */
        public void setOccurrences(int occurrences) {
            this.occurrences = occurrences;
        }

        /**
         * @return the meanMs
         */
        public long getMeanMs() {
            return meanMs;
        }

        /**
         * @param meanMs
         *            the meanMs to set
         */
        public void setMeanMs(long meanMs) {
            this.meanMs = meanMs;
        }

        /**
         * @return the totalMs
         */
        public long getTotalMs() {
            return totalMs;
        }

        /**
         * @param totalMs
         *            the totalMs to set
         */
        public void setTotalMs(long totalMs) {
            this.totalMs = totalMs;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name
         *            the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the threadId
         */
        public long getThreadId() {
            return threadId;
        }

        /**
         * @param threadId
         *            the threadId to set
         */
        public void setThreadId(long threadId) {
            this.threadId = threadId;
        }

        /**
         * @return the timeMs
         */
        public long getTimeMs() {
            return timeMs;
        }

        /**
         * @param timeMs
         *            the timeMs to set
         */
        public void setTimeMs(long timeMs) {
            this.timeMs = timeMs;
        }

        /**
         * @return the threadCalls
         */
        public List<ApiCall> getThreadCalls() {
            return threadCalls;
        }

        /**
         * @param threadCalls
         *            the threadCalls to set
         */
        public void setThreadCalls(List<ApiCall> threadCalls) {
            this.threadCalls = threadCalls;
        }
    };

    /**
     * @return the topN
     */
    public int getTopN() {
        return topN;
    }

    /**
     * @param topN
     *            the topN to set
     */
    public void setTopN(int topN) {
        // A value of 0 writes the mean and total headings with no rows and keeps the summary list
        // empty.
        this.topN = topN;
    }

    /**
     * @return the startText
     */
    public String getStartText() {
        return startText;
    }

    /**
     * @param startText
     *            the startText to set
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
     * @param endingText
     *            the endingText to set
     */
    public void setEndingText(String endingText) {
        this.endingText = endingText;
    }

    /**
     * @return the todayOnly
     */
    public boolean isTodayOnly() {
        return todayOnly;
    }

    /**
     * @param todayOnly
     *            the todayOnly to set
     */
    public void setTodayOnly(boolean todayOnly) {
        this.todayOnly = todayOnly;
    }

    /**
     * @return the fullWondLog
     */
    public boolean isFullWondLog() {
        return fullWondLog;
    }

    /**
     * @param fullWondLog
     *            the fullWondLog to set
     */
    public void setFullWondLog(boolean fullWondLog) {
        this.fullWondLog = fullWondLog;
    }

}
