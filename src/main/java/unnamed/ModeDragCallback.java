// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class ModeDragCallback extends ViewDragHelper.Callback {
public ModeDragCallback(com.dravorio.game.base.BaseMode.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
