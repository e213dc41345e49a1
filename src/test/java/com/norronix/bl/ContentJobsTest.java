package com.norronix.bl;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminContent;
import com.norronix.app.AdminContentSearch;
import com.norronix.app.AdminContentType;
import com.norronix.app.AdminContentTypeSearch;
import com.norronix.app.AdminDataDescriptor;

import org.junit.jupiter.api.Test;

/**
 * Content management, which this edition refuses.
 */
public class ContentJobsTest extends EngineTestBase
{
    @Test
    void contentAndContentTypesAreRefusedInThisEdition() throws Exception
    {
        CatalogueJobsBase.assertRefused("only available in the Business or Enterprise Editions",
                () -> eng.getContents(sessionId, new AdminContentSearch(), new AdminDataDescriptor()),
                () -> eng.getContent(sessionId, 1), () -> eng.insertContent(sessionId, new AdminContent()),
                () -> eng.updateContent(sessionId, new AdminContent()), () -> eng.deleteContent(sessionId, 1),
                () -> eng.getContentTypes(sessionId, new AdminContentTypeSearch(), null),
                () -> eng.getContentType(sessionId, 1), () -> eng.insertContentType(sessionId, new AdminContentType()),
                () -> eng.updateContentType(sessionId, new AdminContentType()),
                () -> eng.deleteContentType(sessionId, 1));
    }
}
