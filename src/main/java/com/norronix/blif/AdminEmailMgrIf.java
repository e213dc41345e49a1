package com.norronix.blif;

import com.konakart.bl.Emailer;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminOrder;
import com.norronix.app.KKAdminException;

import org.apache.velocity.VelocityContext;

/**
 * Email sending for the admin side. sendEmail reports failure by returning false when an exception
 * occurs, while the other send methods throw KKAdminException or Exception, so each caller must
 * handle failure in the form its method uses. sendHTML and both sendText overloads share the same
 * cc rules: pass null as ccAddress for no single cc address, and set ccUseList to true to use the
 * EMAIL_CC_ADDRESSES list from the config settings. sendNewPasswordEmail is deprecated;
 * sendNewPasswordEmail1 takes the same arguments without the locale. sendStatusChangeEmailForState
 * with an order id also serves orders placed by a guest rather than a registered user. In
 * sendTemplateEmail the five data objects reach the template as $data and $data1 to $data4, in
 * argument order, so swapping arguments changes what every template sees under those names.
 */
public interface AdminEmailMgrIf
{

    /**
     * Sends the email defined by the emailMessage parameter
     * 
     * @param emailMessage
     *            The email message to be sent
     * @return Returns true if successful, false if an exception occured.
     * @throws KKAdminException
     */
    public boolean sendEmail(AdminEmail emailMessage) throws KKAdminException;

    /**
     * Sends an email notifying the recipient of a new password.
     * 
     * @param emailAddress
     * @param name
     * @param password
     * @param locale
     * @throws Exception
     */
    @Deprecated
    public void sendNewPasswordEmail(String emailAddress, String name, String password, String locale)
            throws Exception;

    /**
     * Sends an email notifying the recipient of a new password.
     * 
     * @param emailAddress
     * @param name
     * @param password
     * @throws Exception
     */
    public void sendNewPasswordEmail1(String emailAddress, String name, String password)
            throws Exception;

    /**
     * Sends an HTML email. The type of mail sent depends on what has been
     * configured in the engine.
     * 
     * @param toEmail
     * @param subject
     * @param message
     * @param customEmail
     * @param ccAddress
     *            If you want to cc a user then enter a valid email address,
     *            otherwise set this to null
     * @param ccUseList
     *            If you want to use the alternative email list defined by
     *            EMAIL_CC_ADDRESSES in the config settings you can set this to
     *            true.
     * @throws KKAdminException
     */
    public void sendHTML(String toEmail, String subject, String message, boolean customEmail,
            String ccAddress, boolean ccUseList) throws KKAdminException;

    /**
     * This call can be used to send an email if we don't know the name of the
     * recipient.
     * 
     * @param toEmail
     * @param subject
     * @param message
     * @param customEmail
     * @param ccAddress
     *            If you want to cc a user then enter a valid email address,
     *            otherwise set this to null
     * @param ccUseList
     *            If you want to use the alternative email list defined by
     *            <code>EMAIL_CC_ADDRESSES</code> in the config settings you can set this to
     *            true.
     * @throws KKAdminException
     */
    public void sendText(String toEmail, String subject, String message, boolean customEmail,
            String ccAddress, boolean ccUseList) throws KKAdminException;

    /**
     * Sends a plain text email
     * 
     * @param toEmail
     * @param toName
     * @param fromEmail
     * @param subject
     * @param message
     * @param customEmail
     * @param ccAddress
     *            If you want to cc a user then enter a valid email address,
     *            otherwise set this to null
     * @param ccUseList
     *            If you want to use the alternative email list defined by
     *            EMAIL_CC_ADDRESSES in the config settings you can set this to
     *            true.
     * @throws KKAdminException
     */
    public void sendText(String toEmail, String toName, String fromEmail, String subject,
            String message, boolean customEmail, String ccAddress, boolean ccUseList)
            throws KKAdminException;

    /**
     * Sends an email concerning a status change to an order.
     * 
     * This method just checks that a status change in that order exists for the
     * specified order ID. It then calls another method to attempt to send the
     * email.
     * 
     * This particular method is different as it can be used if the order was
     * placed by a guest and not by a registered user.
     * 
     * @param orderId
     * @param languageId
     * @throws Exception
     */
    public void sendStatusChangeEmailForState(int orderId, int languageId) throws Exception;

    /**
     * Sends an email concerning a status change to an order. This particular
     * method is different from {@link #sendStatusChangeEmail(int)} because the order
     * is passed in rather than just the orderID.
     * 
     * @param order
     * @param languageId
     * @throws Exception
     */
    public void sendStatusChangeEmailForState(AdminOrder order, int languageId) throws Exception;

    /**
     * Sends an email concerning a status change to an order. This particular
     * method sends a HTML email order confirmation.
     * 
     * 
     * @param orderId
     * @throws Exception
     */
    public void sendStatusChangeEmail(int orderId) throws Exception;

    /**
     * Instantiates a Konakart Emailer
     * 
     * @return Returns Emailer object
     * @throws KKAdminException
     */
    public Emailer getEmailer() throws KKAdminException;

    /**
     * Takes the values passed into the method and sends an email based on a
     * template.
     * 
     * @param customer
     *            the customer
     * @param templateName
     *            name of the template
     * @param dataObject
     *            an object of any type. This is accessible in the template as
     *            $data
     * @param dataObject1
     *            an object of any type. This is accessible in the template as
     *            $data1
     * @param dataObject2
     *            an object of any type. This is accessible in the template as
     *            $data2
     * @param dataObject3
     *            an object of any type. This is accessible in the template as
     *            $data3
     * @param dataObject4
     *            an object of any type. This is accessible in the template as
     *            $data4
     * @param options
     *            the options
     * @throws Exception
     */
    public void sendTemplateEmail(AdminCustomer customer, String templateName, Object dataObject,
            Object dataObject1, Object dataObject2, Object dataObject3, Object dataObject4,
            AdminEmailOptions options) throws Exception;

    /**
     * Simple method to notify the system admin that something has gone wrong
     * 
     * @param subject
     * @param emailOptions
     * @throws Exception
     */
    public void notifySysAdmin(String subject, AdminEmailOptions emailOptions) throws Exception;

    /**
     * @return returns the velocity context
     * @throws Exception
     */
    public VelocityContext getVelocityContext() throws Exception;

    /**
     * Refreshes the configuration values
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;
}
