package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.appif.KKEngIf;
import com.konakart.blif.ExportMgrIf;
import com.konakart.mqif.MqMgrIf;
import com.konakart.util.ExceptionUtils;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminAddressMgrIf;
import com.norronix.blif.AdminAuditMgrIf;
import com.norronix.blif.AdminBillingMgrIf;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminCategoryMgrIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminContentMgrIf;
import com.norronix.blif.AdminCurrencyMgrIf;
import com.norronix.blif.AdminCustomerMgrIf;
import com.norronix.blif.AdminCustomerPwdHistMgrIf;
import com.norronix.blif.AdminCustomerTagMgrIf;
import com.norronix.blif.AdminDataIntegrityMgrIf;
import com.norronix.blif.AdminEmailMgrIf;
import com.norronix.blif.AdminEngineCacheMgrIf;
import com.norronix.blif.AdminEventMgrIf;
import com.norronix.blif.AdminExecuteMgrIf;
import com.norronix.blif.AdminFileMgrIf;
import com.norronix.blif.AdminFilterMgrIf;
import com.norronix.blif.AdminHtmlMgrIf;
import com.norronix.blif.AdminImportMgrIf;
import com.norronix.blif.AdminLanguageMgrIf;
import com.norronix.blif.AdminManufacturerMgrIf;
import com.norronix.blif.AdminMessageMgrIf;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.norronix.blif.AdminMiscPriceMgrIf;
import com.norronix.blif.AdminModulesMgrIf;
import com.norronix.blif.AdminMultiStoreMgrIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminPdfMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminPromotionMgrIf;
import com.norronix.blif.AdminRemoteAccessMgrIf;
import com.norronix.blif.AdminReportMgrIf;
import com.norronix.blif.AdminReviewMgrIf;
import com.norronix.blif.AdminRewardPointMgrIf;
import com.norronix.blif.AdminSchedulerMgrIf;
import com.norronix.blif.AdminSearchRuleMgrIf;
import com.norronix.blif.AdminSecurityMgrIf;
import com.norronix.blif.AdminServletMgrIf;
import com.norronix.blif.AdminShipmentMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.norronix.blif.AdminStoreMgrIf;
import com.norronix.blif.AdminSuggestionMgrIf;
import com.norronix.blif.AdminTagMgrIf;
import com.norronix.blif.AdminTaxMgrIf;
import com.norronix.blif.AdminValidationMgrIf;
import com.norronix.blif.AdminVelocityContextMgrIf;
import com.norronix.blif.AdminWishListMgrIf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory used to retrieve various managers
 */
public class AdminMgrFactory {

    /** the log */
    protected static Log log = LogFactory.getLog(AdminMgrFactory.class);

    /**
     * An instance of the KonaKart admin interface
     */
    protected KKAdminIf eng = null;

    /**
     * AdminAddressMgr instance
     */
    protected AdminAddressMgrIf adminAddressMgr = null;

    /**
     * AdminAuditMgr instance
     */
    protected AdminAuditMgrIf adminAuditMgr = null;

    /**
     * AdminBookableProductMgr instance
     */
    protected AdminBookableProductMgrIf adminBookableProductMgr = null;

    /**
     * AdminBillingMgr instance
     */
    protected AdminBillingMgrIf adminBillingMgr = null;

    /**
     * AdminCategoryMgr instance
     */
    protected AdminCategoryMgrIf adminCatMgr = null;

    /**
     * AdminCommunityStoreMgr instance
     */
    protected AdminStoreMgrIf adminCommunityStoreMgr = null;

    /**
     * AdminConfigMgr instance
     */
    protected AdminConfigurationMgrIf adminConfigMgr = null;

    /**
     * AdminContentMgr instance
     */
    protected AdminContentMgrIf adminContentMgr = null;

    /**
     * AdminCurrencyMgr instance
     */
    protected AdminCurrencyMgrIf adminCurrMgr = null;

    /**
     * AdminCustomerMgr instance
     */
    protected AdminCustomerMgrIf adminCustMgr = null;
    
    /**
     * AdminCustomerPwdHistMgr instance
     */
    protected AdminCustomerPwdHistMgrIf adminCustPwdHistMgr = null;

    /**
     * AdminCustomerTagMgr instance
     */
    protected AdminCustomerTagMgrIf adminCustomerTagMgr = null;

    /**
     * AdminDataIntegrityMgr instance
     */
    protected AdminDataIntegrityMgrIf adminDataIntegrityMgr = null;

    /**
     * AdminEngineCacheMgr instance
     */
    protected AdminEngineCacheMgrIf adminEngineCacheMgr = null;

    /**
     * AdminEventMgr instance
     */
    protected AdminEventMgrIf adminEventMgr = null;

    /**
     * AdminExecuteMgr instance
     */
    protected AdminExecuteMgrIf adminExecuteMgr = null;

    /**
     * AdminFileMgr instance
     */
    protected AdminFileMgrIf adminFileMgr = null;

    /**
     * AdminFilterMgr instance
     */
    protected AdminFilterMgrIf adminFilterMgr = null;

    /**
     * AdminHtmlMgr instance
     */
    protected AdminHtmlMgrIf adminHtmlMgr = null;

    /**
     * AdminImportMgr instance
     */
    protected AdminImportMgrIf adminImportMgr = null;

    /**
     * AdminLanguageMgr instance
     */
    protected AdminLanguageMgrIf adminLanguageMgr = null;

    /**
     * AdminManuMgr instance
     */
    protected AdminManufacturerMgrIf adminManuMgr = null;

    /**
     * AdminMessageMgr instance
     */
    protected AdminMessageMgrIf adminMessageMgr = null;

    /**
     * AdminMiscItemMgr instance
     */
    protected AdminMiscItemMgrIf adminMiscItemMgr = null;

    /**
     * AdminMiscPriceMgr instance
     */
    protected AdminMiscPriceMgrIf adminMiscPriceMgr = null;

    /**
     * AdminMultiStoreMgr instance
     */
    protected AdminMultiStoreMgrIf adminMultiStoreMgr = null;

    /**
     * AdminReviewMgr instance
     */
    protected AdminReviewMgrIf adminReviewMgr = null;

    /**
     * AdminPdfMgr instance
     */
    protected AdminPdfMgrIf adminPdfMgr = null;

    /**
     * AdminProductMgr instance
     */
    protected AdminProductMgrIf adminProdMgr = null;

    /**
     * AdminProdAttrMgr instance
     */
    protected AdminProdAttrMgrIf adminProdAttrMgr = null;

    /**
     * AdminPromMgr instance
     */
    protected AdminPromotionMgrIf adminPromMgr = null;

    /**
     * AdminModulesMgr instance
     */
    protected AdminModulesMgrIf adminModulesMgr = null;

    /**
     * AdminOrderMgr instance
     */
    protected AdminOrderMgrIf adminOrderMgr = null;

    /**
     * AdminReportMgr instance
     */
    protected AdminReportMgrIf adminReportMgr = null;

    /**
     * AdminRemoteAccessMgr instance
     */
    protected AdminRemoteAccessMgrIf adminRemoteAccessMgr = null;
    
    /**
     * AdminRewardPointMgr instance
     */
    protected AdminRewardPointMgrIf adminRewardPointMgr = null;

    /**
     * AdminSearchRuleMgr instance
     */
    protected AdminSearchRuleMgrIf adminSearchRuleMgr = null;

    /**
     * AdminServletMgr instance
     */
    protected AdminServletMgrIf adminServletMgr = null;

    /**
     * AdminStoreMgr instance
     */
    protected AdminStoreMgrIf adminStoreMgr = null;

    /**
     * AdminSecurityMgr instance
     */
    protected AdminSecurityMgrIf adminSecMgr = null;

    /**
     * AdminSchedulerMgr instance
     */
    protected AdminSchedulerMgrIf adminSchedulerMgr = null;

    /**
     * AdminSolrMgr instance
     */
    protected AdminSolrMgrIf adminSolrMgr = null;

    /**
     * AdminSuggestionMgr instance
     */
    protected AdminSuggestionMgrIf adminSuggestionMgr = null;

    /**
     * AdminTagMgr instance
     */
    protected AdminTagMgrIf adminTagMgr = null;

    /**
     * AdminTaxMgr instance
     */
    protected AdminTaxMgrIf adminTaxMgr = null;

    /**
     * AdminShipmentMgr instance
     */
    protected AdminShipmentMgrIf adminShipmentMgr = null;

    /**
     * AdminValidationMgr instance
     */
    protected AdminValidationMgrIf adminValidationMgr = null;

    /**
     * AdminVelocityContextMgr instance
     */
    protected AdminVelocityContextMgrIf adminVelocityContextMgr = null;

    /**
     * AdminWishListMgr instance
     */
    protected AdminWishListMgrIf adminWishListMgr = null;

    /**
     * ExportMgr instance
     */
    protected ExportMgrIf exportMgr = null;
    
    /**
     * MqMgr instance
     */
    protected MqMgrIf mqMgr = null;

    /**
     * The property key used for defining any custom manager classes instantiated via reflection.
     */
    protected final static String baseKey = "admin_manager";

    /**
     * AdminAddressMgr key. Used to identify a custom instance of AdminAddressMgr
     */
    protected final static String adminAddressMgrKey = "AdminAddressMgr";

    /**
     * AdminAuditMgr key. Used to identify a custom instance of AdminAuditMgr
     */
    protected final static String adminAuditMgrKey = "AdminAuditMgr";

    /**
     * AdminBillingMgr key. Used to identify a custom instance of AdminBillingMgr
     */
    protected final static String adminBillingMgrKey = "AdminBillingMgr";

    /**
     * AdminCurrencyMgr key. Used to identify a custom instance of AdminCurrencyMgr
     */
    protected final static String adminCurrMgrKey = "AdminCurrencyMgr";

    /**
     * AdminCategoryMgr key. Used to identify a custom instance of AdminCategoryMgr 
     */
    protected final static String adminCatMgrKey = "AdminCategoryMgr";

    /**
     * AdminCommunityStoreMgr key. Used to identify a custom instance of AdminCommunityStoreMgr 
     */
    protected final static String adminCommunityStoreMgrKey = "AdminCommunityStoreMgr";

    /**
     * AdminConfigurationMgr key. Used to identify a custom instance of AdminConfigurationMgr 
     */
    protected final static String adminConfigMgrKey = "AdminConfigurationMgr";

    /**
     * AdminContentMgr key. Used to identify a custom instance of AdminContentMgr
     */
    protected final static String adminContentMgrKey = "AdminContentMgr";

    /**
     * AdminCustomerMgr key. Used to identify a custom instance of AdminCustomerMgr
     */
    protected final static String adminCustMgrKey = "AdminCustomerMgr";

    /**
     * AdminCustomerPwdHistMgr key. Used to identify a custom instance of AdminCustomerPwdHistMgr
     */
    protected final static String adminCustPwdHistMgrKey = "AdminCustomerPwdHistMgr";

    /**
     * AdminDataIntegrityMgr key. Used to identify a custom instance of AdminDataIntegrityMgr
     */
    protected final static String adminDataIntegrityMgrKey = "AdminDataIntegrityMgr";

    /**
     * AdminEmailMgr key. Used to identify a custom instance of AdminEmailMgr
     */
    protected final static String adminEmailMgrKey = "AdminEmailMgr";

    /**
     * AdminEngineCacheMgr key. Used to identify a custom instance of AdminEngineCacheMgr
     */
    protected final static String adminEngineCacheMgrKey = "AdminEngineCacheMgr";

    /**
     * AdminEventMgr key. Used to identify a custom instance of AdminEventMgr
     */
    protected final static String adminEventMgrKey = "AdminEventMgr";

    /**
     * AdminExecuteMgr key. Used to identify a custom instance of AdminExecuteMgr
     */
    protected final static String adminExecuteMgrKey = "AdminExecuteMgr";

    /**
     * AdminFileMgr key. Used to identify a custom instance of AdminFileMgr
     */
    protected final static String adminFileMgrKey = "AdminFileMgr";

    /**
     * AdminFilterMgr key. Used to identify a custom instance of AdminFilterMgr
     */
    protected final static String adminFilterMgrKey = "AdminFilterMgr";

    /**
     * AdminHtmlMgr key. Used to identify a custom instance of AdminHtmlMgr
     */
    protected final static String adminHtmlMgrKey = "AdminHtmlMgr";

    /**
     * AdminImportMgr key. Used to identify a custom instance of AdminImportMgr
     */
    protected final static String adminImportMgrKey = "AdminImportMgr";

    /**
     * AdminBookableProductMgr key. Used to identify a custom instance of AdminBookableProductMgr
     */
    protected final static String adminBookableProductMgrKey = "AdminBookableProductMgr";

    /**
     * AdminCustomerTagMgr key. Used to identify a custom instance of AdminCustomerTagMgr
     */
    protected final static String adminCustomerTagMgrKey = "AdminCustomerTagMgr";

    /**
     * AdminPdfMgr key. Used to identify a custom instance of AdminPdfMgr
     */
    protected final static String adminPdfMgrKey = "AdminPdfMgr";

    /**
     * AdminProdAttrMgr key. Used to identify a custom instance of AdminProdAttrMgr 
     */
    protected final static String adminProdAttrMgrKey = "AdminProductAttrMgr";

    /**
     * AdminProductMgr key. Used to identify a custom instance of AdminProductMgr 
     */
    protected final static String adminProdMgrKey = "AdminProductMgr";

    /**
     * AdminPromotionMgr key. Used to identify a custom instance of AdminPromMgr 
     */
    protected final static String adminPromMgrKey = "AdminPromotionMgr";

    /**
     * Publish Product Mgr key. Used to identify a custom instance of AdminPublishProductMgr 
     */
    protected final static String adminPublishProdMgrKey = "AdminPublishProductMgr";
    
    /**
     * AdminOrderMgr key. Used to identify a custom instance of AdminOrderMgr
     */
    protected final static String adminOrderMgrKey = "AdminOrderMgr";

    /**
     * AdminLanguageMgr key. Used to identify a custom instance of AdminLanguageMgr
     */
    protected final static String adminLanguageMgrKey = "AdminLanguageMgr";

    /**
     * AdminManuMgr key. Used to identify a custom instance of AdminManuMgr
     */
    protected final static String adminManuMgrKey = "AdminManufacturerMgr";

    /**
     * AdminMessageMgr key. Used to identify a custom instance of AdminMessageMgr 
     */
    protected final static String adminMessageMgrKey = "AdminMessageMgr";

    /**
     * AdminMiscItemMgr key. Used to identify a custom instance of AdminMiscItemMgr 
     */
    protected final static String adminMiscItemMgrKey = "AdminMiscItemMgr";

    /**
     * AdminMiscPriceMgr key. Used to identify a custom instance of AdminMiscPriceMgr 
     */
    protected final static String adminMiscPriceMgrKey = "AdminMiscPriceMgr";

    /**
     * AdminModulesMgr key. Used to identify a custom instance of AdminModulesMgr 
     */
    protected final static String adminModulesMgrKey = "AdminModulesMgr";

    /**
     * AdminMultiStoreMgr key. Used to identify a custom instance of AdminMultiStoreMgr 
     */
    protected final static String adminMultiStoreMgrKey = "AdminMultiStoreMgr";

    /**
     * AdminReviewMgr key. Used to identify a custom instance of AdminReviewMgr 
     */
    protected final static String adminReviewMgrKey = "AdminReviewMgr";

    /**
     * AdminReportMgr key. Used to identify a custom instance of AdminReportMgr
     */
    protected final static String adminReportMgrKey = "AdminReportMgr";

    /**
     * AdminRemoteAccessMgr key. Used to identify a custom instance of AdminRemoteAccessMgr 
     */
    protected final static String adminRemoteAccessMgrKey = "AdminRemoteAccessMgr";

    /**
     * AdminSearchRuleMgr key. Used to identify a custom instance of AdminSearchRuleMgr 
     */
    protected final static String adminSearchRuleMgrKey = "AdminSearchRuleMgr";

    /**
     * AdminSolrMgr key. Used to identify a custom instance of AdminSolrMgr 
     */
    protected final static String adminSolrMgrKey = "AdminSolrMgr";

    /**
     * AdminStoreMgr key. Used to identify a custom instance of AdminStoreMgr
     */
    protected final static String adminStoreMgrKey = "AdminStoreMgr";

    /**
     * AdminTaxMgr key. Used to identify a custom instance of AdminTaxMgr 
     */
    protected final static String adminTaxMgrKey = "AdminTaxMgr";

    /**
     * AdminRewardPointMgr key. Used to identify a custom instance of AdminRewardPointMgr
     */
    protected final static String adminRewardPointMgrKey = "AdminRewardPointMgr";

    /**
     * AdminSchedulerMgr key. Used to identify a custom instance of AdminSchedulerMgr 
     */
    protected final static String adminSchedulerMgrKey = "AdminSchedulerMgr";

    /**
     * AdminSecurityMgr key. Used to identify a custom instance of AdminSecurityMgr 
     */
    protected final static String adminSecMgrKey = "AdminSecurityMgr";

    /**
     * AdminServletMgr key. Used to identify a custom instance of AdminServletMgr 
     */
    protected final static String adminServletMgrKey = "AdminServletMgr";

    /**
     * AdminShipmentMgr key. Used to identify a custom instance of AdminShipmentMgr
     */
    protected final static String adminShipmentMgrKey = "AdminShipmentMgr";

    /**
     * AdminSuggestionMgr key. Used to identify a custom instance of AdminSuggestionMgr
     */
    protected final static String adminSuggestionMgrKey = "AdminSuggestionMgr";

    /**
     * AdminTagMgr key. Used to identify a custom instance of AdminTagMgr 
     */
    protected final static String adminTagMgrKey = "AdminTagMgr";

    /**
     * AdminValidationMgr key. Used to identify a custom instance of AdminValidationMgr 
     */
    protected final static String adminValidationMgrKey = "AdminValidationMgr";

    /**
     * AdminVelocityContextMgr key. Used to identify a custom instance of AdminVelocityContextMgr 
     */
    protected final static String adminVelocityContextMgrKey = "AdminVelocityContextMgr";

    /**
     * AdminWishListMgr key. Used to identify a custom instance of AdminWishListMgr 
     */
    protected final static String adminWishListMgrKey = "AdminWishListMgr";

    /**
     * MqMgr key. Used to identify a custom instance of MqMgr 
     */
    protected final static String mqMgrKey = "MqMgr";

    /**
     * ExportMgr key. Used to identify a custom instance of ExportMgr 
     */
    protected final static String exportMgrKey = "ExportMgr";

    /**
     * The default AdminAddressMgr class name
     */
    protected final static String adminAddressMgrDefaultClassName = "com.norronix.bl.AdminAddressMgr";

    /**
     * The default AdminAuditMgr class name
     */
    protected final static String adminAuditMgrDefaultClassName = "com.norronix.bl.AdminAuditMgr";

    /**
     * The default AdminBookableProductMgr class name
     */
    protected final static String adminBookableProductMgrDefaultClassName = "com.norronix.bl.AdminBookableProductMgr";

    /**
     * The default AdminBillingMgr class name
     */
    protected final static String adminBillingMgrDefaultClassName = "com.norronix.bl.AdminBillingMgr";

    /**
     * The default AdminCommunityStoreMgr class name
     */
    protected final static String adminCommunityStoreMgrDefaultClassName = "com.norronix.bl.AdminCommunityStoreMgr";

    /**
     * The default AdminConfigurationMgr class name
     */
    protected final static String adminConfigMgrDefaultClassName = "com.norronix.bl.AdminConfigurationMgr";

    /**
     * The default AdminContentMgr class name
     */
    protected final static String adminContentMgrDefaultClassName = "com.norronix.bl.AdminContentMgr";

    /**
     * The default AdminCustomerPwdHistMgr class name
     */
    protected final static String adminCustPwdHistMgrDefaultClassName = "com.norronix.bl.AdminCustomerPwdHistMgr";

    /**
     * The default AdminCustomerMgr class name
     */
    protected final static String adminCustMgrDefaultClassName = "com.norronix.bl.AdminCustomerMgr";

    /**
     * The default AdminCustomerTagMgr class name
     */
    protected final static String adminCustomerTagMgrDefaultClassName = "com.norronix.bl.AdminCustomerTagMgr";

    /**
     * The default AdminCurrencyMgr class name
     */
    protected final static String adminCurrMgrDefaultClassName = "com.norronix.bl.AdminCurrencyMgr";

    /**
     * The default AdminCategoryMgr class name
     */
    protected final static String adminCatMgrDefaultClassName = "com.norronix.bl.AdminCategoryMgr";

    /**
     * The default AdminDataIntegrityMgr class name
     */
    protected final static String adminDataIntegrityMgrDefaultClassName = "com.norronix.bl.AdminDataIntegrityMgr";

    /**
     * The default AdminEmailMgr class name
     */
    protected final static String adminEmailMgrDefaultClassName = "com.norronix.bl.AdminEmailMgr";

    /**
     * The default AdminEngineCacheMgr class name
     */
    protected final static String adminEngineCacheMgrDefaultClassName = "com.norronix.bl.AdminEngineCacheMgr";

    /**
     * The default AdminEventMgr class name
     */
    protected final static String adminEventMgrDefaultClassName = "com.norronix.bl.AdminEventMgr";

    /**
     * The default AdminExecuteMgr class name
     */
    protected final static String adminExecuteMgrDefaultClassName = "com.norronix.bl.AdminExecuteMgr";

    /**
     * The default AdminFileMgr class name
     */
    protected final static String adminFileMgrDefaultClassName = "com.norronix.bl.AdminFileMgr";

    /**
     * The default AdminFilterMgr class name
     */
    protected final static String adminFilterMgrDefaultClassName = "com.norronix.bl.AdminFilterMgr";

    /**
     * The default AdminHtmlMgr class name
     */
    protected final static String adminHtmlMgrDefaultClassName = "com.norronix.bl.AdminHtmlMgr";

    /**
     * The default AdminImportMgr class name
     */
    protected final static String adminImportMgrDefaultClassName = "com.norronix.bl.AdminImportMgr";

    /**
     * The default AdminTaxMgr class name
     */
    protected final static String adminTaxMgrDefaultClassName = "com.norronix.bl.AdminTaxMgr";

    /**
     * The default AdminLanguageMgr class name
     */
    protected final static String adminLanguageMgrDefaultClassName = "com.norronix.bl.AdminLanguageMgr";

    /**
     * The default AdminPromMgr class name
     */
    protected final static String adminPromMgrDefaultClassName = "com.norronix.bl.AdminPromotionMgr";

    /**
     * The default AdminManuMgr class name
     */
    protected final static String adminManuMgrDefaultClassName = "com.norronix.bl.AdminManufacturerMgr";

    /**
     * The default AdminMessageMgr class name
     */
    protected final static String adminMessageMgrDefaultClassName = "com.norronix.bl.AdminMessageMgr";

    /**
     * The default AdminModulesMgr class name
     */
    protected final static String adminModulesMgrDefaultClassName = "com.norronix.bl.AdminModulesMgr";

    /**
     * The default AdminMiscItemMgr class name
     */
    protected final static String adminMiscItemMgrDefaultClassName = "com.norronix.bl.AdminMiscItemMgr";

    /**
     * The default AdminMiscPriceMgr class name
     */
    protected final static String adminMiscPriceMgrDefaultClassName = "com.norronix.bl.AdminMiscPriceMgr";

    /**
     * The default AdminMultiStoreMgr class name
     */
    protected final static String adminMultiStoreMgrDefaultClassName = "com.norronix.bl.AdminMultiStoreMgr";

    /**
     * The default AdminOrderMgr class name
     */
    protected final static String adminOrderMgrDefaultClassName = "com.norronix.bl.AdminOrderMgr";

    /**
     * The default AdminPdfMgr class name
     */
    protected final static String adminPdfMgrDefaultClassName = "com.norronix.bl.AdminPdfMgr";

    /**
     * The default AdminProd class name
     */
    protected final static String adminProdMgrDefaultClassName = "com.norronix.bl.AdminProductMgr";

    /**
     * The default AdminPublishProduct class name
     */
    protected final static String adminPublishProdMgrDefaultClassName = "com.norronix.bl.AdminPublishProductMgr";

    /**
     * The default AdminReportMgr class name
     */
    protected final static String adminReportMgrDefaultClassName = "com.norronix.bl.AdminReportMgr";

    /**
     * The default AdminRemoteAccessMgr class name
     */
    protected final static String adminRemoteAccessMgrDefaultClassName = "com.norronix.bl.AdminRemoteAccessMgr";

    /**
     * The default AdminSearchRuleMgr class name
     */
    protected final static String adminSearchRuleMgrDefaultClassName = "com.norronix.bl.AdminSearchRuleMgr";

    /**
     * The default AdminSecMgr class name
     */
    protected final static String adminSecMgrDefaultClassName = "com.norronix.bl.AdminSecurityMgr";

    /**
     * The default AdminStoreMgr class name
     */
    protected final static String adminStoreMgrDefaultClassName = "com.norronix.bl.AdminStoreMgr";

    /**
     * The default AdminProdAttrMgr class name
     */
    protected final static String adminProdAttrMgrDefaultClassName = "com.norronix.bl.AdminProductAttrMgr";

    /**
     * The default AdminReviewMgr class name
     */
    protected final static String adminReviewMgrDefaultClassName = "com.norronix.bl.AdminReviewMgr";

    /**
     * The default AdminRewardPointMgr class name
     */
    protected final static String adminRewardPointMgrDefaultClassName = "com.norronix.bl.AdminRewardPointMgr";

    /**
     * The default AdminSchedulerMgr class name
     */
    protected final static String adminSchedulerMgrDefaultClassName = "com.norronix.bl.AdminSchedulerMgr";

    /**
     * The default AdminServletMgr class name
     */
    protected final static String adminServletMgrDefaultClassName = "com.norronix.bl.AdminServletMgr";

    /**
     * The default AdminShipmentMgr class name
     */
    protected final static String adminShipmentMgrDefaultClassName = "com.norronix.bl.AdminShipmentMgr";

    /**
     * The default AdminSolrMgr class name
     */
    protected final static String adminSolrMgrDefaultClassName = "com.norronix.bl.AdminSolrMgr";

    /**
     * The default AdminSuggestionMgr class name
     */
    protected final static String adminSuggestionMgrDefaultClassName = "com.norronix.bl.AdminSuggestionMgr";

    /**
     * The default AdminTagMgr class name
     */
    protected final static String adminTagMgrDefaultClassName = "com.norronix.bl.AdminTagMgr";

    /**
     * The default AdminValidationMgr class name
     */
    protected final static String adminValidationMgrDefaultClassName = "com.norronix.bl.AdminValidationMgr";

    /**
     * The default AdminVelocityContextMgr class name
     */
    protected final static String adminVelocityContextMgrDefaultClassName = "com.norronix.bl.AdminVelocityContextMgr";

    /**
     * The default AdminWishListMgr class name
     */
    protected final static String adminWishListMgrDefaultClassName = "com.norronix.bl.AdminWishListMgr";

    /**
     * The default MqMgr class name
     */
    protected final static String mqMgrDefaultClassName = "com.konakart.mq.MqMgr";

    /**
     * The default ExportMgr class name
     */
    protected final static String exportMgrDefaultClassName = "com.konakart.bl.ExportMgr";

    /**
     * The appropriate constructor for the AdminAddressMgr
     */
    protected static Constructor<?> adminAddressMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminBillingMgr
     */
    protected static Constructor<?> adminBillingMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminBookableProductMgr
     */
    protected static Constructor<?> adminBookableProductMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminAuditMgr
     */
    protected static Constructor<?> adminAuditMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCurrencyMgr
     */
    protected static Constructor<?> adminCurrMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCustomerTagMgr
     */
    protected static Constructor<?> adminCustomerTagMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCategoryMgr
     */
    protected static Constructor<?> adminCatMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCommunityStoreMgr
     */
    protected static Constructor<?> adminCommunityStoreMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminConfigurationMgr
     */
    protected static Constructor<?> adminConfigMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminContentMgr
     */
    protected static Constructor<?> adminContentMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCustomerMgr
     */
    protected static Constructor<?> adminCustMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminCustomerPwdHistMgr
     */
    protected static Constructor<?> adminCustPwdHistMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminDataIntegrityMgr
     */
    protected static Constructor<?> adminDataIntegrityMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminEmailMgr
     */
    protected static Constructor<?> adminEmailMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminEngineCacheMgr
     */
    protected static Constructor<?> adminEngineCacheMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminEventMgr
     */
    protected static Constructor<?> adminEventMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminExecuteMgr
     */
    protected static Constructor<?> adminExecuteMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminFileMgr
     */
    protected static Constructor<?> adminFileMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminFilterMgr
     */
    protected static Constructor<?> adminFilterMgrConstructor = null;

    /**
     * This is resolved on the first call to instantiateAdminHtmlMgr and then shared by every
     * factory in the class loader.
     */
    protected static Constructor<?> adminHtmlMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminImportMgr
     */
    protected static Constructor<?> adminImportMgrConstructor = null;

    /**
     * This is set only by a successful lookup. It stays null once adminPdfMgrPresent has been
     * cleared.
     */
    protected static Constructor<?> adminPdfMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminProductAttrMgr
     */
    protected static Constructor<?> adminProdAttrMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminLanguageMgr
     */
    protected static Constructor<?> adminLanguageMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminManu
     */
    protected static Constructor<?> adminManuMgrConstructor = null;

    /**
     * This is set only by a successful lookup. It stays null once adminMiscItemMgrPresent has been
     * cleared.
     */
    protected static Constructor<?> adminMiscItemMgrConstructor = null;

    /**
     * This is set only by a successful lookup. It stays null once adminMiscPriceMgrPresent has
     * been cleared.
     */
    protected static Constructor<?> adminMiscPriceMgrConstructor = null;

    /**
     * This is resolved on first use and shared by all factories. Exceptions from the constructor
     * it points to are handled in instantiateAdminMessageMgr.
     */
    protected static Constructor<?> adminMessageMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminModulesMgr
     */
    protected static Constructor<?> adminModulesMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminMultiStoreMgr
     */
    protected static Constructor<?> adminMultiStoreMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminOrderMgr
     */
    protected static Constructor<?> adminOrderMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminProdMgr
     */
    protected static Constructor<?> adminProdMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminPublishProductMgr
     */
    protected static Constructor<?> adminPublishProdMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminReviewMgr
     */
    protected static Constructor<?> adminReviewMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminSolrMgr
     */
    protected static Constructor<?> adminSolrMgrConstructor = null;

    /**
     * This is resolved on first use under the key AdminPromotionMgr and shared by all factories.
     */
    protected static Constructor<?> adminPromMgrConstructor = null;

    /**
     * This is resolved on first use and shared by all factories.
     */
    protected static Constructor<?> adminReportMgrConstructor = null;

    /**
     * This is resolved on first use and shared by all factories.
     */
    protected static Constructor<?> adminRemoteAccessMgrConstructor = null;

    /**
     * This is set only by a successful lookup. It stays null once adminRewardPointMgrPresent has
     * been cleared.
     */
    protected static Constructor<?> adminRewardPointMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminSchedulerMgr
     */
    protected static Constructor<?> adminSchedulerMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminSearchRuleMgr
     */
    protected static Constructor<?> adminSearchRuleMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminSecurityMgr
     */
    protected static Constructor<?> adminSecMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminServletMgr
     */
    protected static Constructor<?> adminServletMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminShipmentMgr
     */
    protected static Constructor<?> adminShipmentMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminStoreMgr
     */
    protected static Constructor<?> adminStoreMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminSuggestionMgr
     */
    protected static Constructor<?> adminSuggestionMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminTagMgr
     */
    protected static Constructor<?> adminTagMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminTaxMgr
     */
    protected static Constructor<?> adminTaxMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminValidationMgr
     */
    protected static Constructor<?> adminValidationMgrConstructor = null;

    /**
     * This is set only by a successful lookup. It stays null once adminVelocityContextMgrPresent
     * has been cleared.
     */
    protected static Constructor<?> adminVelocityContextMgrConstructor = null;

    /**
     * The appropriate constructor for the AdminWishListMgr
     */
    protected static Constructor<?> adminWishListMgrConstructor = null;

	/**
	 * The appropriate constructor for the MqMgr
	 */
	protected static Constructor<?> mqMgrConstructor = null;
	

	/**
	 * The appropriate constructor for the ExportMgr
	 */
	protected static Constructor<?> exportMgrConstructor = null;
	

    /**
     * Indicates whether an AdminSolrMgr is installed under the servlet
     */
    protected static boolean adminSolrMgrPresent = true;

    /**
     * Indicates whether an AdminFilterMgr is installed under the servlet
     */
    protected static boolean adminFilterMgrPresent = true;

    /**
     * Indicates whether an AdminMultiStoreMgr is installed under the servlet
     */
    protected static boolean adminMultiStoreMgrPresent = true;

    /**
     * Indicates whether an AdminPdfMgr is installed under the servlet
     */
    protected static boolean adminPdfMgrPresent = true;

    /**
     * Indicates whether an AdminPublishProductMgr is installed under the servlet
     */
    protected static boolean adminPublishProductMgrPresent = true;

    /**
     * Indicates whether an AdminExecuteMgr is installed under the servlet
     */
    protected static boolean adminExecuteMgrPresent = true;

    /**
     * Indicates whether an AdminWishListMgr is installed under the servlet
     */
    protected static boolean adminWishListMgrPresent = true;

    /**
     * Indicates whether an AdminCustomerTagMgr is installed under the servlet
     */
    protected static boolean adminCustomerTagMgrPresent = true;

    /**
     * Indicates whether an AdminProdAttrMgr is installed under the servlet
     */
    protected static boolean adminProdAttrMgrPresent = true;

    /**
     * Indicates whether an AdminDataIntegrityMgr is installed under the servlet
     */
    protected static boolean adminDataIntegrityMgrPresent = true;

    /**
     * Indicates whether an AdminRewardPointMgr is installed under the servlet
     */
    protected static boolean adminRewardPointMgrPresent = true;

    /**
     * Indicates whether an AdminBillingMgr is installed under the servlet
     */
    protected static boolean adminBillingMgrPresent = true;

    /**
     * Indicates whether an AdminSchedulerMgr is installed under the servlet
     */
    protected static boolean adminSchedulerMgrPresent = true;

    /**
     * Indicates whether an AdminBookableProductMgr is installed under the servlet
     */
    protected static boolean adminBookableProductMgrPresent = true;

    /**
     * Indicates whether an AdminEventMgr is installed under the servlet
     */
    protected static boolean adminEventMgrPresent = true;

    /**
     * Indicates whether an AdminVelocityContextMgr is installed under the servlet
     */
    protected static boolean adminVelocityContextMgrPresent = true;

    /**
     * Indicates whether an AdminMiscItemMgr is installed under the servlet
     */
    protected static boolean adminMiscItemMgrPresent = true;

    /**
     * Indicates whether an AdminMiscPriceMgr is installed under the servlet
     */
    protected static boolean adminMiscPriceMgrPresent = true;

    /**
     * Indicates whether an AdminShipmentMgr is installed under the servlet
     */
    protected static boolean adminShipmentMgrPresent = true;

    /**
     * Indicates whether an AdminSuggestionMgr is installed under the servlet
     */
    protected static boolean adminSuggestionMgrPresent = true;

    /**
     * Indicates whether a MqMgr is installed under the servlet
     */
    protected static boolean mqMgrPresent = true;

    /**
     * Constructor
     * 
     * @param eng
     */
    public AdminMgrFactory(KKAdminIf eng) {
        // eng is used for every property lookup. Apart from MqMgr, ExportMgr and AdminImportMgr,
        // it is also the constructor argument of each manager. A null engine is accepted here, but
        // then every lookup fails; required managers throw, and optional ones return null and are
        // marked absent for all factories.
        this.eng = eng;
    }

    /**
     * Retrieve an instance of AdminTaxMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminTaxMgrIf object
     * @throws Exception
     */
    public AdminTaxMgrIf getAdminTaxMgr(boolean createNew) throws Exception {

        // A manager built because createNew is true goes to the caller only. adminTaxMgr is
        // neither created nor replaced, so a later call with false still returns the shared
        // instance or builds one.
        if (createNew) {
            return instantiateAdminTaxMgr();
        }

        // Lazy creation with no locking. Two threads using the same factory at once may each build
        // a manager, and the last assignment is the one kept.
        if (adminTaxMgr == null) {
            adminTaxMgr = instantiateAdminTaxMgr();
        }
        return adminTaxMgr;
    }

    /**
     * Instantiate an instance of AdminTaxMgr
     * 
     * @return Returns an AdminTaxMgrIf object
     * @throws Exception
     */
    protected AdminTaxMgrIf instantiateAdminTaxMgr() throws Exception {
        // The constructor is static and shared by every AdminMgrFactory in the class loader, while
        // the manager instance belongs to one factory. The class chosen at the first successful
        // resolution is therefore used for the rest of the run. There is no locking, so two
        // threads resolving at once may both call getConstructor and both write this field.
        if (adminTaxMgrConstructor == null) {
            adminTaxMgrConstructor = getConstructor(adminTaxMgrKey, adminTaxMgrDefaultClassName);
        }
        // newInstance wraps any exception from the manager's constructor in
        // InvocationTargetException. The cast fails with a ClassCastException when a configured
        // custom class does not implement AdminTaxMgrIf.
        return (AdminTaxMgrIf) adminTaxMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminAddressMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminAddressMgrIf object
     * @throws Exception
     */
    public AdminAddressMgrIf getAdminAddressMgr(boolean createNew) throws Exception {

        // The createNew rule is the same as for the tax manager: a fresh instance is returned
        // without touching the cached adminAddressMgr.
        if (createNew) {
            return instantiateAdminAddressMgr();
        }

        if (adminAddressMgr == null) {
            adminAddressMgr = instantiateAdminAddressMgr();
        }
        return adminAddressMgr;
    }

    /**
     * Instantiate an instance of AdminAddressMgr
     * 
     * @return Returns an AdminAddressMgrIf object
     * @throws Exception
     */
    protected AdminAddressMgrIf instantiateAdminAddressMgr() throws Exception {
        if (adminAddressMgrConstructor == null) {
            // This is customised through the property admin_manager.AdminAddressMgr. The custom
            // class needs a public constructor taking exactly one KKAdminIf.
            adminAddressMgrConstructor = getConstructor(adminAddressMgrKey, adminAddressMgrDefaultClassName);
        }
        return (AdminAddressMgrIf) adminAddressMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminManufacturerMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminManufacturerMgrIf object
     * @throws Exception
     */
    public AdminManufacturerMgrIf getAdminManuMgr(boolean createNew) throws Exception {

        // A fresh manager is returned to the caller only; adminManuMgr keeps whatever instance it
        // already held.
        if (createNew) {
            return instantiateAdminManuMgr();
        }

        if (adminManuMgr == null) {
            adminManuMgr = instantiateAdminManuMgr();
        }
        return adminManuMgr;
    }

    /**
     * Instantiate an instance of AdminManufacturerMgr
     * 
     * @return Returns an AdminManufacturerMgrIf object
     * @throws Exception
     */
    protected AdminManufacturerMgrIf instantiateAdminManuMgr() throws Exception {
        if (adminManuMgrConstructor == null) {
            // The property key is admin_manager.AdminManufacturerMgr, not the shortened field name
            // AdminManuMgr.
            adminManuMgrConstructor = getConstructor(adminManuMgrKey, adminManuMgrDefaultClassName);
        }
        return (AdminManufacturerMgrIf) adminManuMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCustomerMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminCustomerMgrIf object
     * @throws Exception
     */
    public AdminCustomerMgrIf getAdminCustMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminCustMgr();
        }

        if (adminCustMgr == null) {
            adminCustMgr = instantiateAdminCustMgr();
        }
        return adminCustMgr;
    }

    /**
     * Instantiate an instance of AdminCustomerMgr
     * 
     * @return Returns an AdminCustomerMgrIf object
     * @throws Exception
     */
    protected AdminCustomerMgrIf instantiateAdminCustMgr() throws Exception {
        if (adminCustMgrConstructor == null) {
            // This is customised through admin_manager.AdminCustomerMgr. Resolution happens once
            // per class loader, so changing the property later has no effect until the class is
            // reloaded.
            adminCustMgrConstructor = getConstructor(adminCustMgrKey, adminCustMgrDefaultClassName);
        }
        return (AdminCustomerMgrIf) adminCustMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCustomerPwdHistMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminCustomerPwdHistMgrIf object
     * @throws Exception
     */
    public AdminCustomerPwdHistMgrIf getAdminCustPwdHistMgr(boolean createNew) throws Exception {

        // With createNew true, the cached adminCustPwdHistMgr is left as it was.
        if (createNew) {
            return instantiateAdminCustPwdHistMgr();
        }

        if (adminCustPwdHistMgr == null) {
            adminCustPwdHistMgr = instantiateAdminCustPwdHistMgr();
        }
        return adminCustPwdHistMgr;
    }

    /**
     * Instantiate an instance of AdminCustomerPwdHistMgr
     * 
     * @return Returns an AdminCustomerPwdHistMgrIf object
     * @throws Exception
     */
    protected AdminCustomerPwdHistMgrIf instantiateAdminCustPwdHistMgr() throws Exception {
        if (adminCustPwdHistMgrConstructor == null) {
            // This is customised through admin_manager.AdminCustomerPwdHistMgr. There is no
            // present flag, so a missing class is thrown to the caller on every call.
            adminCustPwdHistMgrConstructor = getConstructor(adminCustPwdHistMgrKey, adminCustPwdHistMgrDefaultClassName);
        }
        return (AdminCustomerPwdHistMgrIf) adminCustPwdHistMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminConfigurationMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminConfigurationMgrIf object
     * @throws Exception
     */
    public AdminConfigurationMgrIf getAdminConfigMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminConfigMgr();
        }

        // The first successful build is kept for the life of this factory. Nothing in the factory
        // clears adminConfigMgr, so configuration held inside the manager is not rebuilt by this
        // getter.
        if (adminConfigMgr == null) {
            adminConfigMgr = instantiateAdminConfigMgr();
        }
        return adminConfigMgr;
    }

    /**
     * Instantiate an instance of AdminConfigMgr
     * 
     * @return Returns an AdminConfigurationMgrIf object
     * @throws Exception
     */
    protected AdminConfigurationMgrIf instantiateAdminConfigMgr() throws Exception {
        if (adminConfigMgrConstructor == null) {
            // The property key is admin_manager.AdminConfigurationMgr, not the shortened field
            // name.
            adminConfigMgrConstructor = getConstructor(adminConfigMgrKey, adminConfigMgrDefaultClassName);
        }
        return (AdminConfigurationMgrIf) adminConfigMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminContentMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminContentMgrIf object
     * @throws Exception
     */
    public AdminContentMgrIf getAdminContentMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminContentMgr();
        }

        if (adminContentMgr == null) {
            adminContentMgr = instantiateAdminContentMgr();
        }
        return adminContentMgr;
    }

    /**
     * Instantiate an instance of AdminContentMgr
     * 
     * @return Returns an AdminContentMgrIf object
     * @throws Exception
     */
    protected AdminContentMgrIf instantiateAdminContentMgr() throws Exception {
        if (adminContentMgrConstructor == null) {
            // This is customised through admin_manager.AdminContentMgr, and a failure to resolve
            // it is thrown, not turned into null.
            adminContentMgrConstructor = getConstructor(adminContentMgrKey, adminContentMgrDefaultClassName);
        }
        return (AdminContentMgrIf) adminContentMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminImportMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @param adminEngine
     *            It's the admin engine passed as a parameter to the constructor if a new Admin Import manager needs to be
     *            created
     * @param storefrontEngine
     *            It's the storefront engine passed as a parameter to the constructor if a new Admin Import manager needs to be
     *            created
     * @return Returns an AdminImportMgrIf object
     * @throws Exception
     */
    public AdminImportMgrIf getAdminImportMgr(boolean createNew, KKAdminIf adminEngine, KKEngIf storefrontEngine) throws Exception {

        // adminEngine and storefrontEngine are only used when a manager is built. Once one is
        // cached, later calls with createNew false return it whatever engines are passed.
        if (createNew) {
            return instantiateAdminImportMgr(adminEngine, storefrontEngine);
        }

        if (adminImportMgr == null) {
            adminImportMgr = instantiateAdminImportMgr(adminEngine, storefrontEngine);
        }
        return adminImportMgr;
    }

    /**
     * Instantiate an instance of AdminImportMgr
     * 
     * @param adminEngine
     *            It's the admin engine passed as a parameter to the constructor if a new Admin Import manager needs to be
     *            created
     * @param storefrontEngine
     *            It's the storefront engine passed as a parameter to the constructor if a new Admin Import manager needs to be
     *            created
     * @return Returns an AdminImportMgrIf object
     * @throws Exception
     */
    protected AdminImportMgrIf instantiateAdminImportMgr(KKAdminIf adminEngine, KKEngIf storefrontEngine) throws Exception {
        if (adminImportMgrConstructor == null) {
            // The class name is still read through this factory's eng, not adminEngine. A custom
            // class must offer a public constructor taking exactly (KKAdminIf, KKEngIf) in that
            // order.
            adminImportMgrConstructor = get2ArgConstructor(adminImportMgrKey, "com.norronix.appif.KKAdminIf", "com.konakart.appif.KKEngIf", adminImportMgrDefaultClassName);
        }
        // The manager receives the engines passed in, not eng. This code places no restriction on
        // either being null.
        return (AdminImportMgrIf) adminImportMgrConstructor.newInstance(new Object[] { adminEngine, storefrontEngine });
    }

    /**
     * Retrieve an instance of AdminProductMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminProductMgrIf object
     * @throws Exception
     */
    public AdminProductMgrIf getAdminProdMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminProdMgr();
        }

        if (adminProdMgr == null) {
            adminProdMgr = instantiateAdminProdMgr();
        }
        return adminProdMgr;
    }

    /**
     * Instantiate an instance of AdminProductMgr
     * 
     * @return Returns an AdminProductMgrIf object
     * @throws Exception
     */
    protected AdminProductMgrIf instantiateAdminProdMgr() throws Exception {
        if (adminProdMgrConstructor == null) {
            // This is customised through admin_manager.AdminProductMgr, and the custom class must
            // accept a single KKAdminIf.
            adminProdMgrConstructor = getConstructor(adminProdMgrKey, adminProdMgrDefaultClassName);
        }
        return (AdminProductMgrIf) adminProdMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminPromotionMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminPromotionMgrIf object
     * @throws Exception
     */
    public AdminPromotionMgrIf getAdminPromMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminPromMgr();
        }

        if (adminPromMgr == null) {
            adminPromMgr = instantiateAdminPromMgr();
        }
        return adminPromMgr;
    }

    /**
     * Instantiate an instance of AdminPromotionMgr
     * 
     * @return Returns an AdminPromotionMgrIf object
     * @throws Exception
     */
    protected AdminPromotionMgrIf instantiateAdminPromMgr() throws Exception {
        if (adminPromMgrConstructor == null) {
            // The property key is admin_manager.AdminPromotionMgr, not the shortened field name
            // AdminPromMgr.
            adminPromMgrConstructor = getConstructor(adminPromMgrKey, adminPromMgrDefaultClassName);
        }
        return (AdminPromotionMgrIf) adminPromMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminTagMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminTagMgrIf object
     * @throws Exception
     */
    public AdminTagMgrIf getAdminTagMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminTagMgr();
        }

        if (adminTagMgr == null) {
            adminTagMgr = instantiateAdminTagMgr();
        }
        return adminTagMgr;
    }

    /**
     * Instantiate an instance of AdminTagMgr
     * 
     * @return Returns an AdminTagMgrIf object
     * @throws Exception
     */
    protected AdminTagMgrIf instantiateAdminTagMgr() throws Exception {
        if (adminTagMgrConstructor == null) {
            // This is customised through admin_manager.AdminTagMgr. Failure to resolve it is
            // thrown to the caller.
            adminTagMgrConstructor = getConstructor(adminTagMgrKey, adminTagMgrDefaultClassName);
        }
        return (AdminTagMgrIf) adminTagMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCurrencyMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminCurrencyMgrIf object
     * @throws Exception
     */
    public AdminCurrencyMgrIf getAdminCurrMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminCurrMgr();
        }

        if (adminCurrMgr == null) {
            adminCurrMgr = instantiateAdminCurrMgr();
        }
        return adminCurrMgr;
    }

    /**
     * Instantiate an instance of AdminCurrMgr
     * 
     * @return Returns an AdminCurrencyMgrIf object
     * @throws Exception
     */
    protected AdminCurrencyMgrIf instantiateAdminCurrMgr() throws Exception {
        if (adminCurrMgrConstructor == null) {
            // The property key is admin_manager.AdminCurrencyMgr, not AdminCurrMgr.
            adminCurrMgrConstructor = getConstructor(adminCurrMgrKey, adminCurrMgrDefaultClassName);
        }
        return (AdminCurrencyMgrIf) adminCurrMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminSecurityMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminSecurityMgrIf object
     * @throws Exception
     */
    public AdminSecurityMgrIf getAdminSecMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminSecMgr();
        }

        if (adminSecMgr == null) {
            adminSecMgr = instantiateAdminSecMgr();
        }
        return adminSecMgr;
    }

    /**
     * Instantiate an instance of AdminSecurityMgr
     * 
     * @return Returns an AdminSecurityMgrIf object
     * @throws Exception
     */
    protected AdminSecurityMgrIf instantiateAdminSecMgr() throws Exception {
        if (adminSecMgrConstructor == null) {
            // The property key is admin_manager.AdminSecurityMgr, not AdminSecMgr. Like every
            // required manager, a missing class makes this throw instead of returning null.
            adminSecMgrConstructor = getConstructor(adminSecMgrKey, adminSecMgrDefaultClassName);
        }
        return (AdminSecurityMgrIf) adminSecMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCategoryMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminCategoryMgrIf object
     * @throws Exception
     */
    public AdminCategoryMgrIf getAdminCatMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminCatMgr();
        }

        if (adminCatMgr == null) {
            adminCatMgr = instantiateAdminCatMgr();
        }
        return adminCatMgr;
    }

    /**
     * Instantiate an instance of AdminCategoryMgr
     * 
     * @return Returns an AdminCategoryMgrIf object
     * @throws Exception
     */
    protected AdminCategoryMgrIf instantiateAdminCatMgr() throws Exception {
        if (adminCatMgrConstructor == null) {
            // The property key is admin_manager.AdminCategoryMgr, not AdminCatMgr.
            adminCatMgrConstructor = getConstructor(adminCatMgrKey, adminCatMgrDefaultClassName);
        }
        return (AdminCategoryMgrIf) adminCatMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminEmailMgr. A new one is created on every call.
     * 
     * @return Returns an AdminEmailMgrIf object
     * @throws Exception
     */
    public AdminEmailMgrIf getAdminEmailMgr() throws Exception {
        // There is no createNew choice and no cached field. Every call builds a fresh
        // AdminEmailMgr around eng, so no state carries from one call to the next.
        return instantiateAdminEmailMgr();
    }

    /**
     * Instantiate an instance of AdminEmailMgr
     * 
     * @return Returns an AdminEmailMgrIf object
     * @throws Exception
     */
    protected AdminEmailMgrIf instantiateAdminEmailMgr() throws Exception {
        if (adminEmailMgrConstructor == null) {
            // Only the constructor is cached, so the class lookup happens once and later calls pay
            // only for newInstance.
            adminEmailMgrConstructor = getConstructor(adminEmailMgrKey, adminEmailMgrDefaultClassName);
        }
        return (AdminEmailMgrIf) adminEmailMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminOrderMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminOrderMgrIf object
     * @throws Exception
     */
    public AdminOrderMgrIf getAdminOrderMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminOrderMgr();
        }

        if (adminOrderMgr == null) {
            adminOrderMgr = instantiateAdminOrderMgr();
        }
        return adminOrderMgr;
    }

    /**
     * Instantiate an instance of AdminOrderMgr
     * 
     * @return Returns an AdminOrderMgrIf object
     * @throws Exception
     */
    protected AdminOrderMgrIf instantiateAdminOrderMgr() throws Exception {
        if (adminOrderMgrConstructor == null) {
            // This is customised through admin_manager.AdminOrderMgr, and the custom class must
            // accept a single KKAdminIf.
            adminOrderMgrConstructor = getConstructor(adminOrderMgrKey, adminOrderMgrDefaultClassName);
        }
        return (AdminOrderMgrIf) adminOrderMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminLanguageMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminLanguageMgrIf object
     * @throws Exception
     */
    public AdminLanguageMgrIf getAdminLanguageMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminLanguageMgr();
        }

        if (adminLanguageMgr == null) {
            adminLanguageMgr = instantiateAdminLanguageMgr();
        }
        return adminLanguageMgr;
    }

    /**
     * Instantiate an instance of AdminLanguageMgr
     * 
     * @return Returns an AdminLanguageMgrIf object
     * @throws Exception
     */
    protected AdminLanguageMgrIf instantiateAdminLanguageMgr() throws Exception {
        if (adminLanguageMgrConstructor == null) {
            // This is customised through admin_manager.AdminLanguageMgr.
            adminLanguageMgrConstructor = getConstructor(adminLanguageMgrKey, adminLanguageMgrDefaultClassName);
        }
        return (AdminLanguageMgrIf) adminLanguageMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminAuditMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminAuditMgrIf object
     * @throws Exception
     */
    public AdminAuditMgrIf getAdminAuditMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminAuditMgr();
        }

        if (adminAuditMgr == null) {
            adminAuditMgr = instantiateAdminAuditMgr();
        }
        return adminAuditMgr;
    }

    /**
     * Instantiate an instance of AdminAuditMgr
     * 
     * @return Returns an AdminAuditMgrIf object
     * @throws Exception
     */
    protected AdminAuditMgrIf instantiateAdminAuditMgr() throws Exception {
        // This is logged at info before the constructor is resolved, so the message appears even
        // when creation then fails. The store id shows as null when eng or its configuration is
        // null.
        if (log.isInfoEnabled()) {
            String thisStore = null;
            if (eng != null && eng.getEngConf() != null) {
                thisStore = eng.getEngConf().getStoreId();
            }
            log.info("Create new AuditMgr for " + thisStore);
        }

        if (adminAuditMgrConstructor == null) {
            // This is customised through admin_manager.AdminAuditMgr.
            adminAuditMgrConstructor = getConstructor(adminAuditMgrKey, adminAuditMgrDefaultClassName);
        }
        return (AdminAuditMgrIf) adminAuditMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminHtmlMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminHtmlMgrIf object
     * @throws Exception
     */
    public AdminHtmlMgrIf getAdminHtmlMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminHtmlMgr();
        }

        if (adminHtmlMgr == null) {
            adminHtmlMgr = instantiateAdminHtmlMgr();
        }
        return adminHtmlMgr;
    }

    /**
     * Instantiate an instance of AdminHtmlMgr
     * 
     * @return Returns an AdminHtmlMgrIf object
     * @throws Exception
     */
    protected AdminHtmlMgrIf instantiateAdminHtmlMgr() throws Exception {
        if (adminHtmlMgrConstructor == null) {
            // This is customised through admin_manager.AdminHtmlMgr.
            adminHtmlMgrConstructor = getConstructor(adminHtmlMgrKey, adminHtmlMgrDefaultClassName);
        }
        return (AdminHtmlMgrIf) adminHtmlMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminValidationMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminValidationMgrIf object
     * @throws Exception
     */
    public AdminValidationMgrIf getAdminValidationMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminValidationMgr();
        }

        if (adminValidationMgr == null) {
            adminValidationMgr = instantiateAdminValidationMgr();
        }
        return adminValidationMgr;
    }

    /**
     * Instantiate an instance of AdminValidationMgr
     * 
     * @return Returns an AdminValidationMgrIf object
     * @throws Exception
     */
    protected AdminValidationMgrIf instantiateAdminValidationMgr() throws Exception {
        if (adminValidationMgrConstructor == null) {
            // This is customised through admin_manager.AdminValidationMgr.
            adminValidationMgrConstructor = getConstructor(adminValidationMgrKey, adminValidationMgrDefaultClassName);
        }
        return (AdminValidationMgrIf) adminValidationMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminSearchRuleMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminSearchRuleMgrIf object
     * @throws Exception
     */
    public AdminSearchRuleMgrIf getAdminSearchRuleMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminSearchRuleMgr();
        }

        if (adminSearchRuleMgr == null) {
            adminSearchRuleMgr = instantiateAdminSearchRuleMgr();
        }
        return adminSearchRuleMgr;
    }

    /**
     * Instantiate an instance of AdminSearchRuleMgr
     * 
     * @return Returns an AdminSearchRuleMgrIf object
     * @throws Exception
     */
    protected AdminSearchRuleMgrIf instantiateAdminSearchRuleMgr() throws Exception {
        if (adminSearchRuleMgrConstructor == null) {
            // This is customised through admin_manager.AdminSearchRuleMgr.
            adminSearchRuleMgrConstructor = getConstructor(adminSearchRuleMgrKey, adminSearchRuleMgrDefaultClassName);
        }
        return (AdminSearchRuleMgrIf) adminSearchRuleMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminMessageMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminMessageMgrIf object
     * @throws Exception
     */
    public AdminMessageMgrIf getAdminMessageMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminMessageMgr();
        }

        if (adminMessageMgr == null) {
            adminMessageMgr = instantiateAdminMessageMgr();
        }
        return adminMessageMgr;
    }

    /**
     * Instantiate an instance of AdminMessageMgr
     * 
     * @return Returns an AdminMessageMgrIf object
     * @throws Exception
     */
    protected AdminMessageMgrIf instantiateAdminMessageMgr() throws Exception {
        if (adminMessageMgrConstructor == null) {
            // This is resolved like the others. A failure to find the class or constructor is
            // thrown; it is not covered by the catch below.
            adminMessageMgrConstructor = getConstructor(adminMessageMgrKey, adminMessageMgrDefaultClassName);
        }

        AdminMessageMgrIf msgMgr = null;

        // Only InvocationTargetException is caught. InstantiationException, IllegalAccessException
        // and IllegalArgumentException from newInstance still reach the caller unchanged.
        try {
            msgMgr = (AdminMessageMgrIf) adminMessageMgrConstructor.newInstance(new Object[] { eng });
        } catch (InvocationTargetException e) {
            // The cause is matched by its exact class name, not by instanceof. A subclass of
            // KKAdminException thrown by the constructor is therefore thrown still wrapped, like
            // any other cause.
            if ((e.getTargetException() != null) && e.getTargetException().getClass().getName().equals("com.norronix.app.KKAdminException")) {
                // Rethrow the KKAdminException thrown by the manager's constructor
                throw (KKAdminException) e.getTargetException();
            }
            throw e;
        }

        // Every failure of the constructor is thrown above, so a built manager is returned here.
        return msgMgr;
    }

    /**
     * Retrieve an instance of AdminReviewMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminReviewMgrIf object
     * @throws Exception
     */
    public AdminReviewMgrIf getAdminReviewMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminReviewMgr();
        }

        if (adminReviewMgr == null) {
            adminReviewMgr = instantiateAdminReviewMgr();
        }
        return adminReviewMgr;
    }

    /**
     * Instantiate an instance of AdminReviewMgr
     * 
     * @return Returns an AdminReviewMgrIf object
     * @throws Exception
     */
    protected AdminReviewMgrIf instantiateAdminReviewMgr() throws Exception {
        if (adminReviewMgrConstructor == null) {
            // This is customised through admin_manager.AdminReviewMgr.
            adminReviewMgrConstructor = getConstructor(adminReviewMgrKey, adminReviewMgrDefaultClassName);
        }
        return (AdminReviewMgrIf) adminReviewMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminSolrMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminSolrMgrIf object
     * @throws Exception
     */
    public AdminSolrMgrIf getAdminSolrMgr(boolean createNew) throws Exception {

        // The flag is static. Once any factory has failed to resolve AdminSolrMgr, every factory
        // returns null here without trying again, so callers must allow for a null result.
        if (!adminSolrMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminSolrMgr();
        }

        // When instantiate returned null because the feature is missing, the field stays null, and
        // later calls stop at the flag check above.
        if (adminSolrMgr == null) {
            adminSolrMgr = instantiateAdminSolrMgr();
        }
        return adminSolrMgr;
    }

    /**
     * Instantiate an instance of AdminSolrMgr
     * 
     * @return Returns an AdminSolrMgrIf object
     * @throws Exception
     */
    protected AdminSolrMgrIf instantiateAdminSolrMgr() throws Exception {
        if (adminSolrMgrConstructor == null) {
            // Only a failure to resolve the class or constructor is taken to mean the feature is
            // not installed. That covers a class missing from the classpath, a
            // NoClassDefFoundError from a dependency, a null engine, and a class without a public
            // KKAdminIf constructor. Each of these clears the flag and returns null.
            try {
                adminSolrMgrConstructor = getConstructor(adminSolrMgrKey, adminSolrMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminSolrMgr is not present");
                log.info("Admin Solr search engine functionality has not been installed");
                adminSolrMgrPresent = false;
                return null;
            }
        }
        // Exceptions from the manager's own constructor arrive wrapped in
        // InvocationTargetException and are not caught here. They leave adminSolrMgrPresent true,
        // so an installed manager that fails to build is tried again on the next call.
        return (AdminSolrMgrIf) adminSolrMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminSuggestionMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminSuggestionMgrIf object
     * @throws Exception
     */
    public AdminSuggestionMgrIf getAdminSuggestionMgr(boolean createNew) throws Exception {

        // Once AdminSuggestionMgr has failed to resolve, this static flag makes every factory
        // return null without a further lookup.
        if (!adminSuggestionMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminSuggestionMgr();
        }

        if (adminSuggestionMgr == null) {
            adminSuggestionMgr = instantiateAdminSuggestionMgr();
        }
        return adminSuggestionMgr;
    }

    /**
     * Instantiate an instance of AdminSuggestionMgr
     * 
     * @return Returns an AdminSuggestionMgrIf object
     * @throws Exception
     */
    protected AdminSuggestionMgrIf instantiateAdminSuggestionMgr() throws Exception {
        if (adminSuggestionMgrConstructor == null) {
            // Resolution failures of any kind, including a null engine, mark the suggestion
            // feature absent for the whole class loader.
            try {
                adminSuggestionMgrConstructor = getConstructor(adminSuggestionMgrKey, adminSuggestionMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminSuggestionMgr is not present");
                log.info("Admin Suggestion functionality has not been installed");
                adminSuggestionMgrPresent = false;
                return null;
            }
        }
        return (AdminSuggestionMgrIf) adminSuggestionMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminEngineCacheMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminEngineCacheMgrIf object
     * @throws Exception
     */
    public AdminEngineCacheMgrIf getAdminEngineCacheMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminEngineCacheMgr();
        }

        if (adminEngineCacheMgr == null) {
            adminEngineCacheMgr = instantiateAdminEngineCacheMgr();
        }
        return adminEngineCacheMgr;
    }

    /**
     * Instantiate an instance of AdminEngineCacheMgr
     * 
     * @return Returns an AdminEngineCacheMgrIf object
     * @throws Exception
     */
    protected AdminEngineCacheMgrIf instantiateAdminEngineCacheMgr() throws Exception {
        if (adminEngineCacheMgrConstructor == null) {
            // This is customised through admin_manager.AdminEngineCacheMgr. This manager is
            // required, so failures are thrown.
            adminEngineCacheMgrConstructor = getConstructor(adminEngineCacheMgrKey, adminEngineCacheMgrDefaultClassName);
        }
        return (AdminEngineCacheMgrIf) adminEngineCacheMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminEventMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminEventMgrIf object
     * @throws Exception
     */
    public AdminEventMgrIf getAdminEventMgr(boolean createNew) throws Exception {

        // A static flag cleared on the first resolution failure; after that every factory returns
        // null here.
        if (!adminEventMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminEventMgr();
        }

        if (adminEventMgr == null) {
            adminEventMgr = instantiateAdminEventMgr();
        }
        return adminEventMgr;
    }

    /**
     * Instantiate an instance of AdminEventMgr
     * 
     * @return Returns an AdminEventMgrIf object
     * @throws Exception
     */
    protected AdminEventMgrIf instantiateAdminEventMgr() throws Exception {
        if (adminEventMgrConstructor == null) {
            // Any resolution failure marks the event manager absent. Exceptions from its
            // constructor are not caught and leave the flag set.
            try {
                adminEventMgrConstructor = getConstructor(adminEventMgrKey, adminEventMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminEventMgr is not present");
                log.info("Admin Event search engine functionality has not been installed");
                adminEventMgrPresent = false;
                return null;
            }
        }
        return (AdminEventMgrIf) adminEventMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminMultiStoreMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminMultiStoreMgrIf object
     */
    public AdminMultiStoreMgrIf getAdminMultiStoreMgr(boolean createNew) {
        // This getter declares no checked exception. Every failure, including one thrown by the
        // manager's own constructor, is logged as an error and turned into null. A constructor
        // failure does not clear adminMultiStoreMgrPresent, so each later call tries, fails and
        // logs again.
        try {

            // This short-circuit runs inside the try, but it cannot throw. Once the flag is
            // cleared, calls return null without logging.
            if (!adminMultiStoreMgrPresent) {
                return null;
            }

            if (createNew) {
                return instantiateAdminMultiStoreMgr();
            }

            if (adminMultiStoreMgr == null) {
                adminMultiStoreMgr = instantiateAdminMultiStoreMgr();
            }
            return adminMultiStoreMgr;
        } catch (Exception e) {
            log.error("An exception occurred when attempting to instantiate the admin multi-store manager", e);
            return null;
        }
    }

    /**
     * Instantiate an instance of AdminMultiStoreMgr
     * 
     * @return Returns an AdminMultiStoreMgrIf object
     * @throws Exception
     */
    protected AdminMultiStoreMgrIf instantiateAdminMultiStoreMgr() throws Exception {
        if (adminMultiStoreMgrConstructor == null) {
            // A resolution failure clears the flag, and null flows back through
            // getAdminMultiStoreMgr without an error log. Only constructor failures reach the
            // error log there.
            try {
                adminMultiStoreMgrConstructor = getConstructor(adminMultiStoreMgrKey, adminMultiStoreMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminMultiStoreMgr is not present");
                log.info("Admin Multi-Store functionality has not been installed");
                adminMultiStoreMgrPresent = false;
                return null;
            }
        }
        return (AdminMultiStoreMgrIf) adminMultiStoreMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminFilterMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminFilterMgrIf object
     */
    public AdminFilterMgrIf getAdminFilterMgr(boolean createNew) {
        // As with the multi-store getter, every failure is logged and becomes null instead of
        // being thrown. Only a failure to resolve the class clears adminFilterMgrPresent; a
        // failing constructor is retried and logged on every call.
        try {

            if (!adminFilterMgrPresent) {
                return null;
            }

            if (createNew) {
                return instantiateAdminFilterMgr();
            }

            if (adminFilterMgr == null) {
                adminFilterMgr = instantiateAdminFilterMgr();
            }
            return adminFilterMgr;
        } catch (Exception e) {
            log.error("An exception occurred when attempting to instantiate the admin filter manager", e);
            return null;
        }
    }

    /**
     * Instantiate an instance of AdminFilterMgr
     * 
     * @return Returns an AdminFilterMgrIf object
     * @throws Exception
     */
    protected AdminFilterMgrIf instantiateAdminFilterMgr() throws Exception {
        if (adminFilterMgrConstructor == null) {
            // A resolution failure clears adminFilterMgrPresent, and getAdminFilterMgr then
            // returns null without logging an error.
            try {
                adminFilterMgrConstructor = getConstructor(adminFilterMgrKey, adminFilterMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminFilterMgr is not present");
                log.info("Admin Filter functionality has not been installed");
                adminFilterMgrPresent = false;
                return null;
            }
        }
        return (AdminFilterMgrIf) adminFilterMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminModulesMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminModulesMgrIf object
     * @throws Exception
     */
    public AdminModulesMgrIf getAdminModulesMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminModulesMgr();
        }

        if (adminModulesMgr == null) {
            adminModulesMgr = instantiateAdminModulesMgr();
        }
        return adminModulesMgr;
    }

    /**
     * Instantiate an instance of AdminModulesMgr
     * 
     * @return Returns an AdminModulesMgrIf object
     * @throws Exception
     */
    protected AdminModulesMgrIf instantiateAdminModulesMgr() throws Exception {
        if (adminModulesMgrConstructor == null) {
            // This is customised through admin_manager.AdminModulesMgr.
            adminModulesMgrConstructor = getConstructor(adminModulesMgrKey, adminModulesMgrDefaultClassName);
        }
        return (AdminModulesMgrIf) adminModulesMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminReportMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminReportMgrIf object
     * @throws Exception
     */
    public AdminReportMgrIf getAdminReportMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminReportMgr();
        }

        if (adminReportMgr == null) {
            adminReportMgr = instantiateAdminReportMgr();
        }
        return adminReportMgr;
    }

    /**
     * Instantiate an instance of AdminReportMgr
     * 
     * @return Returns an AdminReportMgrIf object
     * @throws Exception
     */
    protected AdminReportMgrIf instantiateAdminReportMgr() throws Exception {
        if (adminReportMgrConstructor == null) {
            // This is customised through admin_manager.AdminReportMgr.
            adminReportMgrConstructor = getConstructor(adminReportMgrKey, adminReportMgrDefaultClassName);
        }
        return (AdminReportMgrIf) adminReportMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminRemoteAccessMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminRemoteAccessMgrIf object
     * @throws Exception
     */
    public AdminRemoteAccessMgrIf getAdminRemoteAccessMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminRemoteAccessMgr();
        }

        if (adminRemoteAccessMgr == null) {
            adminRemoteAccessMgr = instantiateAdminRemoteAccessMgr();
        }
        return adminRemoteAccessMgr;
    }

    /**
     * Instantiate an instance of AdminRemoteAccessMgr
     * 
     * @return Returns an AdminRemoteAccessMgrIf object
     * @throws Exception
     */
    protected AdminRemoteAccessMgrIf instantiateAdminRemoteAccessMgr() throws Exception {
        if (adminRemoteAccessMgrConstructor == null) {
            // This is customised through admin_manager.AdminRemoteAccessMgr.
            adminRemoteAccessMgrConstructor = getConstructor(adminRemoteAccessMgrKey, adminRemoteAccessMgrDefaultClassName);
        }
        return (AdminRemoteAccessMgrIf) adminRemoteAccessMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminStoreMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminStoreMgrIf object
     * @throws Exception
     */
    public AdminStoreMgrIf getAdminStoreMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminStoreMgr();
        }

        if (adminStoreMgr == null) {
            adminStoreMgr = instantiateAdminStoreMgr();
        }
        return adminStoreMgr;
    }

    /**
     * Instantiate an instance of AdminStoreMgr
     * 
     * @return Returns an AdminStoreMgrIf object
     * @throws Exception
     */
    protected AdminStoreMgrIf instantiateAdminStoreMgr() throws Exception {
        if (adminStoreMgrConstructor == null) {
            // This is customised through admin_manager.AdminStoreMgr. It has its own cached field,
            // separate from the community store manager although both share AdminStoreMgrIf.
            adminStoreMgrConstructor = getConstructor(adminStoreMgrKey, adminStoreMgrDefaultClassName);
        }
        return (AdminStoreMgrIf) adminStoreMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminServletMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminServletMgrIf object
     * @throws Exception
     */
    public AdminServletMgrIf getAdminServletMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminServletMgr();
        }

        if (adminServletMgr == null) {
            adminServletMgr = instantiateAdminServletMgr();
        }
        return adminServletMgr;
    }

    /**
     * Instantiate an instance of AdminServletMgr
     * 
     * @return Returns an AdminServletMgrIf object
     * @throws Exception
     */
    protected AdminServletMgrIf instantiateAdminServletMgr() throws Exception {
        if (adminServletMgrConstructor == null) {
            // This is customised through admin_manager.AdminServletMgr.
            adminServletMgrConstructor = getConstructor(adminServletMgrKey, adminServletMgrDefaultClassName);
        }
        return (AdminServletMgrIf) adminServletMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCommunityStoreMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminStoreMgrIf object
     * @throws Exception
     */
    public AdminStoreMgrIf getAdminCommunityStoreMgr(boolean createNew) throws Exception {

        // This returns the same interface as getAdminStoreMgr but is a separate manager with its
        // own cached field. The two getters never return the same instance.
        if (createNew) {
            return instantiateAdminCommunityStoreMgr();
        }

        if (adminCommunityStoreMgr == null) {
            adminCommunityStoreMgr = instantiateAdminCommunityStoreMgr();
        }
        return adminCommunityStoreMgr;
    }

    /**
     * Instantiate an instance of AdminCommunityStoreMgr
     * 
     * @return Returns an AdminStoreMgrIf object
     * @throws Exception
     */
    protected AdminStoreMgrIf instantiateAdminCommunityStoreMgr() throws Exception {
        if (adminCommunityStoreMgrConstructor == null) {
            // This uses its own key, admin_manager.AdminCommunityStoreMgr, and its own default
            // class. Configuring AdminStoreMgr does not change it.
            adminCommunityStoreMgrConstructor = getConstructor(adminCommunityStoreMgrKey, adminCommunityStoreMgrDefaultClassName);
        }
        return (AdminStoreMgrIf) adminCommunityStoreMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminFileMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminFileMgrIf object
     * @throws Exception
     */
    public AdminFileMgrIf getAdminFileMgr(boolean createNew) throws Exception {

        if (createNew) {
            return instantiateAdminFileMgr();
        }

        if (adminFileMgr == null) {
            adminFileMgr = instantiateAdminFileMgr();
        }
        return adminFileMgr;
    }

    /**
     * Instantiate an instance of AdminFileMgr
     * 
     * @return Returns an AdminFileMgrIf object
     * @throws Exception
     */
    protected AdminFileMgrIf instantiateAdminFileMgr() throws Exception {
        if (adminFileMgrConstructor == null) {
            // This is customised through admin_manager.AdminFileMgr.
            adminFileMgrConstructor = getConstructor(adminFileMgrKey, adminFileMgrDefaultClassName);
        }
        return (AdminFileMgrIf) adminFileMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminExecuteMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminExecuteMgrIf object
     * @throws Exception
     */
    public AdminExecuteMgrIf getAdminExecuteMgr(boolean createNew) throws Exception {

        // A static flag. After one failed resolution, every factory returns null for the execute
        // manager.
        if (!adminExecuteMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminExecuteMgr();
        }

        if (adminExecuteMgr == null) {
            adminExecuteMgr = instantiateAdminExecuteMgr();
        }
        return adminExecuteMgr;
    }

    /**
     * Instantiate an instance of AdminExecuteMgr
     * 
     * @return Returns an AdminExecuteMgrIf object
     * @throws Exception
     */
    protected AdminExecuteMgrIf instantiateAdminExecuteMgr() throws Exception {
        if (adminExecuteMgrConstructor == null) {
            // Any resolution failure marks the execute manager absent. A constructor failure is
            // thrown and leaves the flag set.
            try {
                adminExecuteMgrConstructor = getConstructor(adminExecuteMgrKey, adminExecuteMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminExecuteMgr is not present");
                log.info("Admin Execute functionality has not been installed");
                adminExecuteMgrPresent = false;
                return null;
            }
        }
        return (AdminExecuteMgrIf) adminExecuteMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminWishListMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminWishListMgrIf object
     * @throws Exception
     */
    public AdminWishListMgrIf getAdminWishListMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminWishListMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminWishListMgr();
        }

        if (adminWishListMgr == null) {
            adminWishListMgr = instantiateAdminWishListMgr();
        }
        return adminWishListMgr;
    }

    /**
     * Instantiate an instance of AdminWishListMgr
     * 
     * @return Returns an AdminWishListMgrIf object
     * @throws Exception
     */
    protected AdminWishListMgrIf instantiateAdminWishListMgr() throws Exception {
        if (adminWishListMgrConstructor == null) {
            // Any resolution failure marks the wish list manager absent for all factories.
            try {
                adminWishListMgrConstructor = getConstructor(adminWishListMgrKey, adminWishListMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminWishListMgr is not present");
                log.info("Admin WishList functionality has not been installed");
                adminWishListMgrPresent = false;
                return null;
            }
        }
        return (AdminWishListMgrIf) adminWishListMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminCustomerTagMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminCustomerTagMgrIf object
     * @throws Exception
     */
    public AdminCustomerTagMgrIf getAdminCustomerTagMgr(boolean createNew) throws Exception {

        // A static flag, cleared by instantiateAdminCustomerTagMgr when the class cannot be
        // resolved.
        if (!adminCustomerTagMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminCustomerTagMgr();
        }

        if (adminCustomerTagMgr == null) {
            adminCustomerTagMgr = instantiateAdminCustomerTagMgr();
        }
        return adminCustomerTagMgr;
    }

    /**
     * Retrieve an instance of AdminProdAttrMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminProdAttrMgrIf object
     * @throws Exception
     */
    public AdminProdAttrMgrIf getAdminProdAttrMgr(boolean createNew) throws Exception {

        // A static flag, cleared by instantiateAdminProdAttrMgr when the class cannot be resolved.
        if (!adminProdAttrMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminProdAttrMgr();
        }

        if (adminProdAttrMgr == null) {
            adminProdAttrMgr = instantiateAdminProdAttrMgr();
        }
        return adminProdAttrMgr;
    }

    /**
     * Instantiate an instance of AdminCustomerTagMgr
     * 
     * @return Returns an AdminCustomerTagMgrIf object
     * @throws Exception
     */
    protected AdminCustomerTagMgrIf instantiateAdminCustomerTagMgr() throws Exception {
        if (adminCustomerTagMgrConstructor == null) {
            // Any resolution failure marks the customer tag manager absent. Constructor failures
            // are thrown and leave the flag set.
            try {
                adminCustomerTagMgrConstructor = getConstructor(adminCustomerTagMgrKey, adminCustomerTagMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminCustomerTagMgr is not present");
                log.info("Admin CustomerTag functionality has not been installed");
                adminCustomerTagMgrPresent = false;
                return null;
            }
        }
        return (AdminCustomerTagMgrIf) adminCustomerTagMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Instantiate an instance of AdminProdAttrMgr
     * 
     * @return Returns an AdminProdAttrMgrIf object
     * @throws Exception
     */
    protected AdminProdAttrMgrIf instantiateAdminProdAttrMgr() throws Exception {
        if (adminProdAttrMgrConstructor == null) {
            // The property key is admin_manager.AdminProductAttrMgr, not the field name
            // AdminProdAttrMgr. Any resolution failure marks the manager absent.
            try {
                adminProdAttrMgrConstructor = getConstructor(adminProdAttrMgrKey, adminProdAttrMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminProductAttrMgr is not present");
                log.info("Admin Product Custom Attribute functionality has not been installed");
                adminProdAttrMgrPresent = false;
                return null;
            }
        }
        return (AdminProdAttrMgrIf) adminProdAttrMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminDataIntegrityMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminDataIntegrityMgrIf object
     * @throws Exception
     */
    public AdminDataIntegrityMgrIf getAdminDataIntegrityMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminDataIntegrityMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminDataIntegrityMgr();
        }

        if (adminDataIntegrityMgr == null) {
            adminDataIntegrityMgr = instantiateAdminDataIntegrityMgr();
        }
        return adminDataIntegrityMgr;
    }

    /**
     * Instantiate an instance of AdminDataIntegrityMgr
     * 
     * @return Returns an AdminDataIntegrityMgrIf object
     * @throws Exception
     */
    protected AdminDataIntegrityMgrIf instantiateAdminDataIntegrityMgr() throws Exception {
        if (adminDataIntegrityMgrConstructor == null) {
            // Any resolution failure marks the data integrity manager absent for all factories.
            try {
                adminDataIntegrityMgrConstructor = getConstructor(adminDataIntegrityMgrKey, adminDataIntegrityMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the AdminDataIntegrityMgr is not present");
                log.info("Admin DataIntegrity functionality has not been installed");
                adminDataIntegrityMgrPresent = false;
                return null;
            }
        }
        return (AdminDataIntegrityMgrIf) adminDataIntegrityMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminRewardPointMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminRewardPointMgrIf object
     * @throws Exception
     */
    public AdminRewardPointMgrIf getAdminRewardPointMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminRewardPointMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminRewardPointMgr();
        }

        if (adminRewardPointMgr == null) {
            adminRewardPointMgr = instantiateAdminRewardPointMgr();
        }
        return adminRewardPointMgr;
    }

    /**
     * This is private, unlike the protected instantiate methods, so a subclass of the factory
     * cannot replace how this manager is built. Only the property can swap the class.
     */
    private AdminRewardPointMgrIf instantiateAdminRewardPointMgr() throws Exception {
        if (adminRewardPointMgrConstructor == null) {
            // Any resolution failure marks the reward point manager absent for all factories.
            try {
                adminRewardPointMgrConstructor = getConstructor(adminRewardPointMgrKey, adminRewardPointMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the RewardPointMgr is not present");
                log.info("RewardPoint functionality has not been installed");
                adminRewardPointMgrPresent = false;
                return null;
            }
        }
        return (AdminRewardPointMgrIf) adminRewardPointMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminBillingMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminBillingMgrIf object
     * @throws Exception
     */
    public AdminBillingMgrIf getAdminBillingMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminBillingMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminBillingMgr();
        }

        if (adminBillingMgr == null) {
            adminBillingMgr = instantiateAdminBillingMgr();
        }
        return adminBillingMgr;
    }

    /**
     * Instantiate an instance of AdminBillingMgr
     * 
     * @return Returns an AdminBillingMgrIf object
     * @throws Exception
     */
    private AdminBillingMgrIf instantiateAdminBillingMgr() throws Exception {
        if (adminBillingMgrConstructor == null) {
            // Any resolution failure marks billing absent. Because this method is private, a
            // subclass cannot override it.
            try {
                adminBillingMgrConstructor = getConstructor(adminBillingMgrKey, adminBillingMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the BillingMgr is not present");
                log.info("Billing functionality has not been installed");
                adminBillingMgrPresent = false;
                return null;
            }
        }
        return (AdminBillingMgrIf) adminBillingMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminSchedulerMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminSchedulerMgrIf object
     * @throws Exception
     */
    public AdminSchedulerMgrIf getAdminSchedulerMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminSchedulerMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminSchedulerMgr();
        }

        if (adminSchedulerMgr == null) {
            adminSchedulerMgr = instantiateAdminSchedulerMgr();
        }
        return adminSchedulerMgr;
    }

    /**
     * Instantiate an instance of AdminSchedulerMgr
     * 
     * @return Returns an AdminSchedulerMgrIf object
     * @throws Exception
     */
    private AdminSchedulerMgrIf instantiateAdminSchedulerMgr() throws Exception {
        if (adminSchedulerMgrConstructor == null) {
            // Any resolution failure marks the scheduler absent. Because this method is private, a
            // subclass cannot override it.
            try {
                adminSchedulerMgrConstructor = getConstructor(adminSchedulerMgrKey, adminSchedulerMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the SchedulerMgr is not present");
                log.info("Scheduler functionality has not been installed");
                adminSchedulerMgrPresent = false;
                return null;
            }
        }
        return (AdminSchedulerMgrIf) adminSchedulerMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminBookableProductMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminBookableProductMgrIf object
     * @throws Exception
     */
    public AdminBookableProductMgrIf getAdminBookableProductMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminBookableProductMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminBookableProductMgr();
        }

        if (adminBookableProductMgr == null) {
            adminBookableProductMgr = instantiateAdminBookableProductMgr();
        }
        return adminBookableProductMgr;
    }

    /**
     * Instantiate an instance of AdminBookableProductMgr
     * 
     * @return Returns an AdminBookableProductMgrIf object
     * @throws Exception
     */
    private AdminBookableProductMgrIf instantiateAdminBookableProductMgr() throws Exception {
        if (adminBookableProductMgrConstructor == null) {
            // Any resolution failure marks the bookable product manager absent. Because this
            // method is private, a subclass cannot override it.
            try {
                adminBookableProductMgrConstructor = getConstructor(adminBookableProductMgrKey, adminBookableProductMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the BookableProductMgr is not present");
                log.info("BookableProduct functionality has not been installed");
                adminBookableProductMgrPresent = false;
                return null;
            }
        }
        return (AdminBookableProductMgrIf) adminBookableProductMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminMiscItemMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminMiscItemMgrIf object
     * @throws Exception
     */
    public AdminMiscItemMgrIf getAdminMiscItemMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminMiscItemMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminMiscItemMgr();
        }

        if (adminMiscItemMgr == null) {
            adminMiscItemMgr = instantiateAdminMiscItemMgr();
        }
        return adminMiscItemMgr;
    }

    /**
     * Instantiate an instance of AdminMiscItemMgr
     * 
     * @return Returns an AdminMiscItemMgrIf object
     * @throws Exception
     */
    private AdminMiscItemMgrIf instantiateAdminMiscItemMgr() throws Exception {
        if (adminMiscItemMgrConstructor == null) {
            // Any resolution failure marks the miscellaneous item manager absent for all
            // factories.
            try {
                adminMiscItemMgrConstructor = getConstructor(adminMiscItemMgrKey, adminMiscItemMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the MiscItemMgr is not present");
                log.info("Miscellaneous Item functionality has not been installed");
                adminMiscItemMgrPresent = false;
                return null;
            }
        }
        return (AdminMiscItemMgrIf) adminMiscItemMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminMiscPriceMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminMiscPriceMgrIf object
     * @throws Exception
     */
    public AdminMiscPriceMgrIf getAdminMiscPriceMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminMiscPriceMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminMiscPriceMgr();
        }

        if (adminMiscPriceMgr == null) {
            adminMiscPriceMgr = instantiateAdminMiscPriceMgr();
        }
        return adminMiscPriceMgr;
    }

    /**
     * Instantiate an instance of AdminMiscPriceMgr
     * 
     * @return Returns an AdminMiscPriceMgrIf object
     * @throws Exception
     */
    private AdminMiscPriceMgrIf instantiateAdminMiscPriceMgr() throws Exception {
        if (adminMiscPriceMgrConstructor == null) {
            // Any resolution failure marks the miscellaneous price manager absent for all
            // factories.
            try {
                adminMiscPriceMgrConstructor = getConstructor(adminMiscPriceMgrKey, adminMiscPriceMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the MiscPriceMgr is not present");
                log.info("Miscellaneous Price functionality has not been installed");
                adminMiscPriceMgrPresent = false;
                return null;
            }
        }
        return (AdminMiscPriceMgrIf) adminMiscPriceMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminShipmentMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminShipmentMgrIf object
     * @throws Exception
     */
    public AdminShipmentMgrIf getAdminShipmentMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminShipmentMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminShipmentMgr();
        }

        if (adminShipmentMgr == null) {
            adminShipmentMgr = instantiateAdminShipmentMgr();
        }
        return adminShipmentMgr;
    }

    /**
     * Instantiate an instance of AdminShipmentMgr
     * 
     * @return Returns an AdminShipmentMgrIf object
     * @throws Exception
     */
    private AdminShipmentMgrIf instantiateAdminShipmentMgr() throws Exception {
        if (adminShipmentMgrConstructor == null) {
            // Any resolution failure marks the shipment manager absent for all factories.
            try {
                adminShipmentMgrConstructor = getConstructor(adminShipmentMgrKey, adminShipmentMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the ShipmentMgr is not present");
                log.info("Miscellaneous Item functionality has not been installed");
                adminShipmentMgrPresent = false;
                return null;
            }
        }
        return (AdminShipmentMgrIf) adminShipmentMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of AdminVelocityContextMgr dependent on whether one has already been created or user has set flag to always
     * create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminVelocityContextMgrIf object
     * @throws Exception
     */
    public AdminVelocityContextMgrIf getAdminVelocityContextMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminVelocityContextMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminVelocityContextMgr();
        }

        if (adminVelocityContextMgr == null) {
            adminVelocityContextMgr = instantiateAdminVelocityContextMgr();
        }
        return adminVelocityContextMgr;
    }

    /**
     * Instantiate an instance of AdminVelocityContextMgr
     * 
     * @return Returns an AdminVelocityContextMgrIf object
     * @throws Exception
     */
    private AdminVelocityContextMgrIf instantiateAdminVelocityContextMgr() throws Exception {
        if (adminVelocityContextMgrConstructor == null) {
            // Any resolution failure marks the velocity context manager absent for all factories.
            try {
                adminVelocityContextMgrConstructor = getConstructor(adminVelocityContextMgrKey, adminVelocityContextMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the VelocityContextMgr is not present");
                log.info("VelocityContext functionality has not been installed");
                adminVelocityContextMgrPresent = false;
                return null;
            }
        }
        return (AdminVelocityContextMgrIf) adminVelocityContextMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Retrieve an instance of MqMgr
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns a MqMgrIf object
     * @throws Exception
     */
    public MqMgrIf getMqMgr(boolean createNew) throws Exception {

        // A static flag. Once MqMgr fails to resolve, every factory returns null here.
        if (!mqMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateMqMgr();
        }

        if (mqMgr == null) {
            mqMgr = instantiateMqMgr();
        }
        return mqMgr;
    }

    /**
     * Instantiate an instance of MqMgr
     * 
     * @return Returns an MqMgrIf object
     * @throws Exception
     */
    private MqMgrIf instantiateMqMgr() throws Exception {
        if (mqMgrConstructor == null) {
            try {
				// A null constructorType asks for a public no-argument constructor, so MqMgr is
				// built without any engine. The class name is still read through eng, so a null
				// eng marks MQ absent.
				mqMgrConstructor = getConstructor(mqMgrKey, null, mqMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the MqMgr is not present");
                log.info("MQ functionality has not been installed");
                mqMgrPresent = false;
                return null;
            }
        }
        // newInstance() with no arguments matches the no-argument constructor chosen by
        // getConstructor.
        return (MqMgrIf) mqMgrConstructor.newInstance();
    }


    /**
     * Retrieve an instance of ExportMgr
     * 
     * @param createNew
     *            True if a new one should always be created
     * @param storefrontEngine 
     * @return Returns a ExportMgrIf object
     * @throws Exception
     */
    public ExportMgrIf getExportMgr(boolean createNew, KKEngIf storefrontEngine) throws Exception {

        // This manager is not optional: a missing ExportMgr class throws instead of returning
        // null. storefrontEngine is only used when a manager is built, so a cached one keeps the
        // engine it was first built with.
        if (createNew) {
            return instantiateExportMgr(storefrontEngine);
        }

        if (exportMgr == null) {
        	exportMgr = instantiateExportMgr(storefrontEngine);
        }
        return exportMgr;
    }

    /**
     * Instantiate an instance of ExportMgr
     * 
     * @return Returns a ExportMgrIf object
     * @param storefrontEngine 
     * @throws Exception
     */
    private ExportMgrIf instantiateExportMgr(KKEngIf storefrontEngine) throws Exception {
        if (exportMgrConstructor == null) {
			// The ExportMgr takes a single KKEngIf, so it is resolved by that type name. The
			// property admin_manager.ExportMgr is still read through eng.
			exportMgrConstructor = getConstructor(exportMgrKey, "com.konakart.appif.KKEngIf", exportMgrDefaultClassName);
        }
        // newInstance takes varargs, so the single engine is wrapped automatically. A null
        // storefrontEngine is passed as one null argument.
        return (ExportMgrIf) exportMgrConstructor.newInstance(storefrontEngine);
    }


    /**
     * Retrieve an instance of AdminPdfMgr dependent on whether one has already been created or user
     * has set flag to always create a new one
     * 
     * @param createNew
     *            True if a new one should always be created
     * @return Returns an AdminPdfMgr object
     * @throws Exception
     */
    public AdminPdfMgrIf getAdminPdfMgr(boolean createNew) throws Exception {

        // A static flag, cleared on the first failed resolution.
        if (!adminPdfMgrPresent) {
            return null;
        }

        if (createNew) {
            return instantiateAdminPdfMgr();
        }

        if (adminPdfMgr == null) {
            adminPdfMgr = instantiateAdminPdfMgr();
        }
        return adminPdfMgr;
    }

    /**
     * Instantiate an instance of AdminPdfMgr
     * 
     * @return Returns an AdminPdfMgrIf object
     * @throws Exception
     */
    private AdminPdfMgrIf instantiateAdminPdfMgr() throws Exception {
        if (adminPdfMgrConstructor == null) {
            // Any resolution failure marks PDF creation absent for all factories. Constructor
            // failures are thrown and leave the flag set.
            try {
                adminPdfMgrConstructor = getConstructor(adminPdfMgrKey, adminPdfMgrDefaultClassName);
            } catch (Exception e) {
                log.info("Detected that the PDF Mgr is not present");
                log.info("PDF creation functionality has not been installed");
                adminPdfMgrPresent = false;
                return null;
            }
        }
        return (AdminPdfMgrIf) adminPdfMgrConstructor.newInstance(new Object[] { eng });
    }

    /**
     * Get a constructor that takes a KKAdminIf as a single argument.
     * 
     * @param key the unique key for the particular manager type
     * @param defaultManagerClassName the default name of the particular manager type
     * 
     * @return the Constructor object
     * @throws Exception
     */
    private Constructor<?> getConstructor(String key, String defaultManagerClassName) throws Exception {
        // Every manager built around eng goes through this overload. The argument type is given as
        // a name because the matching in getConstructor compares type names, not Class objects.
        return getConstructor(key, "com.norronix.appif.KKAdminIf", defaultManagerClassName);
    }

    /**
     * Get a constructor where the constructor accepts a single argument.
     * @param key the unique key for the particular manager type
     * @param constructorType the constructor argument
     * @param defaultManagerClassName the default name of the particular manager type
     * 
     * @return the Constructor object
     * @throws Exception
     */
    protected Constructor<?> getConstructor(String key, String constructorType, String defaultManagerClassName) throws Exception {


        // This check comes before the cast below, so a missing engine is reported as a
        // KKAdminException instead of a NullPointerException. Every optional manager treats any
        // exception from getConstructor as "not installed". So a factory built with a null engine
        // that asks for an optional manager clears that manager's static present flag for every
        // factory in the class loader.
        if (eng == null) {
            throw new KKAdminException("engine is null in MgrFactory");
        }

        // The class name is read from the "konakart" property group under baseKey + "." + key. For
        // example, AdminTaxMgr is looked up as "admin_manager.AdminTaxMgr". The cast requires eng
        // to be a KKAdminBase at runtime; any other KKAdminIf implementation fails here with a
        // ClassCastException. The result ends up in a static constructor field, so the property is
        // read from whichever engine first asks for a manager. Later factories reuse that class
        // even if their own engine's property names a different one.
        String className = ((KKAdminBase) eng).getKonakartPropertyValue("konakart" , baseKey + "." + key);

        // A null or empty property value selects the built-in class. Any other value, including
        // one made only of spaces, is passed to Class.forName as written.
        if (className == null || className.length() == 0) {
            className = defaultManagerClassName;
        }

        if (log.isInfoEnabled()) {
            log.info("Getting class by name (" + className + ") for " + key + " with a " + constructorType + " constructor");
        }

        Class<?> mgrClass = null;
        try {
            // Class.forName(String) loads through the class loader of this factory, so a custom
            // manager class must be visible to that loader.
            mgrClass = Class.forName(className);
        } catch (Exception e) {
            throw new KKException("Unable to instantiate the manager with class name : " + className + " : " + ExceptionUtils.exceptionToString(e));
        } catch (NoClassDefFoundError cdfe) {
            // NoClassDefFoundError is an Error, not an Exception, so the catch above does not see
            // it; it occurs when the class itself is found but something it depends on is not.
            // Both failures become a KKException, which the optional managers read as "not
            // installed".
            throw new KKException("Unable to instantiate the manager with class name : " + className + " due to: "
                    + ExceptionUtils.throwableToString(cdfe));
        }

        // getConstructors returns only public constructors. A manager whose matching constructor
        // is protected or package-private is reported below as having no constructor.
        Constructor<?>[] constructors = mgrClass.getConstructors();
        Constructor<?> engConstructor = null;

        if (constructors != null && constructors.length > 0) {
            for (int i = 0; i < constructors.length; i++) {
                Constructor<?> constructor = constructors[i];

                Class<?>[] parmTypes = constructor.getParameterTypes();

                // Parameter types are compared by exact fully qualified name. A constructor
                // declared with a supertype or subtype of constructorType, such as an
                // implementation class of KKAdminIf, does not match.
                if (parmTypes != null && parmTypes.length == 1) {
                    String parmName = parmTypes[0].getName();
                    if (parmName != null && parmName.equals(constructorType)) {
                        engConstructor = constructor;
                    }
                }
                // A no-argument constructor is accepted only when constructorType is null, which
                // is how instantiateMqMgr asks for one. For every other manager a public
                // no-argument constructor is ignored, even if it is the only one.
                if (parmTypes != null && parmTypes.length == 0 && constructorType == null) {
                    engConstructor = constructor;
                }
            }
        }

        // Reached when the class loads but has no public constructor of the requested shape. For
        // MqMgr the message reads "of type null" although a no-argument constructor was sought.
        if (engConstructor == null) {
            throw new KKException("Could not find a constructor for the class : " + className + ", that requires one parameter of type "
                    + constructorType);
        }

        return engConstructor;
    }

    /**
     * Get a constructor where the constructor accepts a two arguments.
     * @param key the unique key for the particular manager type
     * @param constructorArg1 1st constructor argument
     * @param constructorArg2 2nd constructor argument
     * @param defaultManagerClassName the default name of the particular manager type. Either custom or core.
     * 
     * @return the Constructor object
     * @throws Exception
     */
    protected Constructor<?> get2ArgConstructor(String key, String constructorArg1, String constructorArg2, String defaultManagerClassName) throws Exception {

        // Here eng must already be non-null and a KKAdminBase. There is no engine check before
        // this call, so a null engine fails with a NullPointerException rather than a
        // KKAdminException. The lookup always uses this factory's eng, never the admin engine
        // passed to getAdminImportMgr.
        String className = ((KKAdminBase) eng).getKonakartPropertyValue("konakart" , baseKey + "." + key);

        if (className == null || className.length() == 0) {
            className = defaultManagerClassName;
        }

        Class<?> mgrClass = null;
        try {
            mgrClass = Class.forName(className);
        } catch (Exception e) {
            throw new KKException("Unable to instantiate the manager with class name : " + className + " : " + ExceptionUtils.exceptionToString(e));
        } catch (NoClassDefFoundError cdfe) {
            throw new KKException("Unable to instantiate the manager with class name : " + className + " due to: "
                    + ExceptionUtils.throwableToString(cdfe));
        }

        // Logging happens after Class.forName. A class that fails to load therefore leaves no
        // "Getting class by name" line, unlike the one-argument path, where the line comes first.
        if (log.isInfoEnabled()) {
            log.info("Getting class by name (" + className + ") for " + key + " with a (" + constructorArg1 + ", " + constructorArg2 + ") constructor");
        }

        Constructor<?>[] constructors = mgrClass.getConstructors();
        Constructor<?> engConstructor = null;

        if (constructors != null && constructors.length > 0) {
            for (int i = 0; i < constructors.length; i++) {
                Constructor<?> constructor = constructors[i];

                Class<?>[] parmTypes = constructor.getParameterTypes();

                // Both parameter names must match, and in this order. A constructor taking
                // (KKEngIf, KKAdminIf) is not accepted.
                if (parmTypes != null && parmTypes.length == 2) {
                    String parmName1 = parmTypes[0].getName();
                    String parmName2 = parmTypes[1].getName();
                    if (parmName1 != null && parmName1.equals(constructorArg1) && parmName2 != null && parmName2.equals(constructorArg2)) {
                        engConstructor = constructor;
                    }
                }
                // The no-argument fallback depends only on constructorArg1 being null, and
                // constructorArg2 is then ignored. instantiateAdminImportMgr passes both names, so
                // this branch is never taken for AdminImportMgr.
                if (parmTypes != null && parmTypes.length == 0 && constructorArg1 == null) {
                    engConstructor = constructor;
                }
            }
        }

        // Reached when the class loads but offers no public constructor with exactly these two
        // parameter types.
        if (engConstructor == null) {
            throw new KKException("Could not find a constructor for the class : " + className + ", that requires two parameters of type " + constructorArg1 + " and " + constructorArg2);
        }

        return engConstructor;
    }

}
