/*
 * Carries a scheduler's job status: the scheduler's name, a timestamp in milliseconds and an array
 * of AdminJob entries. It offers two text renderings: the full form appends each job's own
 * toString, and the brief form appends only each job's name.
 */
package com.norronix.app;

/**
 * The response from getting job status
 */
public class AdminJobStatusResponse
{
	/**
	 * Stays -1 until setId is called.
	 */
	private int id = -1;

	// The name identifies the scheduler
	private String name;

	// The timestamp in milliseconds
	private long timestampMS;

	// The jobs
	private AdminJob[] jobs;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{

		StringBuffer str = new StringBuffer();

		str.append("AdminJobStatusResponse:\n");
		str.append("Scheduler Name      = ").append(this.getName()).append("\n");
		str.append("timestamp           = ").append(this.getTimestampMS()).append("\n");
		// jobs must be set to a non-null array before calling toString, because the loop reads its
		// length directly; an empty array prints only the header lines.
		for (int j = 0; j < this.getJobs().length; j++)
		{
			str.append("job[" + j + "]:\n" + this.getJobs()[j].toString());
		}

		return str.toString();
	}

	/**
	 * @return String
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();

		str.append("AdminJobStatusResponse:\n");
		str.append("timestamp           = ").append(this.getTimestampMS()).append("\n");
		// toStringBrief has the same precondition: jobs must be non-null.
		for (int j = 0; j < this.getJobs().length; j++)
		{
			str.append("job[" + j + "]        " + this.getJobs()[j].getName());
		}

		return str.toString();

	}

	public long getTimestampMS()
	{
		return timestampMS;
	}

	public void setTimestampMS(long timestampMS)
	{
		this.timestampMS = timestampMS;
	}

	public AdminJob[] getJobs()
	{
		return jobs;
	}

	public void setJobs(AdminJob[] jobs)
	{
		this.jobs = jobs;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
