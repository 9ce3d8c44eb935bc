/*
 * Drives WatcherTextFieldPanel through DataBeingWatched notifications alone, with no socket. Each
 * setObservationData call is checked against the panel fields it should change, chosen by the
 * line's prefix or by its key=value form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.Before;
import org.junit.Test;

public class WatcherTextFieldPanelTest
{
  /**
   * JUnit builds a new instance for each test, so every test starts with a fresh data object and
   * panel.
   */
  private DataBeingWatched data = new DataBeingWatched();
  private WatcherTextFieldPanel panel = new WatcherTextFieldPanel();

  /** Joined as ThermostatApplet.init joins them. */
  @Before
  public void join()
  {
    panel.setTextFields();
    data.addObserver(panel);
  }

  private String status()
  {
    // Field 9 is the status line.
    return panel.field[9].getText();
  }

  @Test
  public void statusAndVersionLines()
  {
    data.setObservationData("XLink is up");
    assertEquals("Link is up", status());

    data.setObservationData("VServer 1.2");
    assertEquals("Server 1.2", panel.label[1].getText());
    assertEquals("Server version information received", status());
  }

  @Test
  public void dataLinesFillThePairsOrReportABadToken()
  {
    data.setObservationData("Temp=20.0,Set=22.0,Heat=off,Run=false");
    String[] shown = {"Temp", "20.0", "Set", "22.0", "Heat", "off", "Run", "false"};
    for (int i = 0; i < shown.length; i++)
      assertEquals(shown[i], panel.field[i].getText());
    assertTrue(status(), status().startsWith("last update: "));
    // Field 7 turns yellow for "false", where the applet test sees green for "true".
    assertEquals(Color.yellow, panel.field[7].getBackground());

    // A token without '=' makes the update fail, and the failure is reported in the status field.
    data.setObservationData("Temp=20.0,NoEqualsSign");
    assertTrue(status(), status().startsWith("Exception occured processing update: "));
  }

  @Test
  public void shortLinesAndNullLeaveThePanelAsItWas()
  {
    data.setObservationData("XLink is up");
    // A single pair and a null line are both ignored, so the status and the fields keep their
    // earlier values.
    data.setObservationData("Temp=20.0");
    data.setObservationData(null);
    assertEquals("Link is up", status());
    assertEquals("", panel.field[0].getText());
  }
}
