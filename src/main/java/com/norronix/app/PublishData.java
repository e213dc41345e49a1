/*
 * Plain mutable holder for the settings needed to publish to a marketplace: account credentials,
 * store address, country and currency, default language, an API key and several base URLs. Each
 * field is read and written only through its own getter and setter, with no validation or
 * defaults, so String fields are null and the two int fields are 0 until set. toString prints the
 * fields on labelled lines, with fixed asterisks in place of the password and API key.
 */
package com.norronix.app;

/**
 * This class stores the data used for publishing to a marketplace (such as the store details
 * and the user credentials).
 */
public class PublishData
{
    //
    // The user account details for the marketplace
    //
    private String  storeAddress;
    /**
     * Plain int with no range check; an instance that never calls setFeedType reports 0.
     */
    private int     feedType;
    private String  username;
    private String  accountId;
    /**
     * Kept and returned in clear text by getPassword; only the toString output hides it.
     */
    private String  password;
    
    //
    // General store data
    //
    private String currencyCode;
    private String defLanguageCode;
    private String storeCountry;
    
    //
    // Default language
    //
    private int defLanguageId;
    
    //
    // Elements related to publishing
    //
    private String apiKey;
    
    private String kkBaseUrl;
    private String imageBaseUrl;
    private String kkProductLink;
    
    
    /**
     * Builds one "PublishData:" header followed by one indented label and value per line; null
     * fields appear as the text null because StringBuffer.append prints them that way.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        
        buff.append("PublishData:\n");
        buff.append("    storeAddress:    ").append(getStoreAddress()).append("\n");
        buff.append("    storeCountry:    ").append(getStoreCountry()).append("\n");
        buff.append("    feedType:        ").append(getFeedType()).append("\n");
        buff.append("    username:        ").append(getUsername()).append("\n");
        // The literal **** is appended instead of the field, here and for apiKey below, so neither
        // secret value ever reaches the returned string.
        buff.append("    password:        ").append("****").append("\n");
        buff.append("    account Id:      ").append(getAccountId()).append("\n");
        buff.append("    currency:        ").append(getCurrencyCode()).append("\n");
        buff.append("    def language Id: ").append(getDefLanguageId()).append("\n");
        buff.append("    apiKey:          ").append("****").append("\n");
        buff.append("    kkBaseUrl:       ").append(getKkBaseUrl()).append("\n");
        buff.append("    kkProductLink:   ").append(getKkProductLink()).append("\n");
        buff.append("    imageBaseUrl:    ").append(getImageBaseUrl()).append("\n");
 
        return buff.toString();
    }
    /**
     * Creates a brief string representation of the object.
     * 
     * @return String
     */
    public String toStringBrief()
    {
        // Delegates unchanged, so the brief form is exactly the full toString text, masking
        // included.
        return toString();
    }

    public String getStoreAddress()
    {
        return storeAddress;
    }
    /**
     * @param storeAddress
     */
    public void setStoreAddress(String storeAddress)
    {
        this.storeAddress = storeAddress;
    }

    public int getFeedType()
    {
        return feedType;
    }
    /**
     * @param feedType
     */
    public void setFeedType(int feedType)
    {
        this.feedType = feedType;
    }

    public String getUsername()
    {
        return username;
    }
    /**
     * @param username The username to set.
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }
    /**
     * @param password The password to set.
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getApiKey()
    {
        // Like getPassword, this returns the real key, while toString shows only asterisks.
        return apiKey;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }
    
    public String getDefLanguageCode()
    {
        return defLanguageCode;
    }

    public void setDefLanguageCode(String defLanguageCode)
    {
        this.defLanguageCode = defLanguageCode;
    }

    public int getDefLanguageId()
    {
        return defLanguageId;
    }

    public void setDefLanguageId(int defLanguageId)
    {
        this.defLanguageId = defLanguageId;
    }

    public String getStoreCountry()
    {
        return storeCountry;
    }

    public void setStoreCountry(String storeCountry)
    {
        this.storeCountry = storeCountry;
    }

    public String getImageBaseUrl()
    {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl)
    {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getKkBaseUrl()
    {
        return kkBaseUrl;
    }

    public void setKkBaseUrl(String kkBaseUrl)
    {
        this.kkBaseUrl = kkBaseUrl;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getKkProductLink()
    {
        return kkProductLink;
    }

    public void setKkProductLink(String kkProductLink)
    {
        this.kkProductLink = kkProductLink;
    }

}
