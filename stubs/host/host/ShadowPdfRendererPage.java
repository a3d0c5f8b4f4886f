// Host stand-in for android.graphics.pdf.PdfRenderer.Page, whose native code does not run under
// Robolectric: a shadow that measures and renders the page with PDFBox. Named in
// robolectric.properties.
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private ShadowPdfRenderer document;
    private int index;
    private int width;
    private int height;

    /** Page size in points: the crop box (the media box when none is set), turned by the page's rotation. */
    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        document = Shadow.extract(renderer);
        this.index = index;
        PDPage page = document.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        width = (int) (turned ? box.getHeight() : box.getWidth());
        height = (int) (turned ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    /**
     * Draws the page over the bitmap's pixels, scaled to the bitmap's size. The clip and transform
     * are not applied (the app passes null for both).
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int bitmapWidth = destination.getWidth();
        int bitmapHeight = destination.getHeight();
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        destination.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        BufferedImage image = new BufferedImage(bitmapWidth, bitmapHeight, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, bitmapWidth, bitmapHeight, pixels, 0, bitmapWidth);
        // PDFBox clears the area it renders to with the background colour, so the page is drawn
        // on a transparent image of its own first, then over the bitmap's pixels.
        BufferedImage page = new BufferedImage(bitmapWidth, bitmapHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pageGraphics = page.createGraphics();
        pageGraphics.setBackground(new Color(0, 0, 0, 0));
        try {
            document.renderer.renderPageToGraphics(index, pageGraphics,
                    (float) bitmapWidth / width, (float) bitmapHeight / height);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            pageGraphics.dispose();
        }
        Graphics2D graphics = image.createGraphics();
        graphics.drawImage(page, 0, 0, null);
        graphics.dispose();
        image.getRGB(0, 0, bitmapWidth, bitmapHeight, pixels, 0, bitmapWidth);
        destination.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
    }

    @Implementation
    protected void close() {
    }
}
