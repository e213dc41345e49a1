package com.norronix.blif;

import com.norronix.app.AdminEmailOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

import org.apache.velocity.VelocityContext;

/**
 * Interface to classes that build Velocity contexts
 */
public interface AdminVelocityContextMgrIf
{
    // Default template to send mail to customers
    public static final int TEMPLATE_MAIL_TO_CUST = 2;

    // Default template for informing customers of new password
    public static final int SEND_NEW_PASSWORD = 3;

    // Default template for informing customers of a new order status
    public static final int STATUS_CHANGE_EMAIL = 6;

    /**
     * Adds required objects to velocity context
     * 
     * @param context
     *            a KonaKart VelocityContext object
     * @param kkAdminIf
     *            the interface to KonaKart
     * @param languageId
     *            for filtering of the query results
     * @param customerId
     *            for filtering of the query results
     * @param adminEmailOptions
     *            additional options that may be required to customize the emails
     * @param templateId
     *            an id to be able to differentiate between different templates
     * @param storeId
     *            the store Id
     * @throws KKAdminException
     */
    public void addToContext(VelocityContext context, KKAdminIf kkAdminIf, int languageId,
            int customerId, AdminEmailOptions adminEmailOptions, int templateId, String storeId)
            throws KKAdminException;
}
