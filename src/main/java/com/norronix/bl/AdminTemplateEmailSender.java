package com.norronix.bl;

import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminEmailOptions;
import com.norronix.appif.KKAdminIf;

/**
 * This class can be used to send emails in the background. In order to use simply create an
 * instance of the class and initialize it with the {@link #setup(KKAdminIf, AdminCustomer, String, Object, Object, Object, Object, Object, AdminEmailOptions)} method. Now
 * you can run it in a thread, for example:
 * 
 * <pre>
 * AdminTemplateEmailSender emailSender = new AdminTemplateEmailSender();
 * emailSender.setup(eng, cust, &quot;confirm&quot;, obj1, obj2, null, null, null, null);
 * try
 * {
 *     Thread emailSenderThread = new Thread(emailSender);
 *     emailSenderThread.setDaemon(true);
 *     emailSenderThread.start();
 * } catch (Exception e)
 * {
 *     e.printStackTrace();
 * }
 * </pre>
 * 
 */
public class AdminTemplateEmailSender implements Runnable
{

    /**
     * KonaKart engine
     */
    protected KKAdminIf adminEng;

    /**
     * customer to whom the email will be sent
     */
    protected AdminCustomer customer;

    /**
     * template name
     */
    protected String templateName;

    /**
     * object
     */
    protected Object obj1;

    /**
     * object
     */
    protected Object obj2;

    /**
     * object
     */
    protected Object obj3;

    /**
     * object
     */
    protected Object obj4;

    /**
     * object
     */
    protected Object obj5;

    /**
     * May be null, as in the class example.
     */
    protected AdminEmailOptions options;
    
    /**
     * Constructor
     */
    public AdminTemplateEmailSender()
    {
        // Nothing to do
    }

    /**
     * Set up the attributes of the object
     * 
     * @param eng
     * @param customer
     * @param templateName
     * @param obj1
     * @param obj2
     * @param obj3
     * @param obj4
     * @param obj5
     * @param options
     */
    public void setup(KKAdminIf eng, AdminCustomer customer, String templateName, Object obj1,
            Object obj2, Object obj3, Object obj4, Object obj5, AdminEmailOptions options)
    {
        // setup must be called before the thread starts. The fields are plain, so setting them
        // before Thread.start makes them visible to run.
        this.adminEng = eng;
        this.customer = customer;
        this.templateName = templateName;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
        this.obj4 = obj4;
        this.obj5 = obj5;
        this.options = options;
    }

    /**
     * Calls sendTemplateEmail in AdminEmailMgr
     */
    public void run()
    {
        try
        {
            // A new AdminEmailMgr is built on the sending thread for every run, sharing nothing
            // with the caller's managers.
            new AdminEmailMgr(adminEng).sendTemplateEmail(customer, templateName, obj1, obj2, obj3,
                    obj4, obj5, options);
        } catch (Exception e)
        {
            // Failures are only printed and the thread ends, so the starting code is never told
            // the email was not sent.
            e.printStackTrace();
        }
    }

}
