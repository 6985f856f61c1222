/*
 * Stand-in for the barteksc PdfViewer library (not served by the registry): the project's own
 * replacement, written from the app's calls. It renders no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes a PDF file through fromFile(file)...load() and, instead of drawing its pages, shows as
 * text the file's name and its page count, or why the file can't be shown (missing, not a PDF
 * because it doesn't start with "%PDF", unreadable).
 */
public class PDFView extends TextView {

    /** A page object in the file's plain (uncompressed) part: "/Type /Page" but not "/Pages". */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file) {
        if (!file.exists()) {
            setText("文件不存在");
            return;
        }
        String content;
        try {
            content = read(file);
        } catch (IOException e) {
            setText("文件无法读取");
            return;
        }
        if (!content.startsWith("%PDF")) {
            setText("不是PDF文件");
            return;
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(content);
        while (matcher.find()) {
            pages++;
        }
        // Pages kept only in compressed object streams aren't counted; then just the name shows.
        setText(pages > 0 ? file.getName() + "\n共" + pages + "页" : file.getName());
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName("ISO-8859-1"));
        } finally {
            in.close();
        }
    }

    /**
     * The settings of one load. Swiping, double tap and the first page concern page rendering,
     * which the stand-in doesn't do, so they are accepted and not used.
     */
    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public void load() {
            show(file);
        }
    }
}
