/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.util.Map;

/**
 * Thread helpers.
 */
public class JavaUtils
{
    /**
     * Dumps the stacks of all live threads. In each stack the frames up to and including the last
     * one matching excludeRegex are left out (so the dump of the calling thread starts at the
     * caller), then the leading frames matching exclusions; a thread with no frames left is left
     * out.
     * 
     * @param excludeRegex
     *            a regular expression for the frame that asks for the dump
     * @param exclusions
     *            a regular expression for top frames to leave out, or null
     * @return the stacks as text
     */
    public static String dumpAllStackTraces(String excludeRegex, String exclusions)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
        {
            StackTraceElement[] frames = entry.getValue();
            int start = 0;
            for (int i = 0; i < frames.length; i++)
            {
                if (excludeRegex != null && frames[i].toString().matches(excludeRegex))
                {
                    start = i + 1;
                }
            }
            while (start < frames.length && exclusions != null
                    && frames[start].toString().matches(exclusions))
            {
                start++;
            }
            if (start >= frames.length)
            {
                continue;
            }
            sb.append("Thread ").append(entry.getKey().getName()).append('\n');
            for (int i = start; i < frames.length; i++)
            {
                sb.append("    at ").append(frames[i]).append('\n');
            }
        }
        return sb.toString();
    }
}
