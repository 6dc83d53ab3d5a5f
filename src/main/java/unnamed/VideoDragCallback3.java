// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class VideoDragCallback3 extends ViewDragHelper.Callback {
public VideoDragCallback3(com.dravorio.game.base.StringUtils.VideoDragLayout l){}
public VideoDragCallback3(com.dravorio.game.base.ToastUtils.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
