// Stand-in for PdfViewPager's DownloadFile (not served; the app implements its obfuscated
// listener): a_3 is the download listener.
package es.voghdev.pdfviewpager.library.a;

public interface a_2 {

    interface a_3 {
        /** The file of url is downloaded to destinationPath. */
        void k(String url, String destinationPath);

        void onFailure(Exception e);

        /** Bytes downloaded so far and in total (-1 when unknown). */
        void g(int progress, int total);
    }
}
