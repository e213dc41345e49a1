package com.norronix.bl;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProdAttrDesc;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminSuggestion;

import org.junit.jupiter.api.Test;

/**
 * The catalogue add-ons of the Business and Enterprise editions answer this edition's refusal:
 * Custom product attributes, misc items, misc prices, bookings and the search
 * engine (their managers are not installed), suggestions and vendor reviews (the code
 * refuses).
 */
public class CatalogueAddOnJobsTest extends CatalogueJobsBase
{
    private static final String NOT_INSTALLED = "has not been installed";

    @Test
    public void customProductAttributesAreNotInstalled()
    {
        assertRefused(NOT_INSTALLED, () -> eng.getProdAttrDesc(sessionId, 1),
                () -> eng.getProdAttrDescs(sessionId, null, 0, 10),
                () -> eng.insertProdAttrDesc(sessionId, new AdminProdAttrDesc()),
                () -> eng.updateProdAttrDesc(sessionId, new AdminProdAttrDesc()),
                () -> eng.deleteProdAttrDesc(sessionId, 1), () -> eng.deleteProdAttrDescWithOptions(sessionId, 1, null),
                () -> eng.getProdAttrTemplate(sessionId, 1), () -> eng.getProdAttrTemplates(sessionId, null, 0, 10),
                () -> eng.insertProdAttrTemplate(sessionId, new AdminProdAttrTemplate()),
                () -> eng.updateProdAttrTemplate(sessionId, new AdminProdAttrTemplate()),
                () -> eng.deleteProdAttrTemplate(sessionId, 1), () -> eng.getProdAttrDescsForTemplate(sessionId, 1),
                () -> eng.getProdAttrDescsForTemplates(sessionId, null),
                () -> eng.addProdAttrDescsToTemplate(sessionId, null, 1),
                () -> eng.removeProdAttrDescsFromTemplate(sessionId, null, 1),
                () -> eng.getTemplateCountPerProdAttrDesc(sessionId, 1),
                () -> eng.getProductCountPerProdAttrDesc(sessionId, 1),
                () -> eng.getProductCountPerTemplate(sessionId, 1),
                () -> eng.updateProductsUsingProdAttrDesc(sessionId, 1),
                () -> eng.updateProductsUsingTemplates(sessionId, new int[] { 1 }));
    }

    @Test
    public void miscItemsPricesBookingsAndSearchEngineAreNotInstalled()
    {
        assertRefused(NOT_INSTALLED, () -> eng.getMiscItemTypes(sessionId, null, 0, 10),
                () -> eng.insertMiscItemType(sessionId, null), () -> eng.updateMiscItemType(sessionId, null),
                () -> eng.deleteMiscItemType(sessionId, 1, false), () -> eng.getMiscItems(sessionId, null, 0, 10),
                () -> eng.insertMiscItems(sessionId, null), () -> eng.updateMiscItems(sessionId, null),
                () -> eng.deleteMiscItem(sessionId, 1));
        assertRefused(NOT_INSTALLED, () -> eng.getMiscPrices(sessionId, null),
                () -> eng.insertMiscPrices(sessionId, null), () -> eng.updateMiscPrices(sessionId, null),
                () -> eng.deleteMiscPrices(sessionId, null));
        assertRefused(NOT_INSTALLED, () -> eng.getBookings(sessionId, null, 0, 10, null),
                () -> eng.insertBooking(sessionId, null, null), () -> eng.updateBooking(sessionId, null, null),
                () -> eng.deleteBooking(sessionId, 1, null));
        assertRefused(NOT_INSTALLED, () -> eng.addAllProductsToSearchEngine(sessionId, false),
                () -> eng.addProductToSearchEngine(sessionId, 1),
                () -> eng.removeAllProductsFromSearchEngine(sessionId, false),
                () -> eng.removeProductFromSearchEngine(sessionId, 1));
    }

    @Test
    public void suggestionsAndVendorReviewsAreRefused()
    {
        assertRefused("only available in the Enterprise Edition",
                () -> eng.getSuggestions(sessionId, new AdminSuggestion(), null),
                () -> eng.insertSuggestions(sessionId, new AdminSuggestion[0]),
                () -> eng.deleteSuggestions(sessionId, new AdminSuggestion()));
        AdminDataDescriptor dd = new AdminDataDescriptor();
        assertRefused("only available in the Business or Enterprise Editions",
                () -> eng.getVendorReviews(sessionId, dd, null), () -> eng.getVendorReview(sessionId, 1),
                () -> eng.getReviewsPerVendor(sessionId, dd, 1), () -> eng.deleteVendorReview(sessionId, 1),
                () -> eng.deleteVendorReviewsPerCustomer(sessionId, 1));
    }
}
