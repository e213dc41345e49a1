package com.norronix.bl;
import com.norronix.app.AdminCategoryToTagGroup;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminPublishConfig;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.AdminStoreSearchResult;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import java.util.Calendar;

public class KKAdmin extends KKAdminBase implements KKAdminIf {

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteTagGroup(String sessionId, int id) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTagGroup");
            auditDeletes(userId, null, id, "deleteTagGroup");
            getAdminTagMgr().deleteTagGroup(sessionId, id);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroupSearchResult getTagGroups(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroups");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTagGroups");
            return getAdminTagMgr().getTagGroups(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagSearchResult getTags(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTags");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTags");
            return getAdminTagMgr().getTags(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroupToTag[] getTagGroupToTags(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroupToTags");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTagGroupToTags");
            return getAdminTagMgr().getTagGroupToTags(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTag(String sessionId, AdminTag tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTag");
            int newId = getAdminTagMgr().insertTag(sessionId, tag);
            auditInserts(userId, tag, "insertTag", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTags(String sessionId, AdminTag[] tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTags");
            int newId = getAdminTagMgr().insertTags(sessionId, tag);
            auditInserts(userId, tag, "insertTags", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroup");
            int newId = getAdminTagMgr().insertTagGroup(sessionId, tagGroup);
            auditInserts(userId, tagGroup, "insertTagGroup", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTagGroups(String sessionId, AdminTagGroup[] tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroups");
            int newId = getAdminTagMgr().insertTagGroups(sessionId, tagGroup);
            auditInserts(userId, tagGroup, "insertTagGroups", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertTagGroupToTags(String sessionId, AdminTagGroupToTag tagGroupToTag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroupToTags");
            getAdminTagMgr().insertTagGroupToTags(tagGroupToTag);
            auditInserts(userId, tagGroupToTag, "insertTagGroupToTags", tagGroupToTag.getTagId());
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateTag(String sessionId, AdminTag tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTag");
            auditEdits(userId, tag, "updateTag");
            return getAdminTagMgr().updateTag(sessionId, tag);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTagGroup");
            auditEdits(userId, tagGroup, "updateTagGroup");
            return getAdminTagMgr().updateTagGroup(sessionId, tagGroup);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addTagGroupsToCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addTagGroupsToCategory");
            auditInserts(userId, tagGroups, "addTagGroupsToCategory", -1);
            getAdminTagMgr().addTagGroupsToCategory(tagGroups, categoryId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCategoriesToTagGroups(String sessionId, int tagGroupId, int[] categories) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCategoriesToTagGroups");
            auditInserts(userId, "addCategoriesToTagGroups", Integer.valueOf(tagGroupId));
            getAdminTagMgr().addCategoriesToTagGroups(tagGroupId, categories);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addTagsToProduct(String sessionId, AdminTag[] tags, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addTagsToProduct");
            auditInserts(userId, tags, "addTagsToProduct", -1);
            getAdminTagMgr().addTagsToProduct(tags, productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroup[] getTagGroupsPerCategory(String sessionId, int categoryId, int languageId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroupsPerCategory");
            auditReads(userId, categoryId, "getTagGroupsPerCategory");
            return getAdminTagMgr().getTagGroupsPerCategory(categoryId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getCategoriesPerTagGroup(String sessionId, int tagGroupId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesPerTagGroup");
            auditReads(userId, tagGroupId, "getCategoriesPerTagGroup");
            return getAdminCategoryMgr().getCategoriesPerTagGroup(tagGroupId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminCategoryToTagGroup[] getCategoriesToTagGroups(String sessionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesToTagGroups");
            auditReads(userId, -1, "getCategoriesToTagGroups");
            return getAdminCategoryMgr().getCategoriesToTagGroups();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTag[] getTagsPerProduct(String sessionId, int productId, int languageId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagsPerProduct");
            auditReads(userId, productId, "getTagsPerProduct");
            return getAdminTagMgr().getTagsPerProduct(productId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTagGroupsFromCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeTagGroupsFromCategory");
            auditDeletesForArray(userId, tagGroups, categoryId, "removeTagGroupsFromCategory");
            getAdminTagMgr().removeTagGroupsFromCategory(tagGroups, categoryId);
        } catch(Throwable e){
            throw manageThrowable(e);
        }  
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTagsFromProduct(String sessionId, AdminTag[] tags, int productId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeTagsFromProduct");
            auditDeletesForArray(userId,tags,productId, "removeTagsFromProduct");
            getAdminTagMgr().removeTagsFromProduct(tags, productId);
        } catch(Throwable e){
            throw manageThrowable(e);
        }    
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateCachedConfigurations(String sessionId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCachedConfigurations");
            if (log.isInfoEnabled()) {
               log.info("KKAdmin refreshing Admin Engine caches - by userId " + userId);
            }
            getAdminConfigurationMgr().updateConfigCaches();
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public void publishProducts(String sessionId,  AdminPublishConfig adminPublishconfig) throws KKAdminException {
       if (log.isWarnEnabled()){
          log.warn("Publish Products Functionality No Longer Supported");
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKonakartPropertyValue(String sessionId, String section, String propertyName) throws KKAdminException {
        if (section != null && propertyName != null) {
            int customerId = -1;
            try {
                customerId = getAdminSecurityMgr().checkSession(sessionId, "getKonakartPropertyValue");
            } catch (Throwable e) {
                throw manageThrowable(e);
            }
            checkStoreStatus(customerId);
            if (section.equalsIgnoreCase("konakart")){
                if (kkConfig == null){
                    throw new KKAdminException("getKonakartPropertyValue() kkConfig not yet initialised");
                }
                return kkConfig.getString(propertyName);
            } else if (section.equalsIgnoreCase("torque")){
                return torqueConfig.getString(propertyName);
            } else {
                throw new KKAdminException("Unknown Properties File Section: " + "'" + section + "'");
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAllProductsToSearchEngine(String sessionId, boolean async) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addAllProductsToSearchEngine");
            auditInserts(userId, "addAllProductsToSearchEngine", null);
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().addAllProductsToSearchEngine(async);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addProductToSearchEngine(String sessionId, int productId) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProductToSearchEngine");
            auditInserts(userId, "addProductToSearchEngine id = " + productId, null);
            checkManagerExists(getAdminSolrMgr(),"Solr");
            getAdminSolrMgr().addProductToSearchEngine(productId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAllProductsFromSearchEngine(String sessionId, boolean async) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeAllProductsFromSearchEngine");
            auditDeletes(userId, null, 0, "removeAllProductsFromSearchEngine");
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().removeAllProductsFromSearchEngine(async);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeProductFromSearchEngine(String sessionId, int productId) throws KKAdminException{
        try{
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductFromSearchEngine");
            auditDeletes(userId, null, productId, "removeProductFromSearchEngine");
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().removeProductFromSearchEngine(productId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertConfigurationGroup(String sessionId,
            AdminConfigurationGroup configGroup) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigurationGroup");
            int id = getAdminConfigurationMgr().insertConfigurationGroup(configGroup);
            auditInserts(userId, configGroup, "insertConfigurationGroup",id);
            return id;
        } catch (Throwable e){
              throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertConfiguration(String sessionId, KKConfiguration config) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfiguration");
            int id = getAdminConfigurationMgr().insertConfiguration(config);
            auditInserts(userId, config, "insertConfiguration",id);
            return id;
        } catch (Throwable e){
              throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeMallStore(String sessionId, String storeId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeMallStore");
            getAdminStoreMgr().removeStoreDB(storeId);
            auditDeletes(userId, "removeMallStore", storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteMallStore(String sessionId, String storeId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMallStore");
            getAdminStoreMgr().deleteStoreDB(storeId);
            auditDeletes(userId, "deleteMallStore", storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminStoreSearchResult getMallStores(AdminStoreSearch search, int offset,
            int size) throws KKAdminException {
        try{
            AdminStoreSearchResult assr = getAdminStoreMgr().getStoresDB(search, offset, size);
            return assr;
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertMallStore(String sessionId, AdminStore store) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMallStore");
            getAdminStoreMgr().insertStore(store, userId);
            auditInserts(userId, "insertMallStore", store);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cloneStore(String sessionId, AdminNewStoreOptions options, String storeToCloneId, AdminStore newStore)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "cloneMallStore");
            getAdminStoreMgr().cloneStore(options, storeToCloneId, newStore, userId);
            auditInserts(userId, "cloneMallStore", newStore);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateMallStore(String sessionId, AdminStore store) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMallStore");
            getAdminStoreMgr().updateStoreDB(store);
            auditEdits(userId, store, store.getStoreId(), "updateMallStore");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean doesMallStoreExist(String storeId) throws KKAdminException {
        try{
            return getAdminStoreMgr().doesStoreExistDB(storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProductQuantity(String sessionId, String sku, int id, int quantity, int operation)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductQuantity");
            getAdminProductMgr().setProductQuantity(sku, id, quantity, operation);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(quantity).append("-").append(operation);
            auditEdits(userId, null, auditData.toString(),"setProductQuantity");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProductQuantityWithOptions(String sessionId, String sku, int id, int quantity, int operation,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductQuantityWithOptions");
            getAdminProductMgr().setProductQuantityWithOptions(sku, id, quantity, operation, mgrOptions);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(quantity).append("-").append(operation);
            auditEdits(userId, null, auditData.toString(),"setProductQuantityWithOptions");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void setProductAvailability(String sessionId, String sku, int id, java.util.Calendar dateAvailable)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductAvailability");
            getAdminProductMgr().setProductAvailability(sku, id, dateAvailable);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(dateAvailable);
            auditEdits(userId, null, auditData.toString(),"setProductAvailability");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void setProductAvailabilityWithOptions(String sessionId, String sku, int id, java.util.Calendar dateAvailable,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductAvailabilityWithOptions");
            getAdminProductMgr().setProductAvailabilityWithOptions(sku, id, dateAvailable, mgrOptions);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(dateAvailable);
            auditEdits(userId, null, auditData.toString(),"setProductAvailabilityWithOptions");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Calendar getProductAvailability(String sessionId, String sku, int id) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAvailability");
            auditReads(userId, new String(sku + " - " + id),"getProductAvailability");
            return getAdminProductMgr().getProductAvailability(sku, id);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Calendar getProductAvailabilityWithOptions(String sessionId, String sku, int id,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAvailabilityWithOptions");
            auditReads(userId, new String(sku + " - " + id),"getProductAvailabilityWithOptions");
            return getAdminProductMgr().getProductAvailabilityWithOptions(sku, id, mgrOptions);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getProductQuantity(String sessionId, String sku, int id) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductQuantity");
            auditReads(userId, new String(sku + " - " + id),"getProductQuantity");
            return getAdminProductMgr().getProductQuantity(sku, id);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

}
