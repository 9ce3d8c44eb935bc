/*
 * Holds the latest line and notifies every observer on each set; storing before notifying lets
 * update read the new value.
 */
import java.util.Observable;

class DataBeingWatched extends Observable 
{
  private String ObservationDataString;

  public DataBeingWatched()
   {
   }

  public void setObservationData(String s)
  {
      
    setChanged();
    ObservationDataString = s;
    notifyObservers();
    clearChanged();
  }

  public String getObservationData()
  {
    return ObservationDataString;
  }

}
