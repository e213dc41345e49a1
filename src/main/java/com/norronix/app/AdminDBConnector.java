package com.norronix.app;

/**
 * The result of a database connection test.
 */
public class AdminDBConnector
{
    private boolean connected;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("DBConnector:\n");
        str.append("connected  = ").append(isConnected()).append("\n");
        return str.toString();
    }

    /**
     * @return the connected
     */
    public boolean isConnected()
    {
        return connected;
    }

    /**
     * @param connected
     *            the connected to set
     */
    public void setConnected(boolean connected)
    {
        this.connected = connected;
    }
}
