// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class ObserverDragCallback extends ViewDragHelper.Callback {
public ObserverDragCallback(com.dravorio.game.base.BaseObserver.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
