/*
 * Shows server messages in a two-column AWT grid of labels and read-only text fields, as an
 * observer of DataBeingWatched. update fetches the newest line and parseObservation dispatches on
 * its first character: X lines become status text, V lines the server version, and longer lines
 * are comma-separated ID=value pairs written into the fields. setTextFields must run once after
 * construction to add the components in grid order.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

public class WatcherTextFieldPanel extends Panel implements Observer
{
  public Label[]     label;
  public Label[]     title = new Label[2];
  public TextField[] field;

  /**
   * STATUS and STATUS+1 form the last row of field; RUN is the value slot of the fourth ID=value
   * pair.
   */
  private static final int STATUS  = 8;
  private static final int RUN    = 7;
  private static final int TEMP   = 3;

  private static final int APP_VER  = 0;
  private static final int SERV_VER = 1;

  private static final int FIELDS         = 10;
  private static final int THERMO_FIELDS  = 8;
  private static final int XTRA_FIELDS    = 10;
 
  public WatcherTextFieldPanel()
  {
    // Zero rows lets the grid grow to as many rows as needed, two components per row.
    super(new GridLayout(0,2,6,10));
    
    for (int i = 0; i < 2; i++)
    {
      title[i] = new Label("", Label.CENTER);
    }
    label  = new Label[2];
    for (int i = 0; i < 2; i++)
    {
      label[i] = new Label("", Label.LEFT);
    }
    field  = new TextField[FIELDS];
    
    for (int i = 0; i < FIELDS; i++)
    {
  	  field[i] = new TextField("", 3);
    }

  }

  public void setTextFields()
  {
    for (int i = 0; i < 2; i++)
    {
      title[i].setBackground(Color.lightGray);
      title[i].setForeground(Color.black);
      title[i].setFont(new Font("SansSerif", Font.PLAIN, 20));
      add(title[i]);
    }
    
    for (int i = 0; i < FIELDS; i++)
    {
      if (i < THERMO_FIELDS )
        field[i].setBackground(Color.getHSBColor(50.0f, 10.0f, 50.0f)); 
      else
        field[i].setBackground(Color.lightGray); 
        
      field[i].setForeground(Color.black);
      // Odd indexes hold values, so values get the 18 point font and IDs the 16 point one.
      field[i].setFont(new Font("SansSerif", Font.PLAIN, (i%2>0)?18:16));
      field[i].setEditable(false); 
      add(field[i]);
    }

    for(int i = 0; i < 2; i++)
    {
      label[i].setBackground(Color.lightGray);
      label[i].setForeground(Color.black);
      label[i].setFont(new Font("SansSerif", Font.PLAIN, 12));
      add(label[i]);
    }
    
    title[0].setText("Field");
    title[1].setText("Value");
    label[APP_VER].setText("Applet Version "+"0.00");
    field[STATUS].setText("Status");
    field[STATUS].setFont(new Font("SansSerif", Font.PLAIN, 12));
    field[STATUS].setBackground(Color.lightGray); 
    field[STATUS+1].setFont(new Font("SansSerif", Font.PLAIN, 12));
    field[STATUS+1].setBackground(Color.lightGray); 

  }

  public void parseObservation(String obs)
  {
    int  i = 0;
    StringTokenizer st;
    String token;
    String ID;
    String value;
    Color  c;      
    if (obs == null)
      return;
      
    try 
    {
      // Lines starting with neither X nor V count as data only if longer than ten characters;
      // shorter ones are dropped.
      if (obs.startsWith("X"))
      {
        field[STATUS+1].setText(obs.substring(1));
      }
      else if (obs.startsWith("V"))
      {
        label[SERV_VER].setText(obs.substring(1));
        field[STATUS+1].setText("Server version information received");
      }
      else if (obs.length() > 10)
      {
        field[STATUS+1].setText("last update: "+new Date());
        // comma separated ID=value pairs fill the fields pairwise
        st = new StringTokenizer(obs, ",");
        while (st.hasMoreTokens())
        {
    	  token = st.nextToken();
          // A token without = makes indexOf return -1 and substring throw; the catch below then
          // shows the exception as the status.
          ID = token.substring(0,token.indexOf("="));
          value = token.substring(token.indexOf("=")+1);            
            
      	  if (field[i].getText() != ID)
          {
       	      field[i].setText(ID);
          }
    	  // ++i moves to the value slot, and with i++ below each pair takes two fields, so
    	  // A=1,B=2,C=3,D=true puts A,1,B,2,C,3,D,true into fields 0 to 7.
    	  if (field[++i].getText() != value)
          {
  	          field[i].setText(value);
          }
          i++;
        }
          
        // Green when the fourth value starts with t, as true does in the example above, otherwise
        // yellow.
        c = (field[RUN].getText().startsWith("t")) ? Color.green : Color.yellow;
        if (field[RUN].getBackground() != c) 
        {
          field[RUN].setBackground(c);
        }
      }
    } 
    catch (Exception e) 
    {
      field[STATUS+1].setText("Exception occured processing update: "+e);
    }
  }
    
  public void update(Observable obj, Object arg)
  {
    // The cast throws ClassCastException for any Observable other than DataBeingWatched.
    parseObservation(((DataBeingWatched)obj).getObservationData());
  }
}
