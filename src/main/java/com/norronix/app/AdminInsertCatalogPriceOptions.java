package com.norronix.app;

/**
 * This object contains options for controlling behavior when inserting one or more catalog prices.
 * 
 */
public class AdminInsertCatalogPriceOptions 
{
    /**
     * All options default to false. By default each SQL statement is committed on its own, no
     * KonaKart event is inserted, and the search engine is not refreshed. Each flag must be
     * switched on explicitly.
     */
    private boolean singleTransaction = false;
    private boolean insertKKEvent = false;
    private boolean refreshSearchEngine = false;

    /**
     * Constructor
     */
    public AdminInsertCatalogPriceOptions()
    {
    }
    
    /**
     * @return true if we're doing transaction processing, false if we're allowing
     * each SQL statement to be individually committed.
     */
    public boolean isSingleTransaction()
    {
        return singleTransaction;
    }

    /**
     * @param singleTransaction set to true if you want to restrict processing to a single
     * database transaction or false if you want to allow each SQL statement to be
     * committed individually to the database.
     */
    public void setSingleTransaction(boolean singleTransaction)
    {
        this.singleTransaction = singleTransaction;
    }

    /**
     * @return true if we want to insert a KonaKart event after the batch update, false if not
     */
    public boolean isInsertKKEvent()
    {
        return insertKKEvent;
    }

    /**
     * @param insertKKEvent set to true if you want to insert a KonaKart event after
     * the batch update.
     */
    public void setInsertKKEvent(boolean insertKKEvent)
    {
        this.insertKKEvent = insertKKEvent;
    }

	/**
	 * @return <code>true</code> if we want to refresh the search engine
	 */
	public boolean isRefreshSearchEngine() {
		return refreshSearchEngine;
	}

	/**
	 * @param refreshSearchEngine
	 */
	public void setRefreshSearchEngine(boolean refreshSearchEngine) {
		this.refreshSearchEngine = refreshSearchEngine;
	}
    
}
