/*
 * Applet that builds the display panel, subscribes it to the shared data holder, and runs one
 * polling thread from start until stop.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;

public class ThermostatApplet extends Applet 
{
   private DataBeingWatched data;
   private WatcherTextFieldPanel watcher;
   private ServerPollingThread server;
   private String INETString = "";

   public void init() 
   {        
     setLayout(new BorderLayout());
     setBackground(Color.lightGray);

      data=new DataBeingWatched();
      watcher=new WatcherTextFieldPanel();
      watcher.setTextFields();
      add("Center",watcher);
      // Registered before any status is set, so errors from the parameter lookup and the
      // connection reach the panel.
      data.addObserver(watcher);

      try
      {
        INETString = getParameter("INETSTR");
      }
      catch (Exception e)
      {
        data.setObservationData("XError getting the server's IP: "+e);
      }
   }

   public void start() 
   {
     server = new ServerPollingThread(INETString, data);
     server.start();
   }

   public void stop() 
   {
     server.stopServer();
     // Waits in 20 ms steps until run has returned; interrupts are ignored and the wait goes on.
     while (server.isAlive())
     {
       try
       {
         Thread.sleep(20);
       }
       catch (InterruptedException e)
       {}
     }

   }
}
