package com.norronix.bl;

import com.konakart.util.Security;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.AdminAddressFormatSearchResult;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminSubZone;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxClassSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.app.KKModule;
import com.norronix.appif.KKAdminIf;

/**
 * The NorroNix API. Each API method checks that the session is still valid,
 * writes an audit record where relevant and then delegates to the corresponding
 * manager. Exceptions are caught and rethrown so that API methods only throw
 * KKAdminException.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf {

  /**
   * {@inheritDoc}
   */
  @Override
  public int updateZone(String sessionId, AdminZone updateObj)
          throws KKAdminException {
    // Every API method runs inside this try so that any Throwable, including runtime errors,
    // leaves through manageThrowable. That keeps the declared contract of throwing only
    // KKAdminException.
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateZone");

      // Do the edit Audit
      if (updateObj != null) {
        // The edit audit is written before the update runs, so a record exists even if the update
        // then fails. A null object skips the audit but is still handed to the manager.
        auditEdits(userId, updateObj, updateObj.getZoneId(), "updateZone");
      }

      return getAdminTaxMgr().updateZone(updateObj);
    } catch (Throwable e) {
      // manageThrowable returns the exception rather than throwing it. The explicit throw lets the
      // compiler see that this path never falls through to a missing return.
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteTaxClass(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTaxClass");

      // Do the delete Audit
      Object obj = null;

      // The tax class has to be read before the delete, because once the delete runs it can no
      // longer be fetched for the audit. The extra read only happens when detailed delete auditing
      // is on.
      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminTaxClassSearch search = new AdminTaxClassSearch();
        search.setId(id);
        AdminTaxClassSearchResult searchRes = getAdminTaxMgr().getTaxClasses(search);
        // If no matching tax class is found, obj stays null and the audit records only the id.
        if (searchRes.getTaxClasses() != null && searchRes.getTaxClasses().length > 0) {
          obj = searchRes.getTaxClasses()[0];
        }
      }

      // The delete audit is written before the delete itself, so a failed delete still leaves an
      // audit record.
      auditDeletes(userId, obj, id, "deleteTaxClass");

      return getAdminTaxMgr().deleteTaxClass(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertTaxClass(String sessionId, AdminTaxClass insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTaxClass");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertTaxClass(insertObj);

      // The insert audit comes after the insert because it needs the new id returned by the
      // manager. If the insert throws, no insert audit is written.
      auditInserts(userId, insertObj, "insertTaxClass", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateTaxClass(String sessionId, AdminTaxClass updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTaxClass");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getTaxClassId(), "updateTaxClass");
      }

      return getAdminTaxMgr().updateTaxClass(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteAddressFormat(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteAddressFormat");

      // Do the delete Audit
      Object obj = null;

      // The address format is read before deletion for the same reason as in deleteTaxClass:
      // afterwards there is nothing left to fetch.
      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminAddressFormatSearch search = new AdminAddressFormatSearch();
        search.setId(id);
        AdminAddressFormatSearchResult searchRes = getAdminAddressMgr().getAddressFormats(search);
        if (searchRes.getAddressFormats() != null && searchRes.getAddressFormats().length > 0) {
          obj = searchRes.getAddressFormats()[0];
        }
      }

      auditDeletes(userId, obj, id, "deleteAddressFormat");

      return getAdminAddressMgr().deleteAddressFormat(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertAddressFormat(String sessionId, AdminAddressFormat insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertAddressFormat");

      // Do the insert and then the insert Audit
      int id = getAdminAddressMgr().insertAddressFormat(insertObj);

      auditInserts(userId, insertObj, "insertAddressFormat", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateAddressFormat(String sessionId, AdminAddressFormat updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateAddressFormat");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getAddressFormatId(), "updateAddressFormat");
      }

      return getAdminAddressMgr().updateAddressFormat(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteGeoZone(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteGeoZone");

      // Do the delete Audit
      Object obj = null;

      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminGeoZoneSearch search = new AdminGeoZoneSearch();
        search.setId(id);
        // As with the other deletes, the geo zone is looked up before deleting it so its details
        // can go into the audit.
        AdminGeoZoneSearchResult searchRes = getAdminTaxMgr().getGeoZones(search, 0, 1);
        if (searchRes.getGeoZones() != null && searchRes.getGeoZones().length > 0) {
          obj = searchRes.getGeoZones()[0];
        }
      }

      auditDeletes(userId, obj, id, "deleteGeoZone");

      return getAdminTaxMgr().deleteGeoZone(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertGeoZone(String sessionId, AdminGeoZone insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertGeoZone");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertGeoZone(insertObj);

      auditInserts(userId, insertObj, "insertGeoZone", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateGeoZone(String sessionId, AdminGeoZone updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateGeoZone");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getGeoZoneId(), "updateGeoZone");
      }

      return getAdminTaxMgr().updateGeoZone(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteSubZone(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSubZone");

      // Do the delete Audit
      auditDeletes(userId, null, id, "deleteSubZone");

      // No lookup is done for sub zones, so the delete audit only ever carries the id.
      return getAdminTaxMgr().deleteSubZone(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertSubZone(String sessionId, AdminSubZone insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertSubZone");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertSubZone(insertObj);

      auditInserts(userId, insertObj, "insertSubZone", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateSubZone(String sessionId, AdminSubZone updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateSubZone");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getGeoZoneId(), "updateSubZone");
      }

      return getAdminTaxMgr().updateSubZone(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public String[] getConfigurationInfo(String sessionId, String[] validationKeys)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationInfo");

      // -1 is passed because this read is not about a single object id.
      auditReads(userId, -1, "getConfigurationInfo");

      return getAdminConfigurationMgr().getConfigurationInfo(validationKeys);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration[] getAllConfigurations(String sessionId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllConfigurations");

      auditReads(userId, "getAllConfigurations", "getAllConfigurations");

      return getAdminConfigurationMgr().getAllConfigurations();
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigurationGroup[] getAllConfigurationGroups(String sessionId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllConfigurationGroups");

      auditReads(userId, "getAllConfigurationGroups", "getAllConfigurationGroups");

      return getAdminConfigurationMgr().getAllConfigurationGroups();
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfiguration(String sessionId, KKConfiguration newConf)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfiguration");

      if (newConf != null) {
        // The configuration id is taken from newConf, so this audit needs the non-null check. Even
        // when newConf is null it is still passed on to the manager.
        auditEdits(userId, newConf, newConf.getConfigurationId(), "updateConfiguration");
      }

      getAdminConfigurationMgr().updateConfiguration(newConf);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfigurationGroup(String sessionId, AdminConfigurationGroup newConf)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfigurationGroup");

      auditEdits(userId, newConf, "updateConfiguration");

      getAdminConfigurationMgr().updateConfigurationGroup(newConf);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigurationGroup[] getConfigurationGroupsByTitle(String sessionId,
                                                                 String title)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationGroupsByTitle");

      auditReads(userId, title, "getConfigurationGroupsByTitle");

      return getAdminConfigurationMgr().getConfigurationGroupsByTitle(title);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration getConfigurationByKey(String sessionId, String key)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationByKey");

      auditReads(userId, key, "getConfigurationByKey");

      return getAdminConfigurationMgr().getConfiguration(key);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration[] getConfigurationsByGroup(String sessionId, int configGroup)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationsByGroup");

      auditReads(userId, configGroup, "getConfigurationsByGroup");

      return getAdminConfigurationMgr().getConfigurationsByGroup(configGroup);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void saveConfigs(String sessionId, KKConfiguration[] configs, KKConfiguration[] origConfigs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "saveConfigs");

      // The audit action codes used in this class are 1 for edits, 2 for inserts and 3 for
      // deletes, each paired with the matching is*Audit check. Here 1 is used because saving
      // configs counts as an edit.
      if (getAdminAuditMgr().isEditAudit()) {
        String objectToString = null;
        // The audit text is built as "key=value," for each config, with a trailing comma kept. For
        // example, A with value 1 and B with value 2 gives "A=1,B=2,". A null or empty array
        // leaves the text null, and a null element fails inside the try. Only the new values are
        // recorded, never origConfigs.
        if (configs != null && configs.length > 0) {
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < configs.length; i++) {
            KKConfiguration c = configs[i];
            sb.append(c.getConfigurationKey());
            sb.append("=");
            sb.append(c.getConfigurationValue());
            sb.append(",");
          }
          objectToString = sb.toString();
        }
        // The audit is written before saving, so it is recorded even if the save fails.
        getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1,
                "saveConfigs", -1, objectToString));
      }

      // Both the new and original arrays go to the manager. The audit above only reflects configs.
      getAdminConfigurationMgr().saveConfigs(configs, origConfigs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void insertConfigs(String sessionId, KKConfiguration[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigs");

      auditInserts(userId, configs, "insertConfigs", -1);

      getAdminConfigurationMgr().insertConfigs(configs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void removeConfigs(String sessionId, String[] configKeys)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "removeConfigs");

      if (getAdminAuditMgr().isDeleteAudit()) {
        String objectToString = null;
        // Keys are joined with a trailing comma, so the keys k1 and k2 give "k1,k2,". A null or
        // empty array gives a null audit text.
        if (configKeys != null && configKeys.length > 0) {
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < configKeys.length; i++) {
            String key = configKeys[i];
            sb.append(key);
            sb.append(",");
          }
          objectToString = sb.toString();
        }
        // Action code 3 marks this record as a delete.
        getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3,
                "removeConfigs", -1, objectToString));
      }

      getAdminConfigurationMgr().removeConfigs(configKeys);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigData[] getConfigData(String sessionId, String key)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigData");

      auditReads(userId, key, "getConfigData");

      return getAdminConfigurationMgr().getConfigData(key);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfigData(String sessionId, AdminConfigData[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfigData");

      // Each config data entry gets its own edit audit, written before the update. A null array
      // skips auditing but is still passed to the manager.
      if (configs != null) {
        for (int c = 0; c < configs.length; c++) {
          auditEdits(userId, configs[c], "updateConfigData");
        }
      }

      getAdminConfigurationMgr().updateConfigData(configs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int[] insertConfigData(String sessionId, AdminConfigData[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigData");

      // The insert happens first because the audits need the new keys.
      int[] newKeys = getAdminConfigurationMgr().insertConfigData(configs);

      if (configs != null) {
        // The loop runs over newKeys but indexes configs, so it relies on the manager returning
        // exactly one key per input entry, in the same order.
        for (int c = 0; c < newKeys.length; c++) {
          auditInserts(userId, configs[c], "insertConfigData", newKeys[c]);
        }
      }

      return newKeys;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void removeConfigData(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "removeConfigData");

      auditDeletes(userId, id, "removeConfigData");

      getAdminConfigurationMgr().removeConfigData(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKModule[] getModules(String sessionId, int moduleType)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getModules");

      auditReads(userId, moduleType, "getModules");

      return getModulesMgr().getModules(moduleType);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int registerCustomer(String sessionId, AdminCustomerRegistration custReg)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "registerCustomer");

      // Register the customer
      int id = getAdminCustomerMgr().registerCustomer(custReg);

      // Insert Audit
      if (getAdminAuditMgr().isInsertAudit()) {
        // Action code 2 marks an insert. The audit follows registration because it needs the new
        // customer id. A null custReg is recorded as null text rather than failing.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 2, "registerCustomer", id,
                        (custReg != null ? custReg.toString() : null)));
      }

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int forceRegisterCustomer(String sessionId, AdminCustomerRegistration custReg)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "forceRegisterCustomer");

      // Register the customer
      int id = getAdminCustomerMgr().forceRegisterCustomer(custReg);

      // Insert Audit
      if (getAdminAuditMgr().isInsertAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 2, "forceRegisterCustomer", id,
                        (custReg != null ? custReg.toString() : null)));
      }

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void resetCustomerPassword(String sessionId, int custId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "resetCustomerPassword");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        // The audit object is null here, so the audit record never carries password details, only
        // the customer id.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "resetCustomerPassword",
                        custId, null));
      }

      getAdminCustomerMgr().resetCustomerPassword(custId);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void resetCustomerPasswordSpecifyingEmail(String sessionId, int custId, String eMailAddress)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "resetCustomerPasswordSpecifyingEmail");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "resetCustomerPasswordSpecifyingEmail",
                        custId, null));
      }

      getAdminCustomerMgr().resetCustomerPasswordSpecifyingEmail(custId, eMailAddress);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void setCustomerPassword(String sessionId, int custId, String newPassword)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "setCustomerPassword");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "setCustomerPassword",
                        custId, null));
      }

      // The new password is passed through Security.encrypt before it reaches the customer
      // manager. The manager never receives the plain value from this method.
      getAdminCustomerMgr().setCustomerPassword(custId, Security.encrypt(newPassword));
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void changePassword(String sessionId, String currentPassword, String newPassword)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int custId = getAdminSecurityMgr().checkSession(sessionId, "changePassword");

      // Change the password
      getAdminSecurityMgr().changePassword(custId, currentPassword, newPassword);

      // The audit is written only after changePassword returns. A rejected change, which throws,
      // leaves no audit record.
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 1, "changePassword", custId, null));
      }
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  /**
   * Checks the validity of the supplied password for the given user.
   *
   * @param sessionId the session ID of a valid session
   * @param password  the password to check
   * @param userId    The userId for which we want to check the password
   * @return the result of the password history check
   * @throws KKAdminException
   */
  @Override
  public boolean checkPasswordValidity(String sessionId, String password, int userId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int custId = getAdminSecurityMgr().checkSession(sessionId, "checkPasswordValidity");

      // Check valid
      boolean result = getAdminCustomerPwdHistMgr().checkPasswordValidity(password, userId);

      // Action code 0 is used here, unlike the 1 used for edits, and it is written only when edit
      // auditing is on. The audit names the session user both as actor and as object, not the
      // userId that was checked.
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 0, "checkPasswordValidity",
                        custId, null));
      }

      return result;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void changeUserPassword(String user, String currentPassword, String newPassword)
          throws KKAdminException {
    // No session is checked in this method. The user is found by e-mail address, and the change
    // goes through changePassword together with the supplied current password.
    try {

      // Get the user Id
      int custId = getAdminCustomerMgr().getCustomerIdForEmail(user);

      // Change the password
      getAdminSecurityMgr().changePassword(custId, currentPassword, newPassword);

      if (getAdminAuditMgr().isEditAudit()) {
        // The looked-up customer id is used both as actor and as object, because there is no
        // session user to record.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 1, "changeUserPassword",
                        custId, null));
      }
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertProduct(String sessionId, AdminProduct product)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProduct");

      // Does the insert
      int id = getAdminProductMgr().insertProduct(product);

      // The product is audited after the insert so the audit carries the new product id.
      auditInserts(userId, product, "insertProduct", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

}
