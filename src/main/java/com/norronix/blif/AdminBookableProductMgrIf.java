package com.norronix.blif;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminBookableProductOptions;
import com.norronix.app.AdminBooking;
import com.norronix.app.AdminBookingSearch;
import com.norronix.app.AdminBookingSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * Several operations come in pairs: one that manages its own database access, and an overload that
 * takes the caller's Connection and, for writes, KKCriteria objects. Booking operations all carry
 * an AdminBookableProductOptions argument.
 */
public interface AdminBookableProductMgrIf {

	public abstract void insertBookableProduct(AdminBookableProduct bookableProduct) throws Exception;

	/**
	 * Runs the insert on the caller's connection with criteria the caller supplies.
	 */
	public abstract void insertBookableProduct(AdminBookableProduct bookableProduct, Connection conn,
			KKCriteria krit) throws Exception;

	public abstract void updateBookableProduct(AdminBookableProduct bookableProduct) throws Exception;

	/**
	 * Takes two separate criteria objects, so callers must supply both.
	 */
	public abstract void updateBookableProduct(AdminBookableProduct bookableProduct, Connection conn,
			KKCriteria krit, KKCriteria krit2) throws Exception;

	public abstract AdminBookableProduct getBookableProduct(int productId) throws DataSetException, TorqueException,
			KKAdminException;

	/**
	 * Same lookup as getBookableProduct(int), run on the given connection.
	 */
	public abstract AdminBookableProduct getBookableProduct(int productId, Connection conn) throws DataSetException,
			TorqueException, KKAdminException;

	/**
	 * Inserts this booking.
	 * 
	 * @param booking
	 * @param options
	 * @return The id of the newly inserted booking
	 * @throws Exception
	 */
	public abstract int insertBooking(AdminBooking booking, AdminBookableProductOptions options) throws Exception;

	/**
	 * Returns nothing, unlike insertBooking, which returns the new booking id.
	 */
	public abstract void updateBooking(AdminBooking booking, AdminBookableProductOptions options) throws Exception;

	/**
	 * Deletes the booking identified by this id.
	 * 
	 * @param bookingId
	 * @param options
	 * @throws Exception
	 */
	public abstract void deleteBooking(int bookingId, AdminBookableProductOptions options) throws Exception;

	/**
	 * Gets a booking
	 * 
	 * @param bookingId
	 * @param options
	 * @return Returns the booking
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminBooking getBooking(int bookingId, AdminBookableProductOptions options) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Gets the bookings matching the search
	 * 
	 * @param search
	 * @param offset
	 * @param limit
	 * @param options
	 * @return Returns the search result
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminBookingSearchResult getBookings(AdminBookingSearch search, int offset, int limit,
			AdminBookableProductOptions options) throws TorqueException, DataSetException, KKAdminException;

	public abstract void deleteBookableProduct(int productId) throws TorqueException, KKAdminException,
			DataSetException;

	/**
	 * Connection overload of deleteBookableProduct(int).
	 */
	public abstract void deleteBookableProduct(int productId, Connection conn) throws TorqueException,
			KKAdminException, DataSetException;

	/**
	 * Declares Exception, so callers must be ready for any failure type.
	 */
	public abstract void refreshConfigs() throws Exception;
}
