package com.norronix.app;

import com.konakart.util.Utils;

/**
 * Konfiguration einer Engine im Single- oder Multi-Store-Betrieb
 */
public class AdminEngineConfig implements Cloneable {

  /** Modus mit einem einzelnen Shop */
  public static final int  MODE_SINGLE_STORE                = 0;

  /** Multi Store Mode mit Shops in getrennten Datenbanken */
  public static final int  MODE_MULTI_STORE_NON_SHARED_DB   = 1;

  /** Multi Store Mode mit gemeinsamer Datenbank */
  public static final int  MODE_MULTI_STORE_SHARED_DB   = 2;

  /** Shop-ID */
  private String           storeId;

  /** Engine-Modus */
  private int              mode;

  /** Name der Properties-Datei */
  private String           propertiesFileName;

  /** Name der JAX-WS-Client-Properties-Datei */
  private String           jaxwsClientFileName;

  /** Name der RMI-Client-Properties-Datei */
  private String           rmiClientFileName;

    /** True, wenn Kunden zwischen den Shops geteilt werden */
    private boolean customersShared = false;

    /** True, wenn Produkte zwischen den Shops geteilt werden */
    private boolean productsShared = false;

    /** True, wenn Kategorien zwischen den Shops geteilt werden */
    private boolean categoriesShared = false;

    /** Property-Schlüssel und -Werte im Wechsel */
  private String[]         properties                       =  null;

  /**
   * Engine-ID
   */
  private String           engineId                         =  null;
  
  /**
   * @return Textdarstellung des Objekts
   */
  public String toString() {
    // A mode outside the three constants still prints, with its number, instead of failing.
    String modeStr = null;
    if (getMode() == MODE_SINGLE_STORE) {
      modeStr = "Single Store";
    } else if (getMode() == MODE_MULTI_STORE_NON_SHARED_DB) {
      modeStr = "Multi-Store Multi-DB";
    } else if (getMode() == MODE_MULTI_STORE_SHARED_DB) {
      modeStr = "Multi-Store Single-DB";
    } else {
      modeStr = "Unrecognised Engine Mode (" + getMode() + ")";
    }
    
    StringBuffer str = new StringBuffer();
    str.append("AdminEngineConfig:\n");
    str.append("store Id                 = ").append(getStoreId()).append("\n");
    str.append("engine mode              = ").append(getMode()).append(" (" + modeStr + ")\n");
    str.append("engineId                 = ").append(getEngineId()).append("\n");
    str.append("propsFileName            = ").append(getPropertiesFileName()).append("\n");
    str.append("jaxwsClientPropsFileName = ").append(getJaxwsClientFileName()).append("\n");
    str.append("rmiClientPropsFileName   = ").append(getRmiClientFileName()).append("\n");
    str.append("customersShared?         = ").append(isCustomersShared()).append("\n");
    str.append("productsShared?          = ").append(isProductsShared()).append("\n");
    str.append("categoriesShared?        = ").append(isCategoriesShared()).append("\n");
    // properties holds keys at even indexes and their values at the next odd index. The array must
    // have an even length, or reading p + 1 for the last key throws
    // ArrayIndexOutOfBoundsException. A null key throws NullPointerException at length().
    if (getProperties() != null){
      // This finds the length of the longest key, and every key is passed to Utils.padRight with
      // that width. For example, keys "a" and "abcd" give a width of 4.
      int maxPropLen = 0;
      for (int p = 0; p < getProperties().length; p += 2) {
        if (getProperties()[p].length() > maxPropLen){
          maxPropLen = getProperties()[p].length();
        }
      }
      str.append("properties:\n");
      // The loop steps by 2 so that each line prints one key with its value.
      for (int p = 0; p < getProperties().length; p += 2) {
        str.append(Utils.padRight(getProperties()[p], maxPropLen)).append(
            " = ").append(getProperties()[p + 1]).append("\n");
      }
    }
    return str.toString();
  }
  
  /**
   * @return flache Kopie
   */
  public AdminEngineConfig clone() throws CloneNotSupportedException {
    // This is a shallow copy. The properties array is shared, so changing an element through
    // either object changes it for both. The string fields are shared references to immutable
    // strings.
    return (AdminEngineConfig)super.clone();
  }
  
  /**
   * Gets the id of the store in this configuration set.
   * 
   * @return the store Id
   */
  public String getStoreId() {
    return storeId;
  }

  /**
   * Sets the id of the store in this configuration set.
   * 
   * @param storeId the store Id to set
   */
  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  /**
   * Gets the mode of the store in this configuration set.
   * 
   * @return the mode
   */
  public int getMode() {
    return mode;
  }

  /**
   * Stores the mode of the store in this configuration set.
   * 
   * @param mode the mode to set
   */
  public void setMode(int mode) {
    // The mode is not checked against the MODE_ constants. An unknown value only shows up as
    // unrecognised in toString.
    this.mode = mode;
  }

  /**
   * Gets the name of the properties file for this store.
   * 
   * @return the propertiesFileName
   */
  public String getPropertiesFileName() {
    return propertiesFileName;
  }

  /**
   * Stores the name of the properties file for this store.
   * 
   * @param propertiesFileName the propertiesFileName to set
   */
  public void setPropertiesFileName(String propertiesFileName) {
    this.propertiesFileName = propertiesFileName;
  }

  /**
   * @return the customersShared, only true in the shared database mode
   */
  public boolean isCustomersShared() {
    // The flag is reported only in MODE_MULTI_STORE_SHARED_DB. In any other mode this returns
    // false, even after setCustomersShared(true), although the stored flag is kept and takes
    // effect if the mode changes.
    if (this.mode == MODE_MULTI_STORE_SHARED_DB && customersShared) {
      return true;
    }
    
    return false;
  }

  /**
   * @param customersShared the customersShared to set
   */
  public void setCustomersShared(boolean customersShared) {
    this.customersShared = customersShared;
  }

  /**
   * @return the productsShared
   */
  public boolean isProductsShared() {
    // Unlike isCustomersShared, this returns the stored flag whatever the mode is.
    return productsShared;
  }

  /**
   * @param productsShared the productsShared to set
   */
  public void setProductsShared(boolean productsShared) {
    this.productsShared = productsShared;
  }

  /**
   * @return the categoriesShared
   */
  public boolean isCategoriesShared() {
    // Unlike isCustomersShared, this returns the stored flag whatever the mode is.
    return categoriesShared;
  }

  /**
   * @param categoriesShared the categoriesShared to set
   */
  public void setCategoriesShared(boolean categoriesShared) {
    this.categoriesShared = categoriesShared;
  }

  /**
   * @return the engineId
   */
  public String getEngineId() {
    return engineId;
  }

  /**
   * @param engineId the engineId to set
   */
  public void setEngineId(String engineId) {
    this.engineId = engineId;
  }

  /**
   * @return the properties
   */
  public String[] getProperties() {
    return properties;
  }

  /**
   * Property keys and values.
   * 
   * @param properties the properties to set
   */
  public void setProperties(String[] properties) {
    // The array is kept without a copy and must alternate keys and values with an even length.
    // toString relies on that layout.
    this.properties = properties;
  }

  /**
   * @return the rmiClientFileName
   */
  public String getRmiClientFileName() {
    return rmiClientFileName;
  }

  /**
   * @param rmiClientFileName the rmiClientFileName to set
   */
  public void setRmiClientFileName(String rmiClientFileName) {
    this.rmiClientFileName = rmiClientFileName;
  }

  /**
   * @return the jaxwsClientFileName
   */
  public String getJaxwsClientFileName() {
    return jaxwsClientFileName;
  }

  /**
   * @param jaxwsClientFileName the jaxwsClientFileName to set
   */
  public void setJaxwsClientFileName(String jaxwsClientFileName) {
    this.jaxwsClientFileName = jaxwsClientFileName;
  }

}
