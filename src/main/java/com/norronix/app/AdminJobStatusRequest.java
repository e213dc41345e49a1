package com.norronix.app;

/**
 * A request for the status of the scheduler's jobs. Handled by the scheduler manager, an add-on
 * that is not installed in this edition.
 */
public class AdminJobStatusRequest
{
    /**
     * @return a brief description of the request
     */
    public String toStringBrief()
    {
        return "AdminJobStatusRequest";
    }
}
