/*
 * Drives the main menu's PDF display under Robolectric. showPDFView takes the report URL from the
 * tag of the tapped view, and each outcome is checked through the toast, the started activity, the
 * file left on external storage and the menu's pdfTask field. The first test shows that with no
 * registered viewer only a toast appears and no task starts. Once a viewer is registered, the file
 * is kept and handed over through a content URI with read permission. The second test feeds a
 * cut-off response from a local socket and expects no file and no started activity.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import app.config.UrlConfig;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class TestPdfTest {

    @Test
    public void testReportIsDownloadedKeptAndHandedToAViewer() throws Exception {
        final Module_MainMenu menu = Servers.openMainMenu();
        View pdfButton = new View(menu);
        pdfButton.setTag(UrlConfig.apiBaseUrl + "/Autotest/golf_tsi_test.pdf");

        // No activity handles application/pdf yet, so the call ends with the toast and never
        // starts a download, which leaves pdfTask null.
        menu.showPDFView(pdfButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Leider haben sie keinen PDF-Viewer"));
        assertNull(menu.pdfTask);

        addViewer(menu);
        menu.showPDFView(pdfButton);
        // The download runs in the background, so the test idles until the view intent has been
        // started before reading it.
        assertTrue(Servers.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null));
        Intent shown = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("application/pdf", shown.getType());
        assertEquals("content", shown.getData().getScheme());
        assertEquals("de.renmeno.android.gfpi.provider", shown.getData().getAuthority());
        assertTrue((shown.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The kept file sits in ExampleAutodatenbank under external storage, named Example_Test_
        // followed by the last segment of the URL; the second test builds its name the same way.
        File kept = new File(android.os.Environment.getExternalStorageDirectory(), "ExampleAutodatenbank/Example_Test_golf_tsi_test.pdf");
        // Requires more than 1 KiB on disk, so an empty or stub file fails the check.
        assertTrue(kept.length() > 1024);
        assertNull(menu.pdfTask);
    }

    /**
     * Registers a fake activity for ACTION_VIEW with type application/pdf in the shadow package
     * manager, so the menu finds a PDF viewer.
     */
    private static void addViewer(Module_MainMenu menu) {
        Intent viewPdf = new Intent(Intent.ACTION_VIEW);
        viewPdf.setType("application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.Show";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(viewPdf, viewer);
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoFile() throws Exception {
        final Module_MainMenu menu = Servers.openMainMenu();
        addViewer(menu);
        // Port 0 lets the system pick a free port, which is read back through getLocalPort to
        // build the URL.
        final ServerSocket server = new ServerSocket(0);
        Thread answer = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                // Consumes the request headers up to the blank line that ends them before
                // answering.
                while (!request.readLine().isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                // Announces 5000 body bytes but sends only 2000 before the socket closes, so the
                // client sees the body break off early.
                out.write("HTTP/1.1 200 OK\r\nContent-Type: application/pdf\r\nContent-Length: 5000\r\n\r\n".getBytes("ISO-8859-1"));
                out.write(new byte[2000]);
                out.flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        answer.start();
        View pdfButton = new View(menu);
        pdfButton.setTag("http://127.0.0.1:" + server.getLocalPort() + "/broken_test.pdf");
        menu.showPDFView(pdfButton);
        // Waits up to 20 seconds for the answer thread before closing the listening socket.
        answer.join(20000);
        server.close();
        assertTrue(Servers.idleUntil(() -> menu.pdfTask == null));
        // The partial download must be removed, not left under the name the download would have
        // been kept as.
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "ExampleAutodatenbank/Example_Test_broken_test.pdf").exists());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
