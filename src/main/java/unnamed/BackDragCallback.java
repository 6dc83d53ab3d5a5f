// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class BackDragCallback extends ViewDragHelper.Callback {
public BackDragCallback(com.dravorio.game.base.BackDialog.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
