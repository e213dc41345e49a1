package com.norronix.app;

import com.konakart.KonaKartVersion;

/**
 * This exception is returned if something goes wrong inside the KonaKart admin engine.
 * 
 */
public class KKAdminException extends Exception
{

    /**
     * Callers set code through setCode; no constructor sets it, so it is 0 unless set. The
     * constants below are the values it can be given.
     */
    private static final long serialVersionUID = 1L;

    /** Password expired */
    public static final int KK_PASSWORD_EXPIRED = 6;

    /** Invalid session */
    public static final int INVALID_SESSION = 10;

    /** Customer not found */
    public static final int CUSTOMER_NOT_FOUND = 11;

    /** API error */
    public static final int API_ERROR = 12;

    /**
     * Every message built here starts with this prefix. The two-argument helper uses it to spot a
     * throwable whose message was already built this way.
     */
    public static final String EXCEPTION_MSG = "Exception Message = ";

    public int code;

    public String msgKey;

    /**
     * A flag indicating whether to hide more details of the exception.
     */
    public boolean hideMoreDetails = false;

    /**
     * Default constructor
     */
    public KKAdminException()
    {

    }

    /**
     * @param msg
     */
    public KKAdminException(String msg)
    {
        // msg must not be null, because the helper calls endsWith on it.
        super(EXCEPTION_MSG + getExceptionMessage(msg));
    }

    /**
     * @param msg
     * @param msgKey
     */
    public KKAdminException(String msg, String msgKey)
    {
        super(EXCEPTION_MSG + getExceptionMessage(msg));
        this.setMsgKey(msgKey);
    }

    /**
     * @param msg
     * @param msgKey
     * @param hideMoreDetails
     */
    public KKAdminException(String msg, String msgKey, boolean hideMoreDetails)
    {
        super(EXCEPTION_MSG + getExceptionMessage(msg));
        this.setHideMoreDetails(hideMoreDetails);
        this.setMsgKey(msgKey);
    }

    /**
     * @param msg
     * @param hideMoreDetails
     */
    public KKAdminException(String msg, boolean hideMoreDetails)
    {
        super(EXCEPTION_MSG + getExceptionMessage(msg));
        this.setHideMoreDetails(hideMoreDetails);
    }

    /**
     * @param nested
     */
    public KKAdminException(Throwable nested)
    {
        // A null msg is allowed here, since the two-argument helper checks msg before using it.
        super(getExceptionMessage(null, nested));
    }

    /**
     * @param msg
     * @param nested
     */
    public KKAdminException(String msg, Throwable nested)
    {
        // The version suffix is added twice here, but the second call finds it already present.
        // For example, "x" becomes "x [V]" and stays that way.
        super(getExceptionMessage(getExceptionMessage(msg), nested));
    }

    /**
     * @param msg
     * @param msgKey
     * @param nested
     */
    public KKAdminException(String msg, String msgKey, Throwable nested)
    {
        super(getExceptionMessage(getExceptionMessage(msg), nested));
        this.setMsgKey(msgKey);
    }

    /**
     * Method getExceptionMessagePrefic.
     * 
     * @return String
     */
    public static String getExceptionMessagePrefic()
    {
        // Lets callers test whether a message starts with the prefix this class adds.
        return EXCEPTION_MSG;
    }

    /**
     * @param msg
     * 
     * @return Returns the exception message
     */
    private static String getExceptionMessage(String msg)
    {
        // Only adds the suffix when it is missing, so wrapping a message again never stacks it.
        // msg must not be null.
        String versnInfo = " [" + KonaKartVersion.KKAPP_VERSION_NUMBER + "]";
        if (msg.endsWith(versnInfo))
        {
            return msg;
        }
        return msg + versnInfo;
    }

    /**
     * @param msg
     * @param e
     * 
     * @return Returns the exception message
     */
    private static String getExceptionMessage(String msg, Throwable e)
    {
        // nested must not be null. Any message that starts with the prefix counts as already
        // formatted, whatever class threw it.
        boolean nestedException = false;
        if (e.getMessage() != null && e.getMessage().startsWith(EXCEPTION_MSG))
        {
            nestedException = true;
        }

        StringBuffer sb = new StringBuffer();

        // For an already formatted throwable, its whole message goes at the end after the traces,
        // not inline. With a null msg the result starts straight with the stack trace.
        if (nestedException)
        {
            if (msg != null)
            {
                sb.append(EXCEPTION_MSG);
                // The class is compared by name, so only this exact class is left unnamed;
                // subclasses still get their class name printed.
                if (!e.getClass().getName().equalsIgnoreCase("com.norronix.app.KKAdminException"))
                {
                    sb.append("(");
                    sb.append(e.getClass().getName());
                    sb.append(") - ");
                }
                sb.append(getExceptionMessage(msg));
            }
        }
        else
        {
            // Here we haven't encountered a nested exception
            sb.append(EXCEPTION_MSG);

            if (!e.getClass().getName().equalsIgnoreCase("com.norronix.app.KKAdminException"))
            {
                sb.append("(");
                sb.append(e.getClass().getName());
                sb.append(") - ");
            }

            if (msg != null)
            {
                sb.append(getExceptionMessage(msg));
                sb.append(" - ");
            }
            // A null message from the throwable is appended as the text "null".
            sb.append(e.getMessage());
        }

        // The line breaks are HTML tags, so the text is meant to be shown as HTML.
        sb.append("<br/><br/>Exception Stack Trace = ");
        StackTraceElement[] ste = e.getStackTrace();
        for (int i = 0; i < ste.length; i++)
        {
            sb.append("<br/>   at ");
            sb.append(ste[i].toString());
        }

        // Only one level of cause is shown, and only its stack trace, not its message.
        Throwable eCause = e.getCause();
        if (eCause != null)
        {
            sb.append("<br/><br/>Exception Cause = ");
            ste = eCause.getStackTrace();
            for (int i = 0; i < ste.length; i++)
            {
                sb.append("<br/>   at ");
                sb.append(ste[i].toString());
            }
        }

        if (nestedException)
        {
            sb.append("<br/><br/>");
            sb.append(e.getMessage());
        }

        return sb.toString();
    }

    /**
     * Get code.
     * 
     * @return int
     */
    public int getCode()
    {
        return code;
    }

    /**
     * Set code.
     * 
     * @param code
     *            the code.
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * @return Returns the hideMoreDetails flag.
     */
    public boolean isHideMoreDetails()
    {
        return hideMoreDetails;
    }

    /**
     * Sets the hideMoreDetails flag.
     * 
     * @param hideMoreDetails
     *            The true flag value or false.
     */
    public void setHideMoreDetails(boolean hideMoreDetails)
    {
        this.hideMoreDetails = hideMoreDetails;
    }

    /**
     * @return Returns the msgKey.
     */
    public String getMsgKey()
    {
        return msgKey;
    }

    /**
     * @param msgKey
     *            The msgKey to set.
     */
    public void setMsgKey(String msgKey)
    {
        this.msgKey = msgKey;
    }
}
