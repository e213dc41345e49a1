/*
 * Checks image handling through eng. scaleImage writes a copy fitted within a width and height at
 * the same aspect ratio. addImage and removeImage store and clear the images of a product (subject
 * 1) or a manufacturer (subject 2) under IMG_BASE. Static helpers make blank source images in a
 * temporary directory, read sizes back, insert a product with its own category and manufacturer,
 * and build the option objects. Missing, undecodable or unknown inputs throw KKAdminException,
 * while scaling a missing file returns false.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryDescription;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.KKAdminException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Image handling through KKAdmin: scaling, and adding and removing the images of products and
 * manufacturers under IMG_BASE_PATH (target/norronix/images).
 */
public class ImageJobsTest extends EngineTestBase
{
    /**
     * Root of stored images, relative to the working directory; the image paths the engine saves
     * for products and manufacturers are relative to it, so tests prefix it to reach the files.
     */
    static final String IMG_BASE = "target/norronix/images/";

    /**
     * JUnit creates a fresh directory per test and removes it afterwards; the source images live
     * here, outside IMG_BASE.
     */
    @TempDir
    File src;

    /**
     * Writes a blank image of the size given, in the format of the file name's extension
     */
    public static File image(File dir, String name, int width, int height) throws Exception
    {
        // The format name is the text after the last dot, so "a.png" is written as png and "b.jpg"
        // as jpg; a name without a dot passes the whole name.
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB),
                name.substring(name.lastIndexOf('.') + 1), f);
        return f;
    }

    /**
     * @return "widthxheight" of the image file
     */
    public static String size(String fileName) throws Exception
    {
        BufferedImage img = ImageIO.read(new File(fileName));
        return img.getWidth() + "x" + img.getHeight();
    }

    /**
     * Inserts a product (with a new manufacturer and category) holding the image names given
     * 
     * @return the product id
     */
    public static int insertProduct(String image, String image2) throws Exception
    {
        int langId = eng.getDefaultLanguage().getId();
        AdminCategory cat = new AdminCategory();
        AdminCategoryDescription cd = new AdminCategoryDescription();
        cd.setLanguageId(langId);
        cd.setName("Image jobs");
        cat.setDescriptions(new AdminCategoryDescription[] { cd });
        // The category is inserted first so the product can refer to it by the id set here.
        cat.setId(eng.insertCategory(sessionId, cat));

        AdminProduct prod = new AdminProduct();
        prod.setModel("IMG-" + System.nanoTime());
        prod.setImage(image);
        prod.setImage2(image2);
        prod.setPriceExTax(BigDecimal.ONE);
        prod.setWeight(BigDecimal.ONE);
        prod.setTaxClassId(1);
        // Each product gets a fresh manufacturer, and the nanosecond model keeps model and name
        // unique.
        prod.setManufacturerId(insertManufacturer());
        prod.setCategories(new AdminCategory[] { cat });
        AdminProductDescription pd = new AdminProductDescription();
        pd.setLanguageId(langId);
        pd.setName(prod.getModel());
        pd.setDescription("Image jobs");
        prod.setDescriptions(new AdminProductDescription[] { pd });
        // Inserted through the product manager, returning the new id that the image options take.
        return mgrs().getAdminProdMgr(true).insertProduct(prod);
    }

    static int insertManufacturer() throws Exception
    {
        AdminManufacturer manu = new AdminManufacturer();
        manu.setName("Image jobs " + System.nanoTime());
        AdminManufacturerInfo info = new AdminManufacturerInfo();
        info.setLanguageId(eng.getDefaultLanguage().getId());
        info.setUrl("https://example.com");
        manu.setInfos(new AdminManufacturerInfo[] { info });
        return eng.insertManufacturer(sessionId, manu);
    }

    /**
     * Subject picks the owner type: these tests use 1 for products, 2 for manufacturers and 9 as
     * an unknown; a null source leaves the filename null, as the removeImage calls need.
     */
    static AdminImageOptions options(int subject, int id, File source)
    {
        AdminImageOptions opts = new AdminImageOptions();
        opts.setSubject(subject);
        opts.setId(id);
        opts.setSourceFullFilename((source == null) ? null : source.getPath());
        return opts;
    }

    static AdminScaleOptions scale(File source, String target, int width, int height)
    {
        AdminScaleOptions opts = new AdminScaleOptions();
        opts.setSourceFileName(source.getPath());
        opts.setTargetFileName(target);
        opts.setWidth(width);
        opts.setHeight(height);
        return opts;
    }

    @Test
    public void scaleAddAndRemoveImages() throws Exception
    {
        File a = image(src, "a.png", 400, 200);
        File b = image(src, "b.jpg", 100, 300);
        String target = IMG_BASE + "scale-" + System.nanoTime() + "/";
        assertTrue(eng.scaleImage(sessionId, scale(a, target + "a.png", 100, 100)));
        // Fitting 400x200 into 100x100 scales both sides by a quarter to keep the ratio, giving
        // 100x50.
        assertEquals("100x50", size(target + "a.png"));
        // one that already fits is copied unscaled
        assertTrue(eng.scaleImage(sessionId, scale(b, target + "b.jpg", 360, 360)));
        assertEquals("100x300", size(target + "b.jpg"));

        int prodId = insertProduct(null, null);
        AdminImageOptions opts = options(1, prodId, a);
        opts.setCrc("crc-a");
        // The crc set here comes back as the product's imageCrc.
        eng.addImage(sessionId, opts);
        // A second addImage for the same product fills image2 and leaves image on a.png.
        eng.addImage(sessionId, options(1, prodId, b));
        AdminProduct prod = mgrs().getAdminProdMgr(true).getProductImageFields(prodId);
        String dir = prod.getImageDir();
        // The product directory is chosen from the first character of the product's uuid under
        // prod/.
        assertTrue(dir.startsWith("prod/" + prod.getUuid().charAt(0) + "/"), dir);
        assertEquals(dir + "a.png", prod.getImage());
        assertEquals(dir + "b.jpg", prod.getImage2());
        assertEquals("crc-a", prod.getImageCrc());
        // The stored product image keeps the 400x200 size of its source.
        assertEquals("400x200", size(IMG_BASE + prod.getImage()));

        eng.removeImage(sessionId, options(1, prodId, null));
        prod = mgrs().getAdminProdMgr(true).getProductImageFields(prodId);
        assertNull(prod.getImage());
        assertNull(prod.getImage2());
        // Removal deletes both files as well as nulling the fields.
        assertFalse(new File(IMG_BASE + dir + "a.png").exists());
        assertFalse(new File(IMG_BASE + dir + "b.jpg").exists());

        int manuId = insertManufacturer();
        opts = options(2, manuId, b);
        // The target filename names the stored manufacturer image, which goes under manufacturer/
        // below IMG_BASE.
        opts.setTargetFilename("m" + manuId + ".jpg");
        eng.addImage(sessionId, opts);
        assertEquals("manufacturer/m" + manuId + ".jpg", eng.getManufacturer(manuId).getImage());
        assertTrue(new File(IMG_BASE + "manufacturer/m" + manuId + ".jpg").exists());
        eng.removeImage(sessionId, options(2, manuId, null));
        assertNull(eng.getManufacturer(manuId).getImage());
        assertFalse(new File(IMG_BASE + "manufacturer/m" + manuId + ".jpg").exists());
    }

    @Test
    public void missingAndUnknownImagesAndSubjects() throws Exception
    {
        File a = image(src, "a.png", 40, 20);
        File none = new File(src, "none.png");
        File text = new File(src, "text.png");
        Files.writeString(text.toPath(), "not an image");
        String target = IMG_BASE + "scale-" + System.nanoTime() + "/";

        // A missing source returns false, while an existing file that is not an image throws.
        assertFalse(eng.scaleImage(sessionId, scale(none, target + "n.png", 10, 10)));
        KKAdminException e = assertThrows(KKAdminException.class,
                () -> eng.scaleImage(sessionId, scale(text, target + "t.png", 10, 10)));
        // UpdateImages copies such an image unscaled on this message
        assertTrue(e.getMessage().contains("Image type '"), e.getMessage());

        int prodId = insertProduct(null, null);
        // A missing source, id -1 for either subject, and unknown subject 9 all throw, and the
        // product is left without an image.
        assertThrows(KKAdminException.class, () -> eng.addImage(sessionId, options(1, prodId, none)));
        assertThrows(KKAdminException.class, () -> eng.addImage(sessionId, options(1, -1, a)));
        assertThrows(KKAdminException.class, () -> eng.addImage(sessionId, options(2, -1, a)));
        assertThrows(KKAdminException.class, () -> eng.addImage(sessionId, options(9, prodId, a)));
        assertNull(mgrs().getAdminProdMgr(true).getProductImageFields(prodId).getImage());
        // nothing to remove for an unknown id
        eng.removeImage(sessionId, options(1, -1, null));
        eng.removeImage(sessionId, options(2, -1, null));
    }
}
