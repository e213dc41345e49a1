package com.norronix.blif;

import com.norronix.app.AdminPaymentSchedule;
import com.norronix.app.AdminPaymentScheduleSearch;
import com.norronix.app.AdminPaymentScheduleSearchResult;
import com.norronix.app.AdminSubscription;
import com.norronix.app.AdminSubscriptionSearch;
import com.norronix.app.AdminSubscriptionSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * The insert, update and delete methods here report failure by returning -1 as well as by
 * throwing. Callers must check for -1 instead of assuming a count of at least 0.
 */
public interface AdminBillingMgrIf {
	/**
	 * Deletes the data for the given payment schedule id
	 * 
	 * @param paymentScheduleId
	 *            The payment Schedule ID
	 * @return Returns the number of payment schedules deleted or -1
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int deletePaymentSchedule(int paymentScheduleId) throws KKAdminException, TorqueException;

	/**
	 * Get the data for the given payment Schedule id
	 * 
	 * @param paymentScheduleId
	 * @return The retrieved payment Schedule
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract AdminPaymentSchedule getPaymentSchedule(int paymentScheduleId) throws KKAdminException,
			TorqueException, DataSetException;

	/**
	 * Get the data for the given payment schedule id
	 * 
	 * @param paymentScheduleId
	 * @param conn
	 * @return The retrieved payment schedule
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract AdminPaymentSchedule getPaymentSchedule(int paymentScheduleId, Connection conn)
			throws KKAdminException, TorqueException, DataSetException;

	/**
	 * Search for matching payment schedules.
	 * 
	 * @param paymentScheduleSearch
	 *            Define here the matching data of the payment schedules
	 * @param offset
	 *            Offset of the first entry. Set to 0 to obtain all entries.
	 * @param limit
	 *            Maximum number of payment schedules to retrieve.
	 * @return Returns the search result
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminPaymentScheduleSearchResult getPaymentSchedules(AdminPaymentScheduleSearch paymentScheduleSearch, int offset, int limit)
			throws TorqueException, DataSetException, KKAdminException;

	/**
	 * Inserts data for the payment Schedule.
	 * 
	 * @param paymentSchedule
	 * @return The number of payment schedules inserted or -1 if failed
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int insertPaymentSchedule(AdminPaymentSchedule paymentSchedule) throws KKAdminException,
			TorqueException;

	/**
	 * Updates data for the given payment schedule
	 * 
	 * @param paymentSchedule
	 * @return The number of payment schedules updated or -1 if failed
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract int updatePaymentSchedule(AdminPaymentSchedule paymentSchedule) throws KKAdminException,
			TorqueException, DataSetException;

	/**
	 * Deletes the subscription identified by the given subscription id
	 * 
	 * @param subscriptionId
	 * @return Returns the number of subscriptions deleted or -1
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int deleteSubscription(int subscriptionId) throws KKAdminException, TorqueException;

	/**
	 * Get the data for the given subscription id
	 * 
	 * @param subscriptionId
	 * @return The retrieved subscription
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract AdminSubscription getSubscription(int subscriptionId) throws KKAdminException, TorqueException,
			DataSetException;

	/**
	 * Search for matching subscriptions.
	 * 
	 * @param subscriptionSearch
	 *            Define here the matching data of the subscriptions
	 * @param offset
	 *            Offset of first entry, set to 0 if you want to get all entries
	 * @param count
	 *            Maximum number of subscriptions to retrieve.
	 * @return Returns the search result
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminSubscriptionSearchResult getSubscriptions(AdminSubscriptionSearch subscriptionSearch, int offset, int count)
			throws TorqueException, DataSetException, KKAdminException;

	/**
	 * Inserts data for the subscription.
	 * 
	 * @param subscription
	 * @return The number of subscriptions inserted or -1 if failed
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int insertSubscription(AdminSubscription subscription) throws KKAdminException, TorqueException;

	/**
	 * Updates data for the given subscription
	 * 
	 * @param subscription
	 * @return The number of subscriptions updated or -1 if failed
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract int updateSubscription(AdminSubscription subscription) throws KKAdminException, TorqueException,
			DataSetException;
}
