// Stand-in for the Pdfium core of the pdfium-android library (native code, of no use on the JVM):
// newDocument parses the file with PDFBox and throws when it cannot.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /**
     * Returns void here; the real method returns a PdfDocument.
     */
    public void newDocument(ParcelFileDescriptor fd) throws IOException {
        if (fd == null) {
            throw new IOException("No file descriptor");
        }
        try (InputStream input = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            PDDocument.load(input).close();
        }
    }
}
