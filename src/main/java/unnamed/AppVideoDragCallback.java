// Placeholder so the tree compiles until issue 5 writes this pager callback.
package unnamed; import android.view.View; import androidx.customview.widget.ViewDragHelper; public class AppVideoDragCallback extends ViewDragHelper.Callback {
public AppVideoDragCallback(com.dravorio.game.base.MyApp.VideoDragLayout l){}
public boolean tryCaptureView(View c,int p){return false;} }
