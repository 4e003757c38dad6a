/*
 * MenuSelectListener whose onVoiceEvent does nothing, whatever event value arrives.
 */
package unnamed;

public class EmptyVoiceListener implements MenuSelectListener {
  @Override
  public void onVoiceEvent(int event) {
  }
}
