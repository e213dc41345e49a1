package com.norronix.modules.payment.testpay;

import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.modules.PaymentModule;
import com.norronix.modules.payment.AdminPaymentIf;

/**
 * A payment module plug-in for the tests (the project ships none). The konakart.modules.payment
 * setting of the test settings names it; its title is in the bundle TestPay.properties beside it.
 */
public class TestPay extends PaymentModule implements AdminPaymentIf
{
    /** The key whose configuration row marks the module as installed */
    public static final String STATUS_KEY = "MODULE_PAYMENT_TESTPAY_STATUS";

    /** The engine given to the last module made */
    public static KKAdminIf lastEng;

    /** The options of the last call */
    public static PaymentOptions lastOptions;

    /**
     * The constructor the module tools (InstallDefaultModule, RemoveModule) call; the installed
     * list names the module by its class name.
     */
    public TestPay()
    {
        setImplementationFileName("TestPay");
    }

    /**
     * @param eng
     *            the admin engine
     */
    public TestPay(KKAdminIf eng)
    {
        this();
        lastEng = eng;
    }

    public String getModuleTitle()
    {
        return getMsgs().getString("module.title");
    }

    public String getModuleCode()
    {
        return "testpay";
    }

    public KKConfiguration[] getConfigs()
    {
        return new KKConfiguration[] { new KKConfiguration("Test Payment Status", STATUS_KEY, "true",
                "Whether the test payment module is on", 6, 0, "", "", null) };
    }

    /**
     * Records the options and answers one name/value pair.
     */
    public NameValue[] execute(PaymentOptions options)
    {
        lastOptions = options;
        return new NameValue[] { new NameValue() };
    }
}
