/*
 * Maps voice events onto the sliding menu view. Events 0 and 2 pass true and event 1 passes false;
 * other events, or a null result from CustomViewAbove.a, do nothing.
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;

public final class SlidingMenuPageListener extends EmptyVoiceListener {



    final CustomViewAbove above;

    public SlidingMenuPageListener(CustomViewAbove customViewAbove) {
        this.above = customViewAbove;
    }

    @Override
    public void onVoiceEvent(int event) {
        if (CustomViewAbove.a(above) != null) {
            switch (event) {
                case 0:
                case 2:
                    CustomViewAbove.a(above).a(true);
                    break;
                case 1:
                    CustomViewAbove.a(above).a(false);
                    break;
            }
        }
    }
}
