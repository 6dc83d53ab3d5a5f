// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class WelcomeDragCallback extends ViewDragHelper.Callback {
public WelcomeDragCallback(com.dravorio.game.Welcome.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
