import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import org.junit.Test;

public class ThermostatAppletTest
{
  /** The applet as its host joins it: a stub whose INETSTR names this machine, then init(). */
  private ThermostatApplet initApplet()
  {
    ThermostatApplet applet = new ThermostatApplet();
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Only INETSTR gets an answer, and every other parameter lookup sees null.
      public String getParameter(String name) { return "INETSTR".equals(name) ? "localhost" : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    applet.init();
    return applet;
  }

  @Test
  public void showsTheDeviceLinesAndSendsXWhenStopped() throws Exception
  {
    // The test listens in the thermostat device's place.
    try (ServerSocket device = new ServerSocket(7777, 1, InetAddress.getByName("127.0.0.1")))
    {
      ThermostatApplet applet = initApplet();
      // Component 0 is taken to be the panel that init adds.
      WatcherTextFieldPanel panel = (WatcherTextFieldPanel) applet.getComponent(0);
      applet.start();
      // Blocks until the polling thread started by start() connects.
      Socket link = device.accept();
      PrintWriter out = new PrintWriter(link.getOutputStream(), true);
      out.println("VServer 1.2");
      out.println("Temp=21.5,Set=22.0,Heat=on,Run=true");
      // Updates arrive on the polling thread, so this waits up to 250 × 20 ms = 5 s for field 7 to
      // turn green on "true".
      for (int i = 0; i < 250 && panel.field[7].getBackground() != Color.green; i++)
        Thread.sleep(20);

      String[] shown = {"Temp", "21.5", "Set", "22.0", "Heat", "on", "Run", "true"};
      for (int i = 0; i < shown.length; i++)
        assertEquals(shown[i], panel.field[i].getText());
      assertEquals(Color.green, panel.field[7].getBackground());
      // The leading "V" is stripped before the text goes into label 1.
      assertEquals("Server 1.2", panel.label[1].getText());

      applet.stop();
      // stop() is expected to write "X" to the device as its last line.
      assertEquals("X", new BufferedReader(new InputStreamReader(link.getInputStream())).readLine());
    }
  }

  @Test
  public void pollingEndsWhenTheDeviceClosesTheLink() throws Exception
  {
    try (ServerSocket device = new ServerSocket(7777, 1, InetAddress.getByName("127.0.0.1")))
    {
      DataBeingWatched data = new DataBeingWatched();
      ServerPollingThread server = new ServerPollingThread("localhost", data);
      server.start();
      // Closing at once makes the polling thread read end of stream.
      device.accept().close();
      server.join(5000);
      // join can return after the 5 s timeout, so isAlive confirms the thread really ended.
      assertFalse(server.isAlive());
      assertEquals("XServer closed the connection", data.getObservationData());
    }
  }

  @Test
  public void reportsAFailedConnectInTheStatusFieldAndStillStops()
  {
    ThermostatApplet applet = initApplet();
    applet.start();
    WatcherTextFieldPanel panel = (WatcherTextFieldPanel) applet.getComponent(0);
    // No listener is open here, so the connect fails, and the actual status text is passed as the
    // failure message.
    assertTrue(panel.field[9].getText(), panel.field[9].getText().startsWith("Error setting up socket: "));
    applet.stop();
  }
}
