/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.importer.xml;

import com.norronix.app.AdminOrder;
import com.norronix.blif.ExportXMLDataIf;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Exports an order as XML: the JDK's long-term bean persistence format, which XMLDecoder reads
 * back into an AdminOrder.
 */
public class ExportXMLData implements ExportXMLDataIf
{
    /**
     * @see com.norronix.blif.ExportXMLDataIf#exportOrderToXmlString(com.norronix.app.AdminOrder)
     */
    public String exportOrderToXmlString(AdminOrder order) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Exception[] failure = new Exception[1];
        try (XMLEncoder enc = new XMLEncoder(out, "UTF-8", true, 0))
        {
            enc.setExceptionListener(e -> failure[0] = e);
            enc.setPersistenceDelegate(BigDecimal.class, new PersistenceDelegate()
            {
                protected Expression instantiate(Object oldInstance, Encoder out)
                {
                    return new Expression(oldInstance, BigDecimal.class, "new",
                            new Object[] { oldInstance.toString() });
                }
            });
            enc.writeObject(order);
        }
        if (failure[0] != null)
        {
            throw failure[0];
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * @see com.norronix.blif.ExportXMLDataIf#exportOrder(com.norronix.app.AdminOrder,
     *      java.lang.String, java.lang.String)
     */
    public void exportOrder(AdminOrder order, String dirName, String fileName) throws Exception
    {
        File dir = new File(dirName);
        dir.mkdirs();
        Files.write(new File(dir, fileName).toPath(),
                exportOrderToXmlString(order).getBytes(StandardCharsets.UTF_8));
    }
}
