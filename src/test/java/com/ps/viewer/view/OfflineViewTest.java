/*
 * Checks the offline viewer for a paid user with no network. A PostScript file that carries an XMP
 * thumbnail is shown as that exact image. A plain file instead brings up a dialog saying it needs
 * the network, and its OK button closes the screen. Both screens are started the way the all-files
 * grid opens a file, through allFilesGridIntent(), which also asserts that the app picks the
 * offline activity for that file. The thumbnail is a red 40 by 30 PNG that psWithXmpThumbnail()
 * embeds in Base64 inside the page.
 */
package com.ps.viewer.view;

import static com.ps.viewer.view.ViewerTestSupport.click;
import static com.ps.viewer.view.ViewerTestSupport.latestDialog;
import static com.ps.viewer.view.ViewerTestSupport.message;
import static com.ps.viewer.view.ViewerTestSupport.waitFor;
import static com.ps.viewer.view.ViewerTestSupport.write;
import static com.ps.viewer.view.ViewerTestSupport.writePs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.ps.viewer.R;
import com.ps.viewer.common.app.TestViewerApplication;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.framework.view.activity.ShowPagesOfflineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OfflineViewTest {

    @Test
    public void aFirstViewWithNoNetworkShowsTheXmpThumbnailOrSaysTheFileNeedsTheNetwork() throws Exception {
        ViewerApplication app = ViewerApplication.getInstance();
        // The offline view is for paid users while remote config keeps it from free ones.
        app.getPrefs().setFreeVersion(false);
        // Set before allFilesGridIntent() runs, whose assertion expects the offline viewer under
        // these settings.
        TestViewerApplication.setNetwork(app, false);
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid colour gives sameAs() an exact target, and PNG is lossless, so the decoded
        // thumbnail must match every pixel.
        thumbnail.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, png);

        ShowPagesOfflineActivity withThumbnail = Robolectric.buildActivity(ShowPagesOfflineActivity.class,
                allFilesGridIntent(write("drawing.ps", psWithXmpThumbnail(png.toByteArray())))).setup().get();
        // The drawable is read only once the please-wait layout is GONE, and is then expected to
        // be a BitmapDrawable.
        waitFor(() -> withThumbnail.pleaseWaitLayout.getVisibility() == View.GONE);
        Bitmap shown = ((BitmapDrawable) withThumbnail.imageView.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(thumbnail));

        ShowPagesOfflineActivity without = Robolectric.buildActivity(ShowPagesOfflineActivity.class,
                allFilesGridIntent(writePs("plain.ps", 2))).setup().get();
        String notOffline = without.getString(R.string.fileNotSupOfflineMode);
        // The null check comes first so message() is never called with no dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && notOffline.equals(message(latestDialog())));
        // OK on the not-supported dialog is what closes the screen.
        click(latestDialog(), without.getString(R.string.ok));
        assertTrue(without.isFinishing());
    }

    /** As the all-files grid (AllFilesGridRecycler) opens a file. */
    private static Intent allFilesGridIntent(File ps) {
        // The activity class comes from the app's own choice for this file, as the grid makes it,
        // not from a fixed class.
        Intent intent = new Intent(ViewerApplication.getInstance(), new FunctionUtils().getViewerActivityClass(ps));
        assertEquals(ShowPagesOfflineActivity.class.getName(), intent.getComponent().getClassName());
        intent.setData(Uri.fromFile(ps));
        intent.putExtra("docName", ps.getName());
        // Position 0, as for the first item of the grid.
        intent.putExtra("clickedItemPosition", 0);
        intent.putExtra("filePath", ps.getPath());
        return intent;
    }

    /** A page with an XMP packet holding a thumbnail, as drawing programs write them. */
    private static String psWithXmpThumbnail(byte[] png) {
        // The XMP packet sits between the BeginMetadata and EndMetadata comments. Its thumbnail
        // width, height and format match the bitmap, and its image is the PNG bytes in Base64 on
        // one line (NO_WRAP). A short page that draws one word follows.
        return "%!PS-Adobe-3.0\n%%Pages: 1\n%%BeginMetadata\n"
                + "<?xpacket begin=\"\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n"
                + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n"
                + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n"
                + "<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\""
                + " xmlns:xmpGImg=\"http://ns.adobe.com/xap/1.0/g/img/\">\n"
                + "<xmp:CreateDate>2024-05-01T10:00:00Z</xmp:CreateDate>\n"
                + "<xmp:Thumbnails><rdf:Alt><rdf:li rdf:parseType=\"Resource\">"
                + "<xmpGImg:width>40</xmpGImg:width><xmpGImg:height>30</xmpGImg:height>"
                + "<xmpGImg:format>PNG</xmpGImg:format>"
                + "<xmpGImg:image>" + Base64.encodeToString(png, Base64.NO_WRAP) + "</xmpGImg:image>"
                + "</rdf:li></rdf:Alt></xmp:Thumbnails>\n"
                + "</rdf:Description>\n</rdf:RDF>\n</x:xmpmeta>\n<?xpacket end=\"w\"?>\n"
                + "%%EndMetadata\n/Helvetica findfont 24 scalefont setfont\n"
                + "72 700 moveto (Drawing) show showpage\n";
    }
}
