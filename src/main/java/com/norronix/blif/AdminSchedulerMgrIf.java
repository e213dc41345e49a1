package com.norronix.blif;

import com.norronix.app.AdminJobStatusRequest;
import com.norronix.app.AdminJobStatusResponse;

/**
 * Batch jobs (an optional manager that this edition does not hold).
 */
public interface AdminSchedulerMgrIf
{
    /**
     * Runs a batch job.
     * 
     * @param jobGroup
     * @param jobName
     * @param jobParams
     *            optional parameters of the job
     * @return Returns true if the job was run
     * @throws Exception
     */
    public boolean runBatchJob(String jobGroup, String jobName, String[] jobParams) throws Exception;

    /**
     * @param jobStatusRequest
     *            identifies the job
     * @return Returns the status of the job
     * @throws Exception
     */
    public AdminJobStatusResponse getJobStatus(AdminJobStatusRequest jobStatusRequest) throws Exception;
}
