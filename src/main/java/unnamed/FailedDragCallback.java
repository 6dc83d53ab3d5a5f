// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class FailedDragCallback extends ViewDragHelper.Callback {
public FailedDragCallback(com.dravorio.game.GameFailedDialog.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
