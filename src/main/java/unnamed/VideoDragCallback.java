// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class VideoDragCallback extends ViewDragHelper.Callback {
public VideoDragCallback(com.dravorio.game.base.AddManager.VideoDragLayout l){}
public VideoDragCallback(com.dravorio.game.base.Constant.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
