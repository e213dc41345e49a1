/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

/**
 * A variable ${name} found in a text, with the index of its '$' and of its '}'.
 */
public class KKSubstitutionVariable
{
    private final String name;

    private final int dollarIdx;

    private final int endCurlyIdx;

    /**
     * @param name
     * @param dollarIdx
     * @param endCurlyIdx
     */
    public KKSubstitutionVariable(String name, int dollarIdx, int endCurlyIdx)
    {
        this.name = name;
        this.dollarIdx = dollarIdx;
        this.endCurlyIdx = endCurlyIdx;
    }

    /**
     * @return the name between the curly brackets
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the index of the '$'
     */
    public int getDollarIdx()
    {
        return dollarIdx;
    }

    /**
     * @return the index of the '}'
     */
    public int getEndCurlyIdx()
    {
        return endCurlyIdx;
    }
}
