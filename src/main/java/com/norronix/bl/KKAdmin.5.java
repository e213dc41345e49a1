package com.norronix.bl;

import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminFile;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminReport;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import java.util.Calendar;

/**
 * Admin service methods. Each method checks the session, writes an audit record where needed,
 * and delegates the work to the matching manager.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf {

    @Override
    public void insertProductOption(String sessionId, AdminProductOption productOption) throws KKAdminException {
        try {
            // Every method starts with checkSession, which returns the user id used for auditing.
            // If it throws, neither the audit nor the manager call happens.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOption");
            // Audited before the insert with -1 as the id, because this call gets no id back. The
            // record is written even if the insert then fails.
            auditInserts(userId, productOption, "insertProductOption", -1);
            getAdminProductMgr().insertProductOption(productOption);
        } catch (Throwable e) {
            // Catching Throwable sends every failure, including errors, through manageThrowable.
            // Whatever it returns is what the caller sees thrown.
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductOption(String sessionId, AdminProductOption productOption) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductOption");
            auditEdits(userId, productOption, "editProductOption");
            getAdminProductMgr().editProductOption(productOption);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductsOptionsValuesToProductsOptions(String sessionId,
            AdminProdOptionValToProdOption prodOptValToProdOpt) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductsOptionsValuesToProductsOptions");
            // Audited before the insert with -1, so the id returned by the manager is not in the
            // record.
            auditInserts(userId, prodOptValToProdOpt, "insertProductsOptionsValuesToProductsOptions", -1);
            return getAdminProductMgr().insertProductsOptionsValuesToProductsOptions(prodOptValToProdOpt);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void insertProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue, int productOptionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptionValue");
            auditInserts(userId, productOptionValue, "insertProductOptionValue", -1);
            getAdminProductMgr().insertProductOptionValue(productOptionValue, productOptionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductOptionValue");
            auditEdits(userId, productOptionValue, "editProductOptionValue");
            getAdminProductMgr().editProductOptionValue(productOptionValue);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getNextProductOptionId(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getNextProductOptionId");
            // Handing out the next id is audited as a read with no object id.
            auditReads(userId, -1, "getNextProductOptionId");
            return getAdminProductMgr().getNextProductOptionId();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getNextProductOptionValuesId(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getNextProductOptionValuesId");
            // Audited as a read with no object id, like getNextProductOptionId.
            auditReads(userId, -1, "getNextProductOptionValuesId");
            return getAdminProductMgr().getNextProductOptionValuesId();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProductAttribute[] getProductAttributesPerProduct(String sessionId, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAttributesPerProduct");
            auditReads(userId, productId, "getProductAttributesPerProduct");
            return getAdminProductMgr().getProductAttributesPerProduct(productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteProductAttribute(String sessionId, int productAttributeId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductAttribute");
            // No object is fetched for an attribute delete, so the record holds only the attribute
            // id.
            auditDeletes(userId, null, productAttributeId, "deleteProductAttribute");
            getAdminProductMgr().deleteProductAttribute(productAttributeId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteProductAttributesPerProduct(String sessionId, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductAttributesPerProduct");

            Object obj = null;
            // With detailed delete auditing on, the product is read before the delete, because
            // afterwards there is nothing left to fetch. Otherwise the audit record gets a null
            // object and only the id.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminProductMgr().getProduct(productId);
            }
            auditDeletes(userId, obj, productId, "deleteProductAttributesPerProduct");

            getAdminProductMgr().deleteProductAttributesPerProduct(productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductAttribute(String sessionId, AdminProductAttribute prodAttr) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductAttribute");
            // A null attribute has no id to audit, so the audit is skipped, but the null is still
            // handed to the manager.
            if (prodAttr != null){
                auditEdits(userId, prodAttr, prodAttr.getId(), "editProductAttribute");
            }
            getAdminProductMgr().editProductAttribute(prodAttr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductAttribute(String sessionId, AdminProductAttribute prodAttr) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductAttribute");
            // The insert runs before the audit so the record carries the new id. If the insert
            // throws, no audit record is written.
            int id = getAdminProductMgr().insertProductAttribute(prodAttr);
            auditInserts(userId, prodAttr, "insertProductAttribute", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductOptionValues(String sessionId, AdminProductOptionValue[] productOptionValues, int productOptionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptionValues");
            // Audited after the insert so the id returned by the manager goes into the record. A
            // failed insert leaves no record.
            int id = getAdminProductMgr().insertProductOptionValues(productOptionValues, productOptionId);
            auditInserts(userId, productOptionValues, "insertProductOptionValues", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductOptions(String sessionId, AdminProductOption[] productOptions) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptions");
            // Audited after the insert so the returned id is recorded. The whole array is the
            // audited object.
            int id = getAdminProductMgr().insertProductOptions(productOptions);
            auditInserts(userId, productOptions, "insertProductOptions", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminIpnHistories searchForIpnHistory(String sessionId, AdminDataDescriptor dataDesc,
            AdminIpnSearch ipnSearch) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForIpnHistory");
            auditReads(userId, -1, "searchForIpnHistory");
            return getAdminOrderMgr().searchForIpnHistory(dataDesc, ipnSearch);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertIpnHistory(String sessionId, AdminIpnHistory ipnHistory) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertIpnHistory");
            // Audited after the insert so the record carries the new IPN history id. Nothing is
            // audited if the insert throws.
            int newId = getAdminOrderMgr().insertIpnHistory(ipnHistory);
            auditInserts(userId, ipnHistory, "insertIpnHistory", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int deleteExpiredSessions(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteExpiredSessions");
            // The caller's own session is checked before expired sessions are removed. The
            // manager's int result is returned unchanged.
            auditDeletes(userId, null, -1, "deleteExpiredSessions");
            return getAdminSecurityMgr().deleteExpiredSessions();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminFile[] getConfigFiles(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigFiles");
            auditReads(userId, -1, "getConfigFiles");
            return getAdminFileMgr().getConfigFiles();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminReport[] getReports(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReports");
            auditReads(userId, -1, "getReports");
            return getAdminReportMgr().getReports();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void reloadReports(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "reloadReports");
            // Reloading reports is audited as a read, not an edit.
            auditReads(userId, -1, "reloadReports");
            getAdminReportMgr().reloadReports();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public String getFileContents(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getFileContents");
            // The file name is the audit detail, in place of a numeric id.
            auditReads(userId, fileName, "getFileContents");
            return getAdminFileMgr().getFileContents(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public byte[] getFileContentsAsByteArray(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getFileContentsAsByteArray");
            auditReads(userId, fileName, "getFileContentsAsByteArray");
            return getAdminFileMgr().getFileContentsAsByteArray(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public String tailFile(String sessionId, String fileName, int offset) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "tailFile");
            // The detail joins name and offset, so "server.log" with offset 2048 is recorded as
            // "server.log:2048".
            auditReads(userId, fileName + ":" + offset, "tailFile");
            // Tailing uses the getFileContents overload that takes the offset.
            return getAdminFileMgr().getFileContents(fileName, offset);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void saveFileContents(String sessionId, String fileName, String fileContents) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "saveFileContents");
            if (getAdminAuditMgr().isEditAudit()) {
                // A file save is recorded with action code 1, and only when edit auditing is on.
                // The detail is the file name, with -1 as the id.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1, 
                    "saveFileContents", -1, fileName));
            }
            getAdminFileMgr().saveFileContents(fileName, fileContents);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean deleteFile(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // A file delete is recorded with action code 3, and only when delete auditing is
                // on.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "deleteFile", -1, fileName));
            }
            return getAdminFileMgr().deleteFile(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean copyFile(String sessionId, String srcFileName, String dstFileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // The copy is recorded under the delete-audit switch with code 3. The detail has
                // the form "src to dst".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "copyFile", -1, srcFileName + " to " + dstFileName));
            }
            return getAdminFileMgr().copyFile(srcFileName, dstFileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean copyFiles(String sessionId, String[] srcFileNames, String[] dstFileNames) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyFiles");
            // One audit record is written per source and destination pair. When either array is
            // null or the lengths differ, nothing is audited, but the copy is still delegated.
            if (getAdminAuditMgr().isDeleteAudit() && srcFileNames != null && dstFileNames != null && 
                srcFileNames.length == dstFileNames.length) {
                for (int i = 0; i < srcFileNames.length; i++) {
                    getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                        "copyFiles", -1, srcFileNames[i] + " to " + dstFileNames[i]));
                }
            }
            return getAdminFileMgr().copyFiles(srcFileNames, dstFileNames);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean renameFile(String sessionId, String srcFileName, String dstFileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "renameFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // A rename is recorded under the delete-audit switch with code 3. The detail has
                // the form "src to dst".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "renameFile", -1, srcFileName + " to " + dstFileName));
            }
            return getAdminFileMgr().renameFile(srcFileName, dstFileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean renameFiles(String sessionId, String[] srcFileNames, String[] dstFileNames) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "renameFiles");
            // One record per pair, under the same null and equal-length conditions as copyFiles.
            // The rename runs whether or not anything was audited.
            if (getAdminAuditMgr().isDeleteAudit() && srcFileNames != null && dstFileNames != null && 
                srcFileNames.length == dstFileNames.length) {
                for (int i = 0; i < srcFileNames.length; i++) {
                    getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                        "renameFiles", -1, srcFileNames[i] + " to " + dstFileNames[i]));
                }
            }
            return getAdminFileMgr().renameFiles(srcFileNames, dstFileNames);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCategoriesToPromotion(String sessionId, AdminCategory[] categories, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCategoriesToPromotion");
            // Only the categories array is audited, with -1. The promotion id and rule go to the
            // manager alone.
            auditInserts(userId, categories, "addCategoriesToPromotion", -1);
            getAdminPromotionMgr().addCategoriesToPromotion(categories, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCouponsToPromotion(String sessionId, AdminCoupon[] coupons, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCouponsToPromotion");
            auditInserts(userId, coupons, "addCouponsToPromotion", -1);
            getAdminPromotionMgr().addCouponsToPromotion(coupons, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addPromotionsToCoupon(String sessionId, AdminPromotion[] promotions, int couponId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addPromotionsToCoupon");
            auditInserts(userId, promotions, "addPromotionsToCoupon", -1);
            getAdminPromotionMgr().addPromotionsToCoupon(promotions, couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomersToPromotion(String sessionId, AdminCustomer[] customers, int promotionId, int rule, int maxUse)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomersToPromotion");
            // Only the customers array is audited. The rule and maxUse limits are passed to the
            // manager but not recorded.
            auditInserts(userId, customers, "addCustomersToPromotion", -1);
            getAdminPromotionMgr().addCustomersToPromotion(customers, promotionId, rule, maxUse);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomerGroupsToPromotion(String sessionId, int[] groupIds, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomerGroupsToPromotion");
            // This uses the auditInserts overload without an id. The group ids, promotion id and
            // rule are not passed into the audit.
            auditInserts(userId, "addCustomerGroupsToPromotion", null);
            getAdminPromotionMgr().addCustomerGroupsToPromotion(groupIds, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomersToPromotionPerOrdersMade(String sessionId, Calendar lastOrderDate, 
                boolean havePlacedOrder, int promotionId, int rule, int maxUse) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomersToPromotionPerOrdersMade");
            if (getAdminAuditMgr().isInsertAudit()) {
                // There is no object list here, so the audit gets action code 2, an id of -1 and a
                // null detail. It is written only when insert auditing is on.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, 
                    "addCustomersToPromotionPerOrdersMade", -1, null));
            }
            getAdminPromotionMgr().addCustomersToPromotion(lastOrderDate, havePlacedOrder, promotionId, rule, maxUse);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addManufacturersToPromotion(String sessionId, AdminManufacturer[] manufacturers, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addManufacturersToPromotion");
            auditInserts(userId, manufacturers, "addManufacturersToPromotion", -1);
            getAdminPromotionMgr().addManufacturersToPromotion(manufacturers, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addExpressionsToPromotion(String sessionId, AdminExpression[] expressions, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addExpressionsToPromotion");
            auditInserts(userId, expressions, "addExpressionsToPromotion", -1);
            getAdminPromotionMgr().addExpressionsToPromotion(expressions, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addProductsToPromotion(String sessionId, AdminProduct[] products, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProductsToPromotion");
            auditInserts(userId, products, "addProductsToPromotion", -1);
            getAdminPromotionMgr().addProductsToPromotion(products, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addGiftCertificatesToPromotion(String sessionId, AdminProduct[] giftCertificates, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addGiftCertificatesToPromotion");
            auditInserts(userId, giftCertificates, "addGiftCertificatesToPromotion", -1);
            getAdminPromotionMgr().addGiftCertificatesToPromotion(giftCertificates, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deletePromotion(String sessionId, int promotionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePromotion");

            Object obj = null;
            // The promotion is read while it still exists so the detailed delete audit can hold
            // it. The two false flags are passed to getPromotion unchanged.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminPromotionMgr().getPromotion(promotionId, false, false);
            }
            auditDeletes(userId, obj, promotionId, "deletePromotion");

            getAdminPromotionMgr().deletePromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

}
