// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class BitmapVideoDragCallback extends ViewDragHelper.Callback {
public BitmapVideoDragCallback(com.dravorio.game.base.BitmapUtils.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
