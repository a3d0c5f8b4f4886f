// Host stand-in for android.graphics.pdf.PdfDocument, whose native code does not run under
// Robolectric: a shadow whose pages are canvases over bitmaps, written out as a PDF with PDFBox.
// Named in robolectric.properties.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private Bitmap currentPageBitmap;
    private final List<Bitmap> finishedPages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Android's PdfDocument throws when the previous page is not finished. This stub adds no such
     * check and just replaces the unfinished page's bitmap.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        currentPageBitmap = bitmap;
        return page;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The page argument is ignored; the current page's bitmap is taken. Android throws when no
        // page is open or the page is not the current one, but this stub checks neither.
        finishedPages.add(currentPageBitmap);
        currentPageBitmap = null;
    }

    /** Writes every finished page, each bitmap as an image filling a page of its size. The stream is left open. */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            for (Bitmap bitmap : finishedPages) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                PDPage page = new PDPage(new PDRectangle(width, height));
                document.addPage(page);
                PDImageXObject pageImage = LosslessFactory.createFromImage(document, image);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(pageImage, 0, 0, width, height);
                }
            }
            document.save(bytes);
        }
        out.write(bytes.toByteArray());
    }

    @Implementation
    protected void close() {
        currentPageBitmap = null;
        finishedPages.clear();
    }
}
