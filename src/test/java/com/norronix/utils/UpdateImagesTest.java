/*
 * Makes source images and products with the ImageJobsTest helpers, then runs UpdateImages with the
 * admin login and the source directory. It then reads each product's image fields back and checks
 * the pixel sizes of the files written under target/norronix/images.
 */
package com.norronix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminProduct;
import com.norronix.bl.ImageJobsTest;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * UpdateImages scales the images of every product from the source directory into the image
 * tree under IMG_BASE_PATH and points each product's main image at its big copy.
 */
public class UpdateImagesTest extends EngineTestBase
{
    @TempDir
    File src;

    @Test
    public void scalesEachProductsImagesAndSkipsMissingFiles() throws Exception
    {
        // One landscape image at 2:1 and one portrait image at 1:3 check scaling in both
        // directions.
        ImageJobsTest.image(src, "a.png", 400, 200);
        ImageJobsTest.image(src, "b.jpg", 100, 300);
        int prodA = ImageJobsTest.insertProduct("a.png", null);
        // Product B names a second image that is not in the source directory.
        int prodB = ImageJobsTest.insertProduct("b.jpg", "missing.png");

        UpdateImages.processArgs(new String[] { "-u", ADMIN_USER, "-p", ADMIN_PASSWORD, "-sid",
                src.getPath() });

        AdminProduct a = mgrs().getAdminProdMgr(true).getProductImageFields(prodA);
        // The file names are built from the image dir, the uuid, "_<image number>_" and the size
        // name.
        String stub = "target/norronix/images/" + a.getImageDir() + a.getUuid() + "_1_";
        assertEquals(a.getImageDir() + a.getUuid() + "_1_big.png", a.getImage());
        // The copies keep the 2:1 ratio: 360x180, 150x75, 80x40, 60x30.
        assertEquals("360x180", ImageJobsTest.size(stub + "big.png"));
        assertEquals("150x75", ImageJobsTest.size(stub + "medium.png"));
        assertEquals("80x40", ImageJobsTest.size(stub + "small.png"));
        assertEquals("60x30", ImageJobsTest.size(stub + "tiny.png"));

        AdminProduct b = mgrs().getAdminProdMgr(true).getProductImageFields(prodB);
        stub = "target/norronix/images/" + b.getImageDir() + b.getUuid();
        // The big copy of the 100x300 image keeps that size, and the tiny one keeps the 1:3 ratio
        // at 20x60.
        assertEquals("100x300", ImageJobsTest.size(stub + "_1_big.jpg"));
        assertEquals("20x60", ImageJobsTest.size(stub + "_1_tiny.jpg"));
        // The missing file leaves image2 as given and writes no copy.
        assertEquals("missing.png", b.getImage2());
        assertFalse(new File(stub + "_2_big.png").exists());
    }
}
