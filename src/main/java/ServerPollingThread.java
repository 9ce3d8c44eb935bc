/*
 * Connects to port 7777 on the given host when constructed, then on its own thread reads server
 * lines one at a time and hands each to the shared DataBeingWatched for display. Its own status
 * and error text takes the same path, prefixed with X. The loop ends when stopServer sets the
 * flag, when the server closes the connection, or after too many read errors.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class ServerPollingThread extends Thread
{
  public boolean stopped = false;
  private String INETString = "";
  private DataBeingWatched data;
  private Socket socket;
  private BufferedReader reader;
  private PrintWriter writer;

  ServerPollingThread(String inStr, DataBeingWatched data)
  {
    this.data = data;
    this.INETString = inStr;
 
    try 
    {
      // The connection is made in the constructor, so it runs on the thread that creates this
      // object, not in run.
      socket = new Socket(InetAddress.getByName(inStr), 7777);

      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      writer = new PrintWriter(socket.getOutputStream());
      data.setObservationData("XSocket link is set");
    } 
    catch (Exception e) 
    {
    	data.setObservationData("XError setting up socket: "+e);
    	// With no link there is nothing to poll, so run ends at once.
    	stopped = true;
    }
    
  }

  public void run() {
    System.out.println("ServerPollingThread has started with run()");
    String inLine;
    int error_count = 0;
    
    while (!stopped)  
    {
      try 
      {
        inLine = reader.readLine();
        // readLine returns null once the server has closed the connection.
        if (inLine == null)
        {
          data.setObservationData("XServer closed the connection");
          break;
        }
        data.setObservationData(inLine);
      } 
      catch (IOException e) 
      {
         data.setObservationData("XApplet Error reading from socket: "+e);
         error_count++;
      }
      
      // The check follows each read, so the eleventh IOException ends the loop.
      if (error_count > 10)
      {
        stopServer();    
        data.setObservationData("XStopping Applet, too many errors on socket");
        break;  
      }
    }
  }

  public void stopServer()
  {
    stopped = true;
    // A failed connect left no streams to write to or close.
    if (writer == null)
      return;
    
    try 
    {
      // The server is sent a line holding just X before the streams and socket are closed.
      writer.println("X");        
      writer.flush();

      writer.close();
      reader.close();
      socket.close();
    } 
    catch (IOException e) 
    {
      data.setObservationData("XApplet Error stopping server: "+e);
    }
  }
}
