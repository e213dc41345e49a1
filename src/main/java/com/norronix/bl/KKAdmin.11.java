package com.norronix.bl;

import java.util.Arrays;

import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.norronix.app.AdminBookableProductOptions;
import com.norronix.app.AdminBooking;
import com.norronix.app.AdminBookingSearch;
import com.norronix.app.AdminBookingSearchResult;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminMiscItemType;
import com.norronix.app.AdminProdAttrDesc;
import com.norronix.app.AdminProdAttrDescSearch;
import com.norronix.app.AdminProdAttrDescSearchResult;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProdAttrTemplateSearch;
import com.norronix.app.AdminProdAttrTemplateSearchResult;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Admin entry points for custom product attributes, bookings, catalogs and miscellaneous items.
 * Each method follows the same order: an optional feature check, then the session check, then
 * auditing, then the manager call. Every Throwable is passed to manageThrowable and its result is
 * thrown, so a method ends either by returning or with that exception.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf
{
    @Override
    public int deleteProdAttrTemplate(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            // This runs before the session check, so a call to a feature without its manager fails
            // even when the session is invalid. The text names the feature in that failure.
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProdAttrTemplate");
            Object obj = null;
            // The template is read before the delete only when detailed delete auditing is on,
            // because it can no longer be read afterwards. When the setting is off, obj stays null
            // and only the id is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProdAttrMgr().getProdAttrTemplate(id);
            }
            // The audit is written before the delete, so it is recorded even if the delete then
            // fails.
            auditDeletes(userId, obj, id, "deleteProdAttrTemplate");
            return getAdminProdAttrMgr().deleteProdAttrTemplate(id);
        } catch (Throwable e)
        {
            // This also catches Errors and runtime exceptions, not only KKAdminException.
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc getProdAttrDesc(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDesc");
            // Reads of a single object audit its id. List and count reads audit -1 instead.
            auditReads(userId, id, "getProdAttrDesc");
            return getAdminProdAttrMgr().getProdAttrDesc(id);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDescSearchResult getProdAttrDescs(String sessionId, AdminProdAttrDescSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescs");
            // -1 is the audit id when the read covers no single object.
            auditReads(userId, -1, "getProdAttrDescs");
            return getAdminProdAttrMgr().getProdAttrDescs(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc[] getProdAttrDescsForTemplate(String sessionId, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescsForTemplate");
            auditReads(userId, -1, "getProdAttrDescsForTemplate");
            return getAdminProdAttrMgr().getProdAttrDescsForTemplate(templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc[] getProdAttrDescsForTemplates(String sessionId, AdminProdAttrTemplate[] templates)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescsForTemplates");
            auditReads(userId, -1, "getProdAttrDescsForTemplates");
            return getAdminProdAttrMgr().getProdAttrDescsForTemplates(templates);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrTemplate getProdAttrTemplate(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrTemplate");
            auditReads(userId, id, "getProdAttrTemplate");
            return getAdminProdAttrMgr().getProdAttrTemplate(id);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrTemplateSearchResult getProdAttrTemplates(String sessionId, AdminProdAttrTemplateSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrTemplates");
            auditReads(userId, -1, "getProdAttrTemplates");
            return getAdminProdAttrMgr().getProdAttrTemplates(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProdAttrDesc");
            int attrDescId = getAdminProdAttrMgr().insertProdAttrDesc(attrDesc);
            // The audit comes after the insert because the new id only exists once the insert has
            // run. If the insert throws, no audit is written.
            auditInserts(userId, attrDesc, "insertProdAttrDesc", attrDescId);
            return attrDescId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProdAttrTemplate");
            int templateId = getAdminProdAttrMgr().insertProdAttrTemplate(template);
            auditInserts(userId, template, "insertProdAttrTemplate", templateId);
            return templateId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void removeProdAttrDescsFromTemplate(String sessionId, AdminProdAttrDesc[] attrDescs, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProdAttrDescsFromTemplate");
            // The audit takes the whole array plus the template id and is written before the
            // removal runs.
            auditDeletesForArray(userId, attrDescs, templateId, "removeProdAttrDescsFromTemplate");
            getAdminProdAttrMgr().removeProdAttrDescsFromTemplate(attrDescs, templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addProdAttrDescsToTemplate(String sessionId, AdminProdAttrDesc[] attrDescs, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProdAttrDescsToTemplate");
            // No new id is created when descriptors are linked to a template, so -1 is audited.
            // The template id is not part of this audit.
            auditInserts(userId, attrDescs, "addProdAttrDescsToTemplate", -1);
            getAdminProdAttrMgr().addProdAttrDescsToTemplate(attrDescs, templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProdAttrDesc");
            int attrDescId = getAdminProdAttrMgr().updateProdAttrDesc(attrDesc);
            // The audit follows the update, so a failed update leaves no audit entry.
            // updateBooking and updateCatalog audit before the call instead.
            auditEdits(userId, attrDesc, "updateProdAttrDesc");
            return attrDescId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProdAttrTemplate");
            int templateId = getAdminProdAttrMgr().updateProdAttrTemplate(template);
            auditEdits(userId, template, "updateProdAttrTemplate");
            return templateId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getTemplateCountPerProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTemplateCountPerProdAttrDesc");
            auditReads(userId, -1, "getTemplateCountPerProdAttrDesc");
            return getAdminProdAttrMgr().getTemplateCountPerProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getProductCountPerProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductCountPerProdAttrDesc");
            auditReads(userId, -1, "getProductCountPerProdAttrDesc");
            return getAdminProdAttrMgr().getProductCountPerProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProductsUsingProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProductsUsingProdAttrDesc");
            // No object is passed here, so the descriptor id is audited as text.
            auditEdits(userId, "updateProductsUsingProdAttrDesc", String.valueOf(attrDescId));
            return getAdminProdAttrMgr().updateProductsUsingProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProductsUsingTemplates(String sessionId, int[] templateIds)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProductsUsingTemplates");
            // The ids are audited as text, for example {3, 7} becomes "[3, 7]". A null array is
            // audited as "null".
            auditEdits(userId, "updateProductsUsingTemplates", (templateIds == null ? "null" : Arrays.toString(templateIds)));
            return getAdminProdAttrMgr().updateProductsUsingTemplates(templateIds);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getProductCountPerTemplate(String sessionId, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductCountPerTemplate");
            auditReads(userId, -1, "getProductCountPerTemplate");
            return getAdminProdAttrMgr().getProductCountPerTemplate(templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public NameValue[] callPaymentModule(String sessionId, String moduleClassName, PaymentOptions options)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "callPaymentModule");
            // This is audited as an insert under a name that includes the module class, for
            // example "callPaymentModule-" followed by that class name. No manager-presence check
            // comes first.
            auditInserts(userId, "callPaymentModule-"+moduleClassName, options);
            return getModulesMgr().callPaymentModule(moduleClassName, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminBookingSearchResult getBookings(String sessionId, AdminBookingSearch search, int offset, int size, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            // All booking calls need the bookable product manager and report "Bookable Products"
            // when it is absent.
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getBookings");
            auditReads(userId, -1, "getBookings");
            return getAdminBookableProductMgr().getBookings(search, offset, size, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertBooking");
            int id = getAdminBookableProductMgr().insertBooking(booking, options);
            // The booking's audit entry carries the id returned by the insert.
            auditInserts(userId, booking, "insertBooking", id);
            return id;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateBooking");
            // The audit is written before the update, so it is recorded even when the update
            // throws.
            auditEdits(userId, booking, "updateBooking");
            getAdminBookableProductMgr().updateBooking(booking, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteBooking(String sessionId, int bookingId, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteBooking");
            // Unlike the other deletes, no object is fetched for detailed delete auditing. Only
            // the booking id is audited.
            auditDeletes(userId, bookingId, "deleteBooking");
            getAdminBookableProductMgr().deleteBooking(bookingId, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteCatalog(String sessionId, int catalogId)
            throws KKAdminException
    {
        try
        {
            // The catalog methods go straight to the session check, with no manager-presence
            // check.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCatalog");
            Object obj = null;
            // The catalog is fetched only for detailed delete auditing and before it is deleted.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProductMgr().getCatalogById(catalogId);
            }
            auditDeletes(userId, obj, catalogId, "deleteCatalog");
            getAdminProductMgr().deleteCatalog(catalogId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteCatalogWithOptions(String sessionId, int catalogId, AdminDeleteCatalogOptions options)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCatalogWithOptions");
            Object obj = null;
            // This follows the same pre-delete fetch as deleteCatalog. The delete options are not
            // audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProductMgr().getCatalogById(catalogId);
            }
            auditDeletes(userId, obj, catalogId, "deleteCatalogWithOptions");
            getAdminProductMgr().deleteCatalogWithOptions(catalogId, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCatalogSearchResult getCatalogs(String sessionId, AdminCatalogSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogs");
            auditReads(userId, -1, "getCatalogs");
            return getAdminProductMgr().getCatalogs(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertCatalog(String sessionId, AdminCatalog catalog)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCatalog");
            int id = getAdminProductMgr().insertCatalog(catalog);
            auditInserts(userId, catalog, "insertCatalog", id);
            return id;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateCatalog(String sessionId, AdminCatalog catalog)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCatalog");
            auditEdits(userId, catalog, "updateCatalog");
            getAdminProductMgr().updateCatalog(catalog);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCatalog getCatalogById(String sessionId, int catalogId)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogById");
            auditReads(userId, catalogId, "getCatalogById");
            return getAdminProductMgr().getCatalogById(catalogId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteMiscItemType(String sessionId, int miTypeId, boolean deleteChildren)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscItemType");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                AdminSearch search = new AdminSearch();
                // Set the id and languageId to non default values so that we get 
                // back all the text descriptions for the misc item type with the specified id
                search.setId(miTypeId);
                search.setLanguageId(-1);
                
                // Offset 0 and size 1 ask for at most one type, with all of its language
                // descriptions because of the -1 language id.
                AdminMiscItemType [] miTypes = getAdminMiscItemMgr().getMiscItemTypes(search, 0, 1);
                if (miTypes != null)
                {
                    // Only the first returned type is audited.
                    obj = miTypes[0];
                }
            }
            auditDeletes(userId, obj, miTypeId, "deleteMiscItemType");
            getAdminMiscItemMgr().deleteMiscItemType(miTypeId, deleteChildren);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminMiscItemType[] getMiscItemTypes(String sessionId, AdminSearch search,
            int offset, int size) throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItemTypes");
            // When search is null, -1 is audited, as for other reads with no single object.
            int objId = -1;
            if (search != null)
            {
                objId = search.getId();
            }
            auditReads(userId, objId, "getMiscItemTypes");
            return getAdminMiscItemMgr().getMiscItemTypes(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertMiscItemType(String sessionId, AdminMiscItemType[] miTypes)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscItemType");
            int newId = getAdminMiscItemMgr().insertMiscItemType(miTypes);
            // The new id is known only after the insert, and only the first array element is
            // passed to the audit.
            auditInserts(userId, miTypes[0], "insertMiscItemType", newId);
            return newId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateMiscItemType(String sessionId, AdminMiscItemType[] miTypes)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscItemType");
            getAdminMiscItemMgr().updateMiscItemType(miTypes);
            // The audit runs after the update and records only the first array element.
            auditEdits(userId, miTypes[0], "updateMiscItemType");
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteMiscItem(String sessionId, int miId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscItemType");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                AdminSearch search = new AdminSearch();
                // Set the id and languageId to non default values so that we get 
                // back all the text descriptions for the misc item with the specified id
                search.setId(miId);
                search.setLanguageId(-1);
                
                // This asks for at most one item, covering all of its language descriptions.
                AdminMiscItemSearchResult misr = getAdminMiscItemMgr().getMiscItems(search, 0, 1);
                AdminMiscItem[] mis = misr.getMiscItems();
                // If no item matches, obj stays null and the delete is audited by id alone.
                if (mis != null && mis.length >= 1)
                {
                    obj = mis[0];
                }
            }
            auditDeletes(userId, obj, miId, "deleteMiscItem");
            getAdminMiscItemMgr().deleteMiscItem(miId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminMiscItemSearchResult getMiscItems(String sessionId, AdminSearch search, int offset,
            int size) throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItems");
            // The audit uses the search id when a search is given and -1 otherwise. The search
            // itself is passed unchanged to the manager.
            int objId = -1;
            if (search != null)
            {
                objId = search.getId();
            }
            auditReads(userId, objId, "getMiscItems");
            return getAdminMiscItemMgr().getMiscItems(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

}
