// Stand-in for PdfViewPager's PDFPagerAdapter (not served): shows each page of a PDF in the app's
// cache directory, drawn by Apache PDFBox (the platform PdfRenderer is native) into the page's
// bitmap; b() closes the file.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private PDDocument document;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        try {
            document = Loader.loadPDF(new File(context.getCacheDir(), fileName));
        } catch (IOException e) {
            document = null;
        }
    }

    @Override
    public int getCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        synchronized (this) {
            try {
                int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
                float scale = width / Math.max(1f, document.getPage(position).getCropBox().getWidth());
                BufferedImage page = new PDFRenderer(document).renderImage(position, scale, ImageType.RGB);
                int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
                view.setImageBitmap(Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
            } catch (IOException e) {
                // a page PDFBox can't read stays blank
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Closes the PDF file. */
    public void b() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                // a file opened for reading only
            }
            document = null;
        }
    }
}
