// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class DragCallback4 extends ViewDragHelper.Callback {
public DragCallback4(com.dravorio.game.GameActivity.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
