/*
 * Checks the engine's store calls against a single-store setup. The store list is expected to hold
 * exactly one store, "store1", and each mall-store call is expected to fail with a "not
 * implemented in this edition" message. The batch-job and data-integrity calls are expected to
 * fail with their own "has not been installed" messages. Every refusal goes through the refused
 * helper, which both tests share.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminJobStatusRequest;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.KKAdminException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Stores through the Community store manager; batch jobs and data-integrity checks,
 * whose managers this edition does not install.
 */
public class StoreJobsTest extends EngineTestBase
{
    /**
     * Fails unless call throws KKAdminException and its message contains text. The message is also
     * passed as the failure text, so a mismatch shows what the engine actually said.
     */
    private static void refused(String text, Executable call)
    {
        KKAdminException e = assertThrows(KKAdminException.class, call);
        assertTrue(e.getMessage().contains(text), e.getMessage());
    }

    @Test
    public void storesOfTheCommunityStoreManager() throws Exception
    {
        AdminStore[] stores = eng.getStores();
        assertEquals(1, stores.length);
        assertEquals("store1", stores[0].getStoreId());

        // store2 is never created; each call below must be refused by message, whatever store it
        // is given.
        AdminStore store = new AdminStore();
        store.setStoreId("store2");
        String notHere = "not implemented in this edition";
        refused(notHere, () -> eng.getMallStores(new AdminStoreSearch(), 0, 10));
        refused(notHere, () -> eng.doesMallStoreExist("store1"));
        refused(notHere, () -> eng.insertMallStore(sessionId, store));
        refused(notHere, () -> eng.updateMallStore(sessionId, store));
        refused(notHere, () -> eng.cloneStore(sessionId, new AdminNewStoreOptions(), "store1", store));
        refused(notHere, () -> eng.removeMallStore(sessionId, "store2"));
        refused(notHere, () -> eng.deleteMallStore(sessionId, "store2"));
    }

    @Test
    public void batchJobsAndDataIntegrityAreNotInstalled()
    {
        refused("Scheduler functionality has not been installed",
                () -> eng.runBatchJob(sessionId, "group", "job", new String[0]));
        refused("Scheduler functionality has not been installed",
                () -> eng.getJobStatus(sessionId, new AdminJobStatusRequest()));
        refused("Data Integrity functionality has not been installed",
                () -> eng.checkDataIntegrity(sessionId, new AdminDataIntegrityOptions()));
    }
}
